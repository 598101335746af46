/*
 * Set operations never mutate: add and remove return a new SparseLongSet when membership changes
 * and this when it does not. union and subtract are built from repeated add and remove calls,
 * unless both operands share a base and the very same extras array. A value's region is chosen by
 * its offset from baseValue, compared through tv2.s: offsets 0 to 63 go in lowBits, 64 to 127 in
 * highBits, and negative offsets in extraValues. Adding a value at offset 128 or more slides the
 * windows upward rather than storing it in extraValues.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

// Immutable set of longs: two 64-bit windows starting at baseValue, plus a sorted array for values below it
public final class SparseLongSet implements Iterable, ez2 {
    /**
     * Shared empty instance. subtract and union recognise it only by reference, so an empty set
     * built any other way takes the general path.
     */
    public static final SparseLongSet EMPTY = new SparseLongSet(0L, 0L, 0L, null);
    /**
     * Bit i of lowBits stands for baseValue + i, and bit i of highBits for baseValue + 64 + i.
     * With baseValue 128, value 130 is bit 2 of lowBits and 200 is bit 8 of highBits.
     */
    public final long baseValue;
    /**
     * Values below baseValue, kept ascending for cj3.h lookups; remove sets this to null, not an
     * empty array, when the last one goes.
     */
    public final long[] extraValues;
    public final long highBits;
    public final long lowBits;

    public SparseLongSet(long highBits, long lowBits, long baseValue, long[] extraValues) {
        this.highBits = highBits;
        this.lowBits = lowBits;
        this.baseValue = baseValue;
        this.extraValues = extraValues;
    }

    /**
     * Returns the values of this set that are not in other. Other's extras and both bit windows
     * are turned back into values and removed one at a time, each remove producing a new set.
     */
    public final SparseLongSet subtract(SparseLongSet other) {
        SparseLongSet result = this;
        SparseLongSet empty = EMPTY;
        // Reference checks: subtracting EMPTY gives this unchanged, and EMPTY minus anything stays
        // EMPTY.
        if (other == empty) {
            return this;
        }
        if (this == empty) {
            return empty;
        }
        long otherBase = other.baseValue;
        long[] otherExtra = other.extraValues;
        long otherLow = other.lowBits;
        long otherHigh = other.highBits;
        long base = this.baseValue;
        // Fast path when both sets share baseValue and the same extras array, or both have none.
        // Every extra value here is then also in other, so the difference keeps no extras and the
        // windows reduce to this AND NOT other; lowBits 0b1011 minus 0b0010 leaves 0b1001.
        if (otherBase == base) {
            long[] ownExtra = this.extraValues;
            if (otherExtra == ownExtra) {
                return new SparseLongSet(this.highBits & ~otherHigh, this.lowBits & ~otherLow, base, null);
            }
        }
        if (otherExtra != null) {
            for (long value : otherExtra) {
                result = result.remove(value);
            }
        }
        // Bit i of other's lowBits stands for otherBase + i, so it is turned back into a value
        // before removal; a value absent here makes remove return the set unchanged.
        if (otherLow != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherLow) != 0L) {
                    result = result.remove(i + otherBase);
                }
            }
        }
        if (otherHigh != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherHigh) != 0L) {
                    result = result.remove(i + otherBase + 64L);
                }
            }
        }
        return result;
    }

    /**
     * Clears value from whichever region its offset selects. If the value is absent, or its offset
     * is 128 or more, this same instance comes back.
     */
    public final SparseLongSet remove(long value) {
        long offset = value - this.baseValue;
        if (tv2.s(offset, 0L) >= 0 && tv2.s(offset, 64L) < 0) {
            long mask = 1L << (int) offset;
            long low = this.lowBits;
            if ((low & mask) != 0L) {
                return new SparseLongSet(this.highBits, low & ~mask, this.baseValue, this.extraValues);
            }
        } else if (tv2.s(offset, 64L) >= 0 && tv2.s(offset, 128L) < 0) {
            // High-window bits are shifted down by 64, so offset 72 clears bit 8 of highBits.
            long mask = 1L << (int) offset - 64;
            long high = this.highBits;
            if ((high & mask) != 0L) {
                return new SparseLongSet(high & ~mask, this.lowBits, this.baseValue, this.extraValues);
            }
        } else if (tv2.s(offset, 0L) < 0) {
            long[] extra = this.extraValues;
            if (extra != null) {
                int index = cj3.h(extra, value);
                if (index >= 0) {
                    // Removing from the extras copies around the found index. For [3, 5, 9]
                    // without 5, index is 1; [3] and then [9] are copied into a two-slot array,
                    // giving [3, 9]. Removing the only remaining value leaves null.
                    int length = extra.length;
                    int newLength = length - 1;
                    long[] remaining;
                    if (newLength == 0) {
                        remaining = null;
                    } else {
                        remaining = new long[newLength];
                        if (index > 0) {
                            gr.R(extra, remaining, 0, 0, index);
                        }
                        if (index < newLength) {
                            gr.R(extra, remaining, index, index + 1, length);
                        }
                    }
                    return new SparseLongSet(this.highBits, this.lowBits, this.baseValue, remaining);
                }
            }
        }
        return this;
    }

    /**
     * Reads the bit for offsets 0 to 127. Beyond the windows the answer is false, and only
     * negative offsets search extraValues.
     */
    public final boolean contains(long value) {
        long offset = value - this.baseValue;
        if (tv2.s(offset, 0L) >= 0 && tv2.s(offset, 64L) < 0) {
            return (1L << (int) offset & this.lowBits) != 0L;
        }
        if (tv2.s(offset, 64L) >= 0 && tv2.s(offset, 128L) < 0) {
            return (1L << (int) offset - 64 & this.highBits) != 0L;
        }
        // Offset 0 was already handled above, so a positive result here means offset 128 or more,
        // which no window holds.
        if (tv2.s(offset, 0L) > 0) {
            return false;
        }
        long[] extra = this.extraValues;
        // cj3.h is used as a binary search over the sorted extras: a non-negative result is the
        // index of a match.
        return extra != null && cj3.h(extra, value) >= 0;
    }

    /**
     * Returns a set holding the values of both. Outside the fast path, one operand's elements are
     * re-added into the other, so the result takes the baseValue of whichever operand receives the
     * adds, possibly slid upward.
     */
    public final SparseLongSet union(SparseLongSet other) {
        SparseLongSet result = this;
        SparseLongSet empty = EMPTY;
        if (other == empty) {
            return this;
        }
        if (this == empty) {
            return other;
        }
        long otherBase = other.baseValue;
        long[] otherExtra = other.extraValues;
        long otherLow = other.lowBits;
        long otherHigh = other.highBits;
        long base = this.baseValue;
        long low = this.lowBits;
        long high = this.highBits;
        // Same base and the same extras array: the windows are simply ORed, so lowBits 0b0011 and
        // 0b0100 give 0b0111, and the shared extras are kept.
        if (otherBase == base) {
            long[] sameExtra = this.extraValues;
            if (otherExtra == sameExtra) {
                return new SparseLongSet(high | otherHigh, low | otherLow, base, sameExtra);
            }
        }
        long[] ownExtra = this.extraValues;
        // Without extra values of its own, this set's bits are added to the other set instead
        if (ownExtra == null) {
            SparseLongSet merged;
            if (ownExtra != null) {
                merged = other;
                for (long value : ownExtra) {
                    merged = merged.add(value);
                }
            } else {
                merged = other;
            }
            if (low != 0L) {
                for (int i = 0; i < 64; i++) {
                    if ((1L << i & low) != 0L) {
                        merged = merged.add(i + base);
                    }
                }
            }
            if (high != 0L) {
                for (int i = 0; i < 64; i++) {
                    if ((1L << i & high) != 0L) {
                        merged = merged.add(i + base + 64L);
                    }
                }
            }
            return merged;
        }
        // This set has extras here, so other's extras and window bits are added into this set.
        // Each add may slide the windows up when other holds larger values.
        if (otherExtra != null) {
            for (long value : otherExtra) {
                result = result.add(value);
            }
        }
        if (otherLow != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherLow) != 0L) {
                    result = result.add(i + otherBase);
                }
            }
        }
        if (otherHigh != 0L) {
            for (int i = 0; i < 64; i++) {
                if ((1L << i & otherHigh) != 0L) {
                    result = result.add(i + otherBase + 64L);
                }
            }
        }
        return result;
    }

    /**
     * Inserts value into the region its offset selects; a value already present returns this.
     * Below the windows it goes into the sorted extras; above them, the windows slide up first and
     * the add is retried.
     */
    public final SparseLongSet add(long value) {
        long base = this.baseValue;
        long offset = value - base;
        int lowCompare = tv2.s(offset, 0L);
        long low = this.lowBits;
        if (lowCompare >= 0 && tv2.s(offset, 64L) < 0) {
            long mask = 1L << (int) offset;
            if ((low & mask) == 0L) {
                return new SparseLongSet(this.highBits, low | mask, this.baseValue, this.extraValues);
            }
        } else {
            int highCompare = tv2.s(offset, 64L);
            long high = this.highBits;
            if (highCompare >= 0 && tv2.s(offset, 128L) < 0) {
                long mask = 1L << (int) offset - 64;
                if ((high & mask) == 0L) {
                    return new SparseLongSet(high | mask, this.lowBits, this.baseValue, this.extraValues);
                }
            } else {
                int aboveCompare = tv2.s(offset, 128L);
                long[] extra = this.extraValues;
                if (aboveCompare >= 0) {
                    if (!contains(value)) {
                        // Shift the bit windows up, moving bits that fall below the new base into the extra values
                        long newBase = (value + 1L) / 64L * 64L;
                        // If value + 1 overflows, the rounded base comes out negative and a fixed
                        // positive base is used instead.
                        if (tv2.s(newBase, 0L) < 0) {
                            newBase = 9223372036854775680L;
                        }
                        pk4 builder = null;
                        // newBase rounds value + 1 down to a multiple of 64. Each pass moves the
                        // low window's values into the builder, shifts high into low and advances
                        // base by 64; it stops once base reaches newBase or no high bits remain.
                        // Trace with base 0, value 200 and both windows non-empty: newBase is 201
                        // / 64 * 64 = 192. Pass one spills low as 0 + i and moves high to low at
                        // base 64. Pass two spills those as 64 + i and stops with empty windows.
                        while (true) {
                            if (tv2.s(base, newBase) >= 0) {
                                // When the loop stops by catching up, the windows still held at
                                // that base are kept as the new windows.
                                newBase = base;
                                break;
                            }
                            if (low != 0L) {
                                if (builder == null) {
                                    builder = new pk4(extra);
                                }
                                for (int i = 0; i < 64; i++) {
                                    if ((low & 1L << i) != 0L) {
                                        ((ts3) builder.n).a(i + base);
                                    }
                                }
                            }
                            if (high == 0L) {
                                low = 0L;
                                break;
                            }
                            base += 64L;
                            low = high;
                            high = 0L;
                        }
                        long[] newExtra;
                        // Spilled values gathered in the pk4 builder's ts3 (count b, array a)
                        // become the new extras; if nothing was collected, the old extras stay.
                        if (builder != null) {
                            ts3 collected = (ts3) builder.n;
                            int size = collected.b;
                            if (size == 0) {
                                newExtra = null;
                            } else {
                                newExtra = new long[size];
                                long[] content = collected.a;
                                for (int i = 0; i < size; i++) {
                                    newExtra[i] = content[i];
                                }
                            }
                            if (newExtra == null) {
                                newExtra = extra;
                            }
                        } else {
                            newExtra = extra;
                        }
                        // The retry finds value inside a window, so it ends in a bit-setting
                        // branch: in the trace above, 200 becomes bit 8 of lowBits at base 192.
                        return new SparseLongSet(high, low, newBase, newExtra).add(value);
                    }
                } else {
                    // The first value below the windows starts a one-element extras array.
                    if (extra == null) {
                        long[] single = {value};
                        return new SparseLongSet(this.highBits, this.lowBits, this.baseValue, single);
                    }
                    int index = cj3.h(extra, value);
                    if (index < 0) {
                        // A negative cj3.h result encodes the insertion point. For extras [3, 9]
                        // and value 5 the result is -2, so insertAt is 1; 3 is copied to slot 0, 9
                        // to slot 2, and 5 fills slot 1.
                        int insertAt = -(index + 1);
                        int length = extra.length;
                        long[] inserted = new long[length + 1];
                        gr.R(extra, inserted, 0, 0, insertAt);
                        gr.R(extra, inserted, insertAt + 1, insertAt, length);
                        inserted[insertAt] = value;
                        return new SparseLongSet(this.highBits, this.lowBits, this.baseValue, inserted);
                    }
                }
            }
        }
        return this;
    }

    public final Iterator iterator() {
        // Iteration comes from c75.A over a df5 built from this set; toString walks the set
        // through it.
        return c75.A(new df5(this, null));
    }

    /**
     * Prints Object's default form, then the elements in iteration order, comma-separated in
     * brackets. If iteration yields 3 then 5, the text ends in " [3, 5]"; an empty set ends in "
     * []".
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder().append(super.toString()).append(" [");
        ArrayList<String> list = new ArrayList<>(zl0.h0(this, 10));
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            list.add(String.valueOf(((Number) iterator.next()).longValue()));
        }
        StringBuilder joined = new StringBuilder();
        joined.append("");
        int size = list.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            if (++count > 1) {
                joined.append(", ");
            }
            if (element == null || element instanceof CharSequence) {
                joined.append((CharSequence) element);
            } else if (element instanceof Character) {
                joined.append(((Character) element).charValue());
            } else {
                joined.append(element.toString());
            }
        }
        joined.append("");
        return builder.append(joined.toString()).append(']').toString();
    }
}
