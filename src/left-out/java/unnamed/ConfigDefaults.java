/*
 * Holds one shared lq0, built at class load around DefaultConfigContent.LAMBDA.
 */
package unnamed;

public abstract class ConfigDefaults {
    public static final lq0 DEFAULT_CONFIG = new lq0(127448943, false, DefaultConfigContent.LAMBDA);
}
