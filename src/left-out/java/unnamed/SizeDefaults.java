/*
 * Static defaults: a value converter built from two record factories, an unset size made of two
 * NaNs, and a threshold spec over a packed pair of 0.01f values.
 */
package unnamed;

public abstract class SizeDefaults {
    public static final ValueConverter ANIMATION_SPECS;
    public static final long SCALE_PACKED;
    /**
     * NaN marks a size as unset because it compares unequal to every value, itself included.
     */
    public static final FloatPair2 UNSET_SIZE = new FloatPair2(Float.NaN, Float.NaN);
    public static final ThresholdSpec DEFAULT_SPEC;

    static {
        ValueConverter valueConverter = new ValueConverter(new RecordFactory(18), new RecordFactory(19));
        ANIMATION_SPECS = valueConverter;
        // Two 0.01f values packed into the high and low 32 bits.
        long floatToRawIntBits = (((long) Float.floatToRawIntBits(0.01f)) << 32) | (Float.floatToRawIntBits(0.01f) & 4294967295L);
        SCALE_PACKED = floatToRawIntBits;
        // The same packed long seen in SCALE_PACKED is wrapped here.
        DEFAULT_SPEC = new ThresholdSpec(new PackedFloats(floatToRawIntBits));
    }
}
