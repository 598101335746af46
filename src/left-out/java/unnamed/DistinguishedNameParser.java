/*
 * Parses the RFC 2253 string form of an X.500 principal by walking a character array with one
 * shared cursor. pos is the read position that every method advances; readAttributeType records
 * the type's start in beg and its end in cur, and readChar decodes the escape after a backslash,
 * using hexDigit for each two-digit hex pair. Each malformed or truncated case calls
 * ErrorUtils.fail or StateErrors.fail and otherwise yields 0, '\0' or null.
 */
package unnamed;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {
    /**
     * Start index of the current attribute type in chars, moved past an "OID." prefix when one is
     * present.
     */
    public int beg;
    public char[] chars;
    /**
     * Exclusive end index of the attribute type, where scanning stopped at '=' or a space.
     */
    public int cur;
    public int end;
    public final String dn;
    /**
     * Length of the RFC 2253 string; bounds every index check.
     */
    public final int length;
    /**
     * Read cursor into chars that all methods read from and advance.
     */
    public int pos;

    public DistinguishedNameParser(X500Principal x500Principal) {
        // The RFC 2253 form separates RDNs with commas and uses backslash escapes, which readChar
        // and readAttributeType expect.
        String name = x500Principal.getName("RFC2253");
        this.dn = name;
        this.length = name.length();
    }

    /** Decodes the two hex digits starting at the given index into one byte value. */
    public final int hexDigit(int i) {
        int i1 = i + 1;
        // Both digits must lie inside the string, so i + 1 must be below length.
        if (i1 < this.length) {
            char[] cArr = this.chars;
            int hi = cArr[i];
            if (hi >= '0' && hi <= '9') {
                // Subtracting 48 maps '0'..'9' to 0..9; 87 maps 'a'..'f' and 55 maps 'A'..'F' to
                // 10..15.
                hi -= 48;
            } else if (hi >= 'a' && hi <= 'f') {
                hi -= 87;
            } else {
                if (hi < 'A' || hi > 'F') {
                    ErrorUtils.fail("Malformed DN: ", this.dn);
                    return 0;
                }
                hi -= 55;
            }
            int lo = cArr[i1];
            if (lo >= '0' && lo <= '9') {
                lo -= 48;
            } else if (lo >= 'a' && lo <= 'f') {
                lo -= 87;
            } else {
                if (lo < 'A' || lo > 'F') {
                    ErrorUtils.fail("Malformed DN: ", this.dn);
                    return 0;
                }
                lo -= 55;
            }
            // High nibble shifted left four bits plus low nibble: "3F" gives 3 * 16 + 15 = 63.
            return (hi << 4) + lo;
        }
        ErrorUtils.fail("Malformed DN: ", this.dn);
        return 0;
    }

    /**
     * Called with pos on the backslash; steps to the next character and returns the decoded char,
     * leaving pos on the last character consumed.
     */
    public final char readChar() {
        int i = this.pos + 1;
        this.pos = i;
        // A backslash at the very end of the string has nothing to escape.
        if (i != this.length) {
            char c = this.chars[i];
            // escaped special characters stand for themselves
            if (c == ' ' || c == '%' || c == '\\' || c == '_' || c == '\"' || c == '#'
                    || c == '*' || c == '+' || c == ','
                    || c == ';' || c == '<' || c == '=' || c == '>') {
                return c;
            }
            // otherwise the escape is a hex-encoded UTF-8 sequence
            int hexDigit = hexDigit(i);
            this.pos++;
            // Values under 128 are single-byte ASCII: "41" yields 'A'.
            if (hexDigit < 128) {
                return (char) hexDigit;
            }
            // Bytes 128..191 are continuation bytes and 248..255 are not valid UTF-8 lead bytes,
            // so both decode to '?'.
            if (hexDigit < 192 || hexDigit > 247) {
                return '?';
            }
            int count;
            // The lead byte sets how many continuation bytes follow and which low bits carry data:
            // 192..223 keeps 5 bits with one more byte, 224..239 keeps 4 bits with two, 240..247
            // keeps 3 bits with three.
            if (hexDigit <= 223) {
                hexDigit &= 31;
                count = 1;
            } else if (hexDigit <= 239) {
                hexDigit &= 15;
                count = 2;
            } else {
                hexDigit &= 7;
                count = 3;
            }
            for (int i3 = 0; i3 < count; i3++) {
                int i4 = this.pos;
                int next = i4 + 1;
                this.pos = next;
                // Each continuation byte must be its own backslash escape directly after the
                // previous one; otherwise '?' is returned.
                if (next == this.length || this.chars[next] != '\\') {
                    return '?';
                }
                // i4 + 2 skips past the backslash to the first hex digit of the next pair.
                i4 += 2;
                this.pos = i4;
                int hexDigit2 = hexDigit(i4);
                this.pos++;
                // Continuation bytes must have the form 10xxxxxx.
                if ((hexDigit2 & 192) != 128) {
                    return '?';
                }
                // Each continuation adds six bits: "\C3\A9" gives 0xC3 & 31 = 3, then (3 << 6) +
                // (0xA9 & 63) = 192 + 41 = 233, which is 'é'.
                hexDigit = (hexDigit << 6) + (hexDigit2 & 63);
            }
            return (char) hexDigit;
        }
        StateErrors.fail("Unexpected end of DN: ", this.dn);
        return '\0';
    }

    /**
     * Reads the next attribute type up to '=', leaving pos on the first non-space character of the
     * value; returns null when only spaces remain.
     */
    public final String readAttributeType() {
        int i;
        while (true) {
            i = this.pos;
            if (i >= this.length || this.chars[i] != ' ') {
                break;
            }
            i++;
            this.pos = i;
        }
        // Only spaces left means there is no further attribute.
        if (i == this.length) {
            return null;
        }
        this.beg = i;
        i++;
        this.pos = i;
        int i1;
        // The type ends at the first '=' or space.
        while (true) {
            i1 = this.pos;
            if (i1 >= this.length) {
                break;
            }
            char c = this.chars[i1];
            if (c == '=' || c == ' ') {
                break;
            }
            i1++;
            this.pos = i1;
        }
        // Running off the end without reaching '=' is an error.
        if (i1 < this.length) {
            this.cur = i1;
            // Spaces between the type and '=' are allowed, but the next non-space character must
            // be '='.
            if (this.chars[i1] == ' ') {
                int i2;
                while (true) {
                    i2 = this.pos;
                    if (i2 >= this.length) {
                        break;
                    }
                    char c = this.chars[i2];
                    if (c == '=' || c != ' ') {
                        break;
                    }
                    i2++;
                    this.pos = i2;
                }
                if (i2 == this.length || this.chars[i2] != '=') {
                    ErrorUtils.fail("Unexpected end of DN: ", this.dn);
                    return null;
                }
            }
            // Step past '=' and skip the value's leading spaces.
            this.pos++;
            while (true) {
                int i2 = this.pos;
                if (i2 >= this.length || this.chars[i2] != ' ') {
                    break;
                }
                i2++;
                this.pos = i2;
            }
            int i3 = this.cur;
            int i4 = this.beg;
            // strip an "OID." prefix from the attribute type
            if (i3 - i4 > 4) {
                char[] cArr = this.chars;
                if (cArr[i4 + 3] == '.') {
                    char c = cArr[i4];
                    if ((c == 'O' || c == 'o') && (cArr[i4 + 1] == 'I' || cArr[i4 + 1] == 'i')
                            && (cArr[i4 + 2] == 'D' || cArr[i4 + 2] == 'd')) {
                        this.beg = i4 + 4;
                    }
                }
            }
            int start;
            // The result spans beg up to cur, excluding any spaces before '='.
            return new String(this.chars, start = this.beg, i3 - start);
        }
        ErrorUtils.fail("Unexpected end of DN: ", this.dn);
        return null;
    }
}
