/*
 * Encodes and decodes short arrays one element at a time on top of ArrayCodecBase. Values are held
 * in a ShortArrayBox, and decoded arrays are built in a ShortArrayBuilder whose buffer and
 * position this class sets and advances.
 */
package unnamed;

public final class ShortArrayCodec extends ArrayCodecBase {
    public static final ShortArrayCodec DEFAULT = new ShortArrayCodec(ShortSerializer.INSTANCE);

    public ShortArrayCodec(ElementSerializer serializer) {
        super(serializer);
    }

    @Override
    public final Object emptyArray() {
        return new ShortArrayBox(new short[0]);
    }

    @Override
    public final int size(Object o) {
        return ((ShortArrayBox) o).storage.length;
    }

    @Override
    public final Object copyOf(Object array) {
        short[] storage = ((ShortArrayBox) array).storage;
        ShortArrayBuilder builder = new ShortArrayBuilder();
        // The builder takes the box's array as its buffer, with position at its end, so elements
        // read later are appended after the existing ones.
        builder.buffer = storage;
        builder.position = storage.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final void writeElements(ElementEncoder encoder, Object value, int size) {
        short[] storage = ((ShortArrayBox) value).storage;
        // Writes the first size elements, each as an inline element at its index; a size larger
        // than the array length would throw ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            ((AnimationUtils) encoder).encodeInlineElement(this.descriptor, index).encodeShort(storage[index]);
        }
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        ShortArrayBuilder dst = (ShortArrayBuilder) builder;
        dst.getClass();
        short element = decoder.decodeInlineElement(this.descriptor, index).decodeShort();
        ArrayBuilderHelper.growIfFull(dst);
        // The element is stored at the builder's position, not at index. With position 3 it lands
        // in buffer[3] and position becomes 4, after growIfFull has made room.
        int dstIndex = dst.position;
        dst.position = dstIndex + 1;
        dst.buffer[dstIndex] = element;
    }
}
