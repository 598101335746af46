/*
 * Implements byte, boolean, float and double access on top of a wrapped Unsafe. Byte writes,
 * boolean reads and boolean writes branch on ExceptionFlags.bigEndian to the helper for the
 * matching byte order. Floats and doubles instead go through the int and long accessors of Unsafe
 * and convert with the raw bit conversion methods.
 */
package unnamed;

import sun.misc.Unsafe;

public final class Java8MemoryAccessor extends UnsafeMemoryAccessor {
    public Java8MemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final void putByte(Object obj, long offset, byte value) {
        if (ExceptionFlags.bigEndian) {
            ExceptionFlags.putByteBigEndian(obj, offset, value);
        } else {
            ExceptionFlags.putByteLittleEndian(obj, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object obj) {
        return ExceptionFlags.bigEndian ? ExceptionFlags.getBooleanBigEndian(offset, obj) : ExceptionFlags.getBooleanLittleEndian(offset, obj);
    }

    @Override
    public final void putBoolean(Object obj, long offset, boolean value) {
        // Booleans are stored as byte 1 for true and byte 0 for false, using the same byte-order
        // helpers as putByte.
        if (ExceptionFlags.bigEndian) {
            ExceptionFlags.putByteBigEndian(obj, offset, value ? (byte) 1 : (byte) 0);
        } else {
            ExceptionFlags.putByteLittleEndian(obj, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(long offset, Object obj) {
        // Float bits round-trip through an int slot; for example, 1.0f is stored as the int
        // 0x3F800000.
        return Float.intBitsToFloat(this.unsafe.getInt(obj, offset));
    }

    @Override
    public final void putFloat(Object obj, long offset, float value) {
        this.unsafe.putInt(obj, offset, Float.floatToIntBits(value));
    }

    @Override
    public final double getDouble(long offset, Object obj) {
        return Double.longBitsToDouble(this.unsafe.getLong(obj, offset));
    }

    @Override
    public final void putDouble(Object obj, long offset, double value) {
        // doubleToLongBits collapses every NaN to one canonical bit pattern, so a NaN payload is
        // not kept on write.
        this.unsafe.putLong(obj, offset, Double.doubleToLongBits(value));
    }
}
