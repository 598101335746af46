/*
 * Fixes defaultPoolSize once, at class initialisation, from the
 * kotlinx.serialization.json.pool.size system property. It falls back to 2097152 when the property
 * is absent, when reading it throws, or when toIntOrNull yields null.
 */
package unnamed;

public abstract class JsonPoolConfig {

    public static final int defaultPoolSize;

    static {
        Object value;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            value = property != null ? StringExtensions.toIntOrNull(property) : null;
        } catch (Throwable th) {
            value = new ResultFailure(th);
        }
        // A caught failure is turned into null here, so it ends in the same fallback as a missing
        // property.
        Integer poolSize = (Integer) (value instanceof ResultFailure ? null : value);
        defaultPoolSize = poolSize != null ? poolSize.intValue() : 2097152;
    }
}
