/*
 * Growable list of primitive longs, backed by an array plus a separate element count. It offers
 * boxed List operations alongside getLong and addLong. Mutating methods call checkMutable first,
 * and bad indices are reported through Checks.indexError. add, addAll, remove and removeRange bump
 * modCount. Only slots below size hold elements; the array may be longer to leave room for growth,
 * and equals and hashCode look only at that prefix.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends MutableListBase implements RandomAccess, LongSequence, PrimitiveList {
    public static final long[] EMPTY_ARRAY = new long[0];
    /**
     * Shared empty instance built on EMPTY_ARRAY, passing false for the base-class flag, whereas
     * copyWithCapacity passes true.
     */
    public static final LongArrayList EMPTY_LIST = new LongArrayList(LongArrayList.EMPTY_ARRAY, 0, false);
    public long[] array;
    /**
     * Number of live elements, kept at most array.length.
     */
    public int size;

    /**
     * Stores the given array as is, without copying, so the caller must not keep writing to it.
     */
    public LongArrayList(long[] jArr, int i, boolean z) {
        super(z);
        this.array = jArr;
        this.size = i;
    }

    @Override
    public final void add(int i, Object obj) {
        long jLongValue = ((Long) obj).longValue();
        checkMutable();
        // Index size is allowed here and appends at the end.
        if (i < 0 || i > this.size) {
            Checks.indexError(Messages.indexMessage(this.size, i, (byte) 13, "Index:", ", Size:"));
            return;
        }
        int i2 = this.size;
        long[] jArr = this.array;
        // With spare capacity the tail shifts right by one in place. For example, with size 3,
        // length 10 and i 1, elements 1..2 move to 2..3.
        if (i2 < jArr.length) {
            System.arraycopy(jArr, i, jArr, i + 1, i2 - i);
        } else {
            // When full, Capacity.grow picks a larger array. The head and the tail are copied on
            // either side of a gap at i, so the resize and the shift happen in one pass.
            long[] jArr2 = new long[Capacity.grow(jArr.length, 3, 2, 1, 10)];
            System.arraycopy(this.array, 0, jArr2, 0, i);
            System.arraycopy(this.array, i, jArr2, i + 1, this.size - i);
            this.array = jArr2;
        }
        this.array[i] = jLongValue;
        this.size++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        checkMutable();
        Charset charset = Encoding.CHARSET;
        collection.getClass();
        // Other collections fall back to the base class's addAll. Another LongArrayList has its
        // backing array copied in bulk.
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }
        LongArrayList longArrayList = (LongArrayList) collection;
        int i = longArrayList.size;
        // Adding an empty list changes nothing and returns false without touching modCount.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Rejects the case where size plus the added count would go past Integer.MAX_VALUE.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        long[] jArr = this.array;
        if (i3 > jArr.length) {
            // Grows to exactly the needed length, unlike the single-element paths, which leave
            // spare room through Capacity.grow.
            this.array = Arrays.copyOf(jArr, i3);
        }
        System.arraycopy(longArrayList.array, 0, this.array, this.size, longArrayList.size);
        this.size = i3;
        modCount++;
        return true;
    }

    public final long getLong(int i) {
        ensureIndexValid(i);
        return this.array[i];
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final LongArrayList copyWithCapacity(int i) {
        // The new capacity must hold every current element; anything smaller goes to
        // Requirements.fail.
        if (i < this.size) {
            Requirements.fail();
            return null;
        }
        // Capacity 0, which implies size 0, reuses EMPTY_ARRAY. Otherwise Arrays.copyOf truncates
        // or zero-pads to i slots.
        return new LongArrayList(i == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.array, i), this.size, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Lists that are not a LongArrayList are compared by the base class.
        if (!(obj instanceof LongArrayList)) {
            return super.equals(obj);
        }
        LongArrayList longArrayList = (LongArrayList) obj;
        if (this.size != longArrayList.size) {
            return false;
        }
        long[] jArr = longArrayList.array;
        // Compares only the live prefix, so different spare capacity or leftover values beyond
        // size do not matter.
        for (int i = 0; i < this.size; i++) {
            if (this.array[i] != jArr[i]) {
                return false;
            }
        }
        return true;
    }

    public final void addLong(long j) {
        checkMutable();
        int i = this.size;
        long[] jArr = this.array;
        // Grows only when every slot is taken.
        if (i == jArr.length) {
            long[] jArr2 = new long[Capacity.grow(jArr.length, 3, 2, 1, 10)];
            System.arraycopy(this.array, 0, jArr2, 0, this.size);
            this.array = jArr2;
        }
        long[] jArr3 = this.array;
        int i2 = this.size;
        this.size = i2 + 1;
        jArr3[i2] = j;
    }

    @Override
    public final Object get(int i) {
        ensureIndexValid(i);
        return Long.valueOf(this.array[i]);
    }

    /**
     * Valid indices run from 0 to size - 1, so an index equal to size is rejected here even though
     * add(int, Object) accepts it.
     */
    public final void ensureIndexValid(int i) {
        if (i < 0 || i >= this.size) {
            Checks.indexError(Messages.indexMessage(this.size, i, (byte) 13, "Index:", ", Size:"));
        }
    }

    @Override
    public final int hashCode() {
        int iHashLong = 1;
        for (int i = 0; i < this.size; i++) {
            long j = this.array[i];
            Charset charset = Encoding.CHARSET;
            // Folds each long into the usual 31-multiplier list hash, using the same high/low xor
            // as Long.hashCode. For example, [1] hashes to 1*31 + 1 = 32.
            iHashLong = (iHashLong * 31) + (int) (j ^ (j >>> 32));
        }
        return iHashLong;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Long)) {
            return -1;
        }
        long jLongValue = ((Long) obj).longValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.array[i2] == jLongValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        checkMutable();
        ensureIndexValid(i);
        long[] jArr = this.array;
        long j = jArr[i];
        int currentSize = this.size;
        // Removing the last element needs no shift; otherwise the tail after i moves left by one.
        // The vacated slot keeps its old value but lies beyond size.
        if (i < currentSize - 1) {
            System.arraycopy(jArr, i + 1, jArr, i, (currentSize - i) - 1);
        }
        this.size--;
        modCount++;
        return Long.valueOf(j);
    }

    @Override
    public final void removeRange(int i, int i2) {
        checkMutable();
        // Only toIndex < fromIndex is rejected. The half-open range [i, i2) is removed by sliding
        // the tail down from i2 to i. For example, size 5 with range 1..3 leaves elements 0, 3 and
        // 4 with size 3.
        if (i2 < i) {
            Checks.indexError("toIndex < fromIndex");
            return;
        }
        long[] jArr = this.array;
        System.arraycopy(jArr, i2, jArr, i, this.size - i2);
        this.size -= i2 - i;
        modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        // The cast to Long comes before the mutability check, so a non-Long value throws
        // ClassCastException first. Replacing a value is not structural, so modCount stays the
        // same.
        long jLongValue = ((Long) obj).longValue();
        checkMutable();
        ensureIndexValid(i);
        long[] jArr = this.array;
        long j = jArr[i];
        jArr[i] = jLongValue;
        return Long.valueOf(j);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object obj) {
        // Always returns true; a null value fails when it is unboxed.
        addLong(((Long) obj).longValue());
        return true;
    }
}
