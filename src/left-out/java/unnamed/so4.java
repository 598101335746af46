/*
 * Holds a message, an info string and an object array, and decodes an int header from the info
 * string's leading chars.
 */
package unnamed;

public final class so4 {
    public final ProtoMessage a;
    public final String b;
    public final Object[] c;
    public final int d;

    public so4(LiteProtoMessage basic, String info, Object[] objects2) {
        char c;
        this.a = basic;
        this.b = info;
        this.c = objects2;
        char charAt = info.charAt(0);
        if (charAt < 55296) {
            this.d = charAt;
            return;
        }
        // Larger values are spread over 13-bit chunks in the leading chars at or above 0xD800.
        int result = charAt & '\u1fff';
        int shift = 13;
        int index = 1;
        while (true) {
            int index2 = index + 1;
            c = info.charAt(index);
            if (c < 55296) {
                break;
            }
            result |= (c & 8191) << shift;
            shift += 13;
            index = index2;
        }
        // Example: chars 0xE001 then 0x0002 give 1 | (2 << 13) = 16385.
        this.d = result | (c << shift);
    }

    /**
     * Returns 1 if bit 1 of d is set, else 3 if bit 4 is set, else 2. For example, d 5 gives 1, d
     * 4 gives 3 and d 0 gives 2.
     */
    public final int a() {
        if ((this.d & 1) != 0) {
            return 1;
        }
        return (this.d & 4) == 4 ? 3 : 2;
    }
}
