/*
 * Static constants: a k71 resolver and zb2 values for the sans-serif and monospace families.
 */
package unnamed;

public abstract class FontFamilyDefaults {
    public static final k71 resolver = new k71();
    public static final zb2 SANS_SERIF = new zb2("sans-serif", "FontFamily.SansSerif");
    public static final zb2 MONOSPACE = new zb2("monospace", "FontFamily.Monospace");
}
