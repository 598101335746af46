/*
 * Reads lines from a segmented buffer and matches its leading bytes against a prefix trie.
 * readUtf8Line takes the offset of a line feed, returns the text before it and consumes the
 * terminator, counting a carriage return just before the line feed as part of it. select walks the
 * circular list of segments from the head while stepping through the int array of the j64 options.
 * It returns the index stored at the deepest matching trie node, -1 when nothing matches, or -2
 * when the data ends before a decision and the caller asked for truncation to be reported.
 */
package unnamed;

public abstract class BufferUtils {
    /**
     * Lowercase hex digit bytes, encoded once at class load with the charset ch0.a.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(ch0.a);
        HEX_DIGITS = bytes;
    }

    /**
     * newline is the offset of the line feed from the read position. The line is taken with ch0.a,
     * and then the terminator bytes are skipped, so the buffer ends just past the line. Example:
     * for "ab" followed by CR LF, newline is 3 and the byte at 2 is 13, so H gets 2 and two bytes
     * are skipped.
     */
    public static final String readUtf8Line(Buffer2 buffer, long newline) {
        // At offset 0 there is no earlier byte to check, so an empty line goes down the plain
        // path.
        if (newline > 0L) {
            long beforeNewline = newline - 1L;
            // A preceding '\r' belongs to the line terminator.
            if (buffer.l(beforeNewline) == (byte) 13) {
                String line = buffer.H(beforeNewline, ch0.a);
                buffer.skip(2L);
                return line;
            }
        }

        // With no carriage return, the line is the newline bytes before the line feed, and only
        // the line feed is skipped.
        String line = buffer.H(newline, ch0.a);
        buffer.skip(1L);
        return line;
    }

    /**
     * Each trie node starts with a count and a prefix index, where -1 means none. A negative count
     * -n is followed by n bytes that must match in order, then one step. A positive count n is
     * followed by n candidate bytes, then n steps. A step of 0 or more is a result; a step of -p
     * means continue at trie position p. Example: the node [-2, -1, 'a', 'b', -10] needs 'a' then
     * 'b', then moves to position 10.
     */
    public static final int select(Buffer2 buffer, j64 options, boolean selectTruncated) {
        BufferSegment head = buffer.e;
        if (head != null) {
            byte[] data = head.a;
            int pos = head.b;
            int limit = head.c;
            int[] trie = options.n;
            BufferSegment segment = head;
            // The deepest option index seen so far; it is the answer when matching fails partway.
            int prefixIndex = -1;
            int triePos = 0;
            outer:
            while (true) {
                int scanOrSelectCount = trie[triePos];
                int possiblePrefixIndex = trie[triePos + 1];
                triePos += 2;
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex;
                }

                // A null segment means the data ran out after the last byte consumed, so the match
                // is undecided.
                if (segment == null) {
                    break;
                }

                int nextPos;
                int nextStep;
                if (scanOrSelectCount < 0) {
                    // Negative count: a run of bytes that must match in order.
                    int scanEnd = scanOrSelectCount * -1 + triePos;
                    while (true) {
                        nextPos = pos + 1;
                        int value = data[pos] & 0xff;
                        int nextTriePos = triePos + 1;
                        // A mismatch ends the search with the best prefix index seen so far.
                        if (value != trie[triePos]) {
                            return prefixIndex;
                        }

                        boolean scanComplete = nextTriePos == scanEnd;
                        // The current segment is used up, so the walk moves to the next one.
                        // Arriving back at the head means the whole buffer was read. In the middle
                        // of a run that is a truncated match. At the end of the run the step is
                        // still taken, and the null segment is caught on the next pass.
                        if (nextPos == limit) {
                            segment = segment.f;
                            nextPos = segment.b;
                            data = segment.a;
                            limit = segment.c;
                            if (segment == head) {
                                if (!scanComplete) {
                                    break outer;
                                }
                                segment = null;
                            }
                        }

                        // The entry just after the run holds this node's step.
                        if (scanComplete) {
                            nextStep = trie[nextTriePos];
                            break;
                        }

                        pos = nextPos;
                        triePos = nextTriePos;
                    }
                } else {
                    // Positive count: choose one of several sorted bytes.
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int selectEnd = triePos + scanOrSelectCount;
                    while (true) {
                        // Every candidate was tried and none matched.
                        if (triePos == selectEnd) {
                            return prefixIndex;
                        }

                        if (value == trie[triePos]) {
                            // Steps sit n entries after their candidate bytes, so candidate k maps
                            // to step k.
                            nextStep = trie[triePos + scanOrSelectCount];
                            if (nextPos == limit) {
                                segment = segment.f;
                                nextPos = segment.b;
                                data = segment.a;
                                limit = segment.c;
                                if (segment == head) {
                                    segment = null;
                                }
                            }
                            break;
                        }

                        ++triePos;
                    }
                }

                // A non-negative step is the matched option's index and is returned at once, even
                // if more data follows.
                if (nextStep >= 0) {
                    return nextStep;
                }

                // A negative step jumps to that trie position and carries on from the next byte.
                triePos = -nextStep;
                pos = nextPos;
            }

            // Reached when the data ended before a decision. The result is -2 if the caller wants
            // truncation reported, otherwise the deepest prefix index found.
            if (selectTruncated) {
                return -2;
            }
            return prefixIndex;
        }

        // Empty buffer: there is no segment to read, so the result is -1 for no match, or -2 when
        // truncation is reported.
        if (!selectTruncated) {
            return -1;
        }
        return -2;
    }
}
