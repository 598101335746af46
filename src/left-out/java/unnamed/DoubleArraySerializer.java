/*
 * Encodes and decodes double arrays for a primitive-array codec. Decoding appends each element to
 * a growable DoubleBuffer builder. Encoding writes the first size elements, each with its index.
 * INSTANCE uses DoubleCodec for the elements.
 */
package unnamed;

public final class DoubleArraySerializer extends PrimitiveArrayCodec {
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer(DoubleCodec.INSTANCE);

    public DoubleArraySerializer(ElementCodec elementCodec) {
        super(elementCodec);
    }

    /**
     * Zero-length result used for an empty array.
     */
    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        DoubleBuffer builder2 = (DoubleBuffer) builder;
        // getClass() calls here and below act as null checks, throwing NullPointerException on
        // null.
        builder2.getClass();
        double elementAsDouble = decoder.decodeDoubleElement(this.descriptor, index);
        // Grows the buffer before writing, because position is both the element count and the next
        // free slot.
        ArrayBuilderSupport.growIfNeeded(builder2);
        int i = builder2.position;
        builder2.position = i + 1;
        builder2.buffer[i] = elementAsDouble;
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object content, int size) {
        double[] content2 = (double[]) content;
        encoder.getClass();
        content2.getClass();
        for (int i = 0; i < size; i++) {
            double value = content2[i];
            // The encoder is used as an AnimationUtils, which supplies beginElement and
            // encodeDouble.
            AnimationUtils animationUtils = (AnimationUtils) encoder;
            ArrayDescriptor descriptor = this.descriptor;
            descriptor.getClass();
            animationUtils.beginElement(descriptor, i);
            animationUtils.encodeDouble(value);
        }
    }

    @Override
    public final int getSize(Object obj) {
        double[] values = (double[]) obj;
        values.getClass();
        return values.length;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] values = (double[]) obj;
        values.getClass();
        DoubleBuffer doubleBuffer = new DoubleBuffer();
        doubleBuffer.buffer = values;
        // The existing array becomes the buffer, with position at its end so later reads append
        // after it. A 3-element array, for example, gives position 3.
        doubleBuffer.position = values.length;
        doubleBuffer.ensureCapacity(10);
        return doubleBuffer;
    }
}
