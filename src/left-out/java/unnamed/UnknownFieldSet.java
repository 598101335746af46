/*
 * Holds protobuf wire-format fields in insertion order as parallel tag and value arrays, with the
 * first count slots in use. A tag packs the field number above a three-bit wire type. Values are a
 * Long for varint and fixed64, a cb0 for length-delimited, a nested set for groups and an Integer
 * for fixed32. addField appends while mutable, getSerializedSize computes and caches the encoded
 * length, writeTo emits each field through the writer's fl0 output, and equals and hashCode
 * compare count, tags and values in order.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Shared empty instance. Because mutable is false, addField never appends to it.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int memoizedSize;
    public int[] tags;
    public Object[] values;
    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        // -1 means the serialized size has not been computed yet.
        this.memoizedSize = -1;
        this.tags = tags;
        this.values = values;
        this.count = count;
        this.mutable = mutable;
    }

    /**
     * Growth is based on count, not on array length. The new length is the larger of minCapacity
     * and count plus half of count, with a floor of 8. For example, count 10 needing 11 slots
     * gives 15, and count 0 needing 1 slot gives 8.
     */
    public final void ensureCapacity(int minCapacity) {
        int[] currentTags = this.tags;
        if (minCapacity > currentTags.length) {
            int currentCount = this.count;
            int half = currentCount / 2;
            int grown = half + currentCount;
            if (grown >= minCapacity) {
                minCapacity = grown;
            }
            if (minCapacity < 8) {
                minCapacity = 8;
            }
            this.tags = Arrays.copyOf(currentTags, minCapacity);
            this.values = Arrays.copyOf(this.values, minCapacity);
        }
    }

    public int count;
    public boolean mutable;
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int index = 0; index < this.count; index++) {
            int tag = this.tags[index];
            // For example, tag 26 decodes to field 3 with wire type 2.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            int tagSize;
            int valueSize;
            if (wireType == 0) {
                long value = (Long) this.values[index];
                tagSize = fl0.c(fieldNumber);
                valueSize = fl0.e(value);
            } else if (wireType == 1) {
                ((Long) this.values[index]).getClass();
                // A fixed64 value takes 8 bytes after the tag; the cast only checks that the value
                // is a Long.
                total = fl0.c(fieldNumber) + 8 + total;
                continue;
            } else if (wireType == 2) {
                cb0 bytes = (cb0) this.values[index];
                int tagLength = fl0.c(fieldNumber);
                int length = bytes.size();
                // For length-delimited bytes, so1.c folds the tag size and the byte length into
                // the running total.
                total = so1.c(length, length, tagLength, total);
                continue;
            } else if (wireType == 3) {
                // A group is framed by a start tag and an end tag.
                tagSize = fl0.c(fieldNumber) * 2;
                valueSize = ((UnknownFieldSet) this.values[index]).getSerializedSize();
            } else {
                // Wire types 4, 6 and 7 are rejected with IllegalStateException.
                if (wireType != 5) {
                    throw new IllegalStateException(ew2.b());
                }
                ((Integer) this.values[index]).getClass();
                // A fixed32 value takes 4 bytes after the tag.
                total = fl0.c(fieldNumber) + 4 + total;
                continue;
            }
            total = valueSize + tagSize + total;
        }
        // The result is cached, so later calls return it without recomputing.
        this.memoizedSize = total;
        return total;
    }

    public final void addField(int tag, Object value) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] currentTags = this.tags;
            int index = this.count;
            currentTags[index] = tag;
            this.values[index] = value;
            this.count = index + 1;
            return;
        }
        // Immutable sets, EMPTY included, go to ny2.z() instead of appending.
        ny2.z();
    }

    public final void writeTo(zd2 writer) throws IOException {
        // Fields are written in insertion order, and an empty set writes nothing.
        if (this.count != 0) {
            fl0 output = (fl0) writer.e;
            for (int index = 0; index < this.count; index++) {
                int tag = this.tags[index];
                Object value = this.values[index];
                int fieldNumber = tag >>> 3;
                int wireType = tag & 7;
                if (wireType == 0) {
                    output.z(fieldNumber, (Long) value);
                } else if (wireType == 1) {
                    output.n(fieldNumber, (Long) value);
                } else if (wireType == 2) {
                    output.j(fieldNumber, (cb0) value);
                } else if (wireType != 3) {
                    if (wireType != 5) {
                        // An unsupported wire type is reported through c82.h and ends writing, so
                        // later fields are not written.
                        c82.h(ew2.b());
                        return;
                    }
                    output.l(fieldNumber, (Integer) value);
                } else {
                    // Wire type 3 opens the group and 4 closes it, with the nested set written to
                    // the same writer in between.
                    output.w(fieldNumber, 3);
                    ((UnknownFieldSet) value).writeTo(writer);
                    output.w(fieldNumber, 4);
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        int currentCount = this.count;
        if (currentCount != other.count) {
            return false;
        }
        int[] currentTags = this.tags;
        int[] otherTags = other.tags;
        // Only the first count entries are compared, so spare capacity beyond count never affects
        // equality.
        for (int index = 0; index < currentCount; index++) {
            if (currentTags[index] != otherTags[index]) {
                return false;
            }
        }
        Object[] currentValues = this.values;
        Object[] otherValues = other.values;
        int valueCount = this.count;
        for (int index = 0; index < valueCount; index++) {
            if (!currentValues[index].equals(otherValues[index])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines count, tags and values, matching what equals compares. For example, an empty set
     * hashes to (17 + 527·31)·31 + 17 = 506991.
     */
    @Override
    public final int hashCode() {
        int currentCount = this.count;
        int countHash = (527 + currentCount) * 31;
        int[] currentTags = this.tags;
        int tagsHash = 17;
        for (int index = 0; index < currentCount; index++) {
            tagsHash = (tagsHash * 31) + currentTags[index];
        }
        int combined = (tagsHash + countHash) * 31;
        Object[] currentValues = this.values;
        int valuesHash = 17;
        for (int index = 0; index < this.count; index++) {
            valuesHash = (valuesHash * 31) + currentValues[index].hashCode();
        }
        return combined + valuesHash;
    }
}
