/*
 * Serves two separate jobs through one set of fields, and the constructor chooses which. Built
 * from a Buffer2, it writes headers: addToTable keeps entries in an array filled from the end
 * toward index 0 and evicts the oldest when the byte total would pass 4096, while writeHeader and
 * writeInteger emit length-prefixed bytes to the sink. Built from a DateFormatSpec, the same
 * fields hold the delimiter's first and last pattern positions, the digit count and a
 * MappingLambda, and encode inserts the delimiter into typed digits. A method from the other mode
 * fails on its casts.
 */
package unnamed;

import java.util.Arrays;

public final class HpackEncoder implements TextStyle3 {
    /**
     * A HeaderEntry[] in buffer mode, a MappingLambda in format mode.
     */
    public Object table;
    /**
     * In buffer mode this holds the entry count, and lastDelimiterIndex holds the next free slot,
     * just below the newest entry. In format mode both are positions of the delimiter in the
     * pattern.
     */
    public int firstDelimiterIndex;
    public int lastDelimiterIndex;
    /**
     * The byte total of stored entries in buffer mode; the maximum number of input characters in
     * format mode.
     */
    public int tableSize;

    public final Object sink;

    public HpackEncoder(DateFormatSpec format) {
        this.sink = format;
        String str = format.pattern;
        char c = format.delimiter;
        this.firstDelimiterIndex = StringsKt.indexOf(str, c, 0, 6);
        this.lastDelimiterIndex = StringsKt.lastIndexOf(str, c, 0, 6);
        this.tableSize = format.digits.length();
        this.table = new MappingLambda(12, this);
    }

    public HpackEncoder(Buffer2 bufferedSink) {
        this.table = new HeaderEntry[8];
        // Slots fill downward from index 7, so the newest entry always sits just above
        // lastDelimiterIndex.
        this.lastDelimiterIndex = 7;
        this.sink = bufferedSink;
    }

    public void addToTable(HeaderEntry entry) {
        int i = entry.size;
        // An entry larger than the whole budget empties the table and is itself not stored.
        if (i > 4096) {
            Arrays.fill((HeaderEntry[]) this.table, null);
            this.lastDelimiterIndex = ((HeaderEntry[]) this.table).length - 1;
            this.firstDelimiterIndex = 0;
            this.tableSize = 0;
            return;
        }
        // Evict the oldest entries until the new one fits in 4096 bytes.
        int i2 = ((this.tableSize + i) - 4096);
        if (i2 > 0) {
            int i3 = 0;
            // Walks from the array end, where the oldest entries live, subtracting sizes until
            // enough room is freed. For example, with a total of 4000 and a new entry of 200, i2
            // is 104, so old entries are dropped until at least 104 bytes are gone.
            for (int length = ((HeaderEntry[]) this.table).length - 1; length >= this.lastDelimiterIndex && i2 > 0; length--) {
                int i4 = ((HeaderEntry[]) this.table)[length].size;
                i2 -= i4;
                this.tableSize -= i4;
                this.firstDelimiterIndex--;
                i3++;
            }
            HeaderEntry[] entries = (HeaderEntry[]) this.table;
            int i5 = this.lastDelimiterIndex;
            // Moves the surviving entries up by the number evicted, so they stay packed against
            // the array end.
            System.arraycopy(entries, i5 + 1, entries, i5 + 1 + i3, this.firstDelimiterIndex);
            this.lastDelimiterIndex += i3;
        }
        int i6 = this.firstDelimiterIndex + 1;
        HeaderEntry[] entries2 = (HeaderEntry[]) this.table;
        // If one more entry would exceed the array's length, a new array of twice the length takes
        // the old contents in its upper half. For example, 8 slots become 16, with the old entries
        // at 8 to 15.
        if (i6 > entries2.length) {
            HeaderEntry[] entries3 = new HeaderEntry[entries2.length * 2];
            System.arraycopy(entries2, 0, entries3, entries2.length, entries2.length);
            // The next free slot becomes the old length minus 1, the top of the empty lower half.
            // It is read before table is replaced.
            this.lastDelimiterIndex = ((HeaderEntry[]) this.table).length - 1;
            this.table = entries3;
        }
        int i7 = this.lastDelimiterIndex;
        this.lastDelimiterIndex = i7 - 1;
        ((HeaderEntry[]) this.table)[i7] = entry;
        this.firstDelimiterIndex++;
        this.tableSize += i;
    }

    @Override
    public TransformedString encode(AnnotatedText input) {
        int length = input.text.length();
        int i = this.tableSize;
        String str = input.text;
        // Input longer than the digit count is cut to its first tableSize characters.
        if (length > i) {
            IndexRange c0 = SqlExecutor.until(0, i);
            str = str.substring(c0.start, c0.endInclusive + 1);
        }
        String str2 = "";
        for (int i2 = 0; i2 < str.length(); i2++) {
            char charAt = str.charAt(i2);
            StringBuilder o = ComposeRowKt.newBuilder(str2);
            o.append(charAt);
            String sb2 = o.toString();
            // Adds the delimiter after the character at the first pattern position. The last
            // position is tested with +2 because the first delimiter has already pushed later
            // characters one place to the right. For example, with pattern dd/MM/yyyy, first is 2
            // and last is 5, and input 12032024 becomes 12/03/2024.
            if (i2 + 1 == this.firstDelimiterIndex) {
                StringBuilder o2 = ComposeRowKt.newBuilder(sb2);
                o2.append(((DateFormatSpec) this.sink).delimiter);
                sb2 = o2.toString();
            } else if (i2 + 2 == this.lastDelimiterIndex) {
                StringBuilder o3 = ComposeRowKt.newBuilder(sb2);
                o3.append(((DateFormatSpec) this.sink).delimiter);
                sb2 = o3.toString();
            }
            str2 = sb2;
        }
        // Pairs the formatted text with the MappingLambda created in the constructor.
        return new TransformedString(new AnnotatedText(str2), (MappingLambda) this.table);
    }

    public void writeHeader(ByteSequence bytes) {
        // The length is written with a prefix limit of 127 and no flag bits, followed by the raw
        // bytes.
        writeInteger(bytes.size(), 127, 0);
        ((Buffer2) this.sink).write(bytes);
    }

    // Writes a prefixed integer with 7-bit continuation bytes.
    public void writeInteger(int i, int i2, int i3) {
        Buffer2 bufferedSink = (Buffer2) this.sink;
        // A value below the prefix limit fits in one byte. Otherwise the prefix byte carries the
        // limit and the rest follows in 7-bit groups, lowest first, with the high bit set on every
        // group but the last. For example, 300 with limit 127 writes 127, then 173 (low bits 45
        // plus the high bit), then 1.
        if (i < i2) {
            bufferedSink.writeByte(i3 | i);
            return;
        }
        bufferedSink.writeByte(i3 | i2);
        int i4 = i - i2;
        while (i4 >= 128) {
            bufferedSink.writeByte((i4 & 127) | 128);
            i4 >>>= 7;
        }
        bufferedSink.writeByte(i4);
    }
}
