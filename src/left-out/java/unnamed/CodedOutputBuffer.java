/*
 * Buffers protobuf-style wire output in a fixed byte array and hands it to an OutputStream when
 * full. Public writers first reserve room with ensureSpace or writeTagPrefix, then the raw helpers
 * (writeTag, writeVarint32/64, the little-endian writers) store bytes at position without bounds
 * checks. flushBuffer writes bytes 0..position to the stream and rewinds, so position is the only
 * state shared between the calls. writeRawBytes and writeStringNoTag handle payloads larger than
 * the free space, either by filling, flushing and refilling or by writing straight to the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class CodedOutputBuffer extends OutputWriter {

    /**
     * Holds pending bytes in [0, position); limit is its full length, so limit - position is the
     * free space.
     */
    public final byte[] buffer;
    public final int limit;
    public final OutputStream output;

    public int position = 0;

    public CodedOutputBuffer(final OutputStream output, final int bufferSize) {
        if (bufferSize < 0) {
            Errors.illegalArgument("bufferSize must be >= 0");
            throw null;
        }
        // At least 20 bytes, the largest single reservation any writer makes (writeInt32,
        // writeUInt32, writeUInt64), so one flush always frees enough room.
        this.buffer = new byte[Math.max(bufferSize, 20)];
        this.limit = this.buffer.length;
        if (output == null) {
            Errors.nullPointer("out");
            throw null;
        }
        this.output = output;
    }

    @Override
    public void writeInt64NoTag(long value) throws IOException {
        // A negative long takes ten 7-bit groups, so ten bytes are reserved before the unchecked
        // store.
        ensureSpace(10);
        writeVarint64(value);
    }

    /**
     * Stores low byte first and does no bounds check, so callers must reserve four bytes first;
     * 0x01020304 becomes 04 03 02 01.
     */
    public void writeInt32LittleEndian(final int value) {
        buffer[position++] = ((byte) (value & 0xFF));
        buffer[position++] = ((byte) ((value >> 8) & 0xFF));
        buffer[position++] = ((byte) ((value >> 16) & 0xFF));
        buffer[position++] = ((byte) ((value >> 24) & 0xFF));
    }

    public void writeInt64LittleEndian(final long value) {
        buffer[position++] = ((byte) (value & 0xFF));
        buffer[position++] = ((byte) ((value >> 8) & 0xFF));
        buffer[position++] = ((byte) ((value >> 16) & 0xFF));
        buffer[position++] = ((byte) ((value >> 24) & 0xFF));
        buffer[position++] = ((byte) ((value >> 32) & 0xFF));
        buffer[position++] = ((byte) ((value >> 40) & 0xFF));
        buffer[position++] = ((byte) ((value >> 48) & 0xFF));
        buffer[position++] = ((byte) ((value >> 56) & 0xFF));
    }

    /**
     * Packs the field number above the three wire-type bits, e.g. field 1 with type 2 gives 0x0A,
     * and writes it without reserving space.
     */
    public void writeTag(int fieldNumber, int wiretype) {
        writeVarint32((fieldNumber << 3) | wiretype);
    }

    /**
     * Emits 7 bits per byte, lowest group first, setting 0x80 on every byte but the last. For
     * example 300 gives 0xAC then 0x02. The unsigned shift lets a negative int end after five
     * bytes.
     */
    public void writeVarint32(int value) {
        if (!useUnsafe) {
            byte scratch[] = this.buffer;
            while (true) {
                if ((value & ~0x7F) == 0) {
                    scratch[position++] = ((byte) value);
                    return;
                } else {
                    scratch[position++] = ((byte) ((value & 0x7F) | 0x80));
                    value >>>= 7;
                }
            }
        } else {
            // Same loop as above; this branch stores each byte through ByteUtil.putByte.
            while (true) {
                if ((value & ~0x7F) == 0) {
                    ByteUtil.putByte(buffer, position++, ((byte) value));
                    return;
                } else {
                    ByteUtil.putByte(buffer, position++, ((byte) ((value & 0x7F) | 0x80)));
                    value >>>= 7;
                }
            }
        }
    }

    /**
     * Same scheme for longs; with the unsigned shift a negative value always runs the full ten
     * bytes.
     */
    public void writeVarint64(long value) {
        byte scratch[] = this.buffer;
        if (!useUnsafe) {
            while (true) {
                if ((value & ~0x7FL) == 0) {
                    scratch[position++] = ((byte) value);
                    return;
                } else {
                    scratch[position++] = ((byte) ((value & 0x7F) | 0x80));
                    value >>>= 7;
                }
            }
        } else {
            while (true) {
                if ((value & ~0x7FL) == 0) {
                    ByteUtil.putByte(buffer, position++, ((byte) value));
                    return;
                } else {
                    ByteUtil.putByte(buffer, position++, ((byte) ((value & 0x7F) | 0x80)));
                    value >>>= 7;
                }
            }
        }
    }

    public void flushBuffer() throws IOException {
        output.write(buffer, 0, position);
        position = 0;
    }

    /**
     * Only flushes, so a request is met only when size is at most limit, which the constructor's
     * 20-byte minimum covers for every caller here.
     */
    public void ensureSpace(final int size) throws IOException {
        if (limit - position < size) {
            flushBuffer();
        }
    }

    public void writeRawBytes(
            final byte[] value, int offset, int length) throws IOException {
        // Figure out how much space we have.
        int bufferLength = limit;
        int remaining = bufferLength - position;

        // Example with limit 20 and position 15: 4 bytes are copied here, while 30 bytes fill the
        // last 5 slots, flush, and the remaining 25 exceed 20 and go to the stream directly.
        if (remaining >= length) {
            // We have room in the current buffer.
            System.arraycopy(value, offset, this.buffer, position, length);
            position += length;
        } else {
            // Write extends past current buffer.  Fill the rest of this buffer and
            // flush.
            System.arraycopy(value, offset, this.buffer, position, remaining);
            offset += remaining;
            length -= remaining;
            // Marks the buffer full so flushBuffer writes all of it, including the bytes just
            // copied.
            position = bufferLength;
            flushBuffer();

            // Now deal with the rest; the buffer is empty again.
            if (length <= bufferLength) {
                // Fits in new buffer.
                System.arraycopy(value, offset, this.buffer, 0, length);
                position = length;
            } else {
                // Write is very big.  Let's do it all at once.
                output.write(value, offset, length);
            }
        }
    }

    @Override
    public void writeRawByte(final byte value) throws IOException {
        if (position == limit) {
            flushBuffer();
        }
        buffer[position++] = value;
    }

    @Override
    public void writeBool(final int fieldNumber, final boolean value) throws IOException {
        // Reserves up to five tag bytes plus the one-byte value, with room to spare.
        ensureSpace(11);
        writeTag(fieldNumber, 0);
        buffer[position++] = (byte) (value ? 0x1 : 0x0);
    }

    @Override
    public void writeByteArray(final int fieldNumber, final byte[] value) throws IOException {
        // writeTagPrefix reserves its own space, unlike writeTag, so no ensureSpace is needed
        // here.
        writeTagPrefix(fieldNumber, 2);
        writeUInt32NoTag(value.length);
        writeRawBytes(value, 0, value.length);
    }

    @Override
    public void writeBytes(final int fieldNumber, final ByteSequence value) throws IOException {
        writeTagPrefix(fieldNumber, 2);
        writeBytesNoTag(value);
    }

    @Override
    public void writeBytesNoTag(final ByteSequence value) throws IOException {
        writeUInt32NoTag(value.size());
        writeRaw(value.data, value.offset(), value.size());
    }

    @Override
    public void writeFixed32(final int fieldNumber, final int value) throws IOException {
        ensureSpace(14);
        writeTag(fieldNumber, 5);
        writeInt32LittleEndian(value);
    }

    @Override
    public void writeFixed32NoTag(final int value) throws IOException {
        ensureSpace(4);
        writeInt32LittleEndian(value);
    }

    @Override
    public void writeFixed64(final int fieldNumber, final long value) throws IOException {
        ensureSpace(18);
        writeTag(fieldNumber, 1);
        writeInt64LittleEndian(value);
    }

    @Override
    public void writeFixed64NoTag(final long value) throws IOException {
        ensureSpace(8);
        writeInt64LittleEndian(value);
    }

    @Override
    public void writeInt32(final int fieldNumber, final int value) throws IOException {
        // A negative int is sign-extended and written as a ten-byte varint64; 20 bytes covers that
        // plus the tag.
        ensureSpace(20);
        writeTag(fieldNumber, 0);
        if (value >= 0) {
            writeVarint32(value);
        } else {
            writeVarint64(value);
        }
    }

    @Override
    public void writeInt32NoTag(final int value) throws IOException {
        // Non-negative values take the shorter 32-bit varint path, and negatives take the 64-bit
        // one.
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            writeInt64NoTag(value);
        }
    }

    @Override
    public void writeRaw(byte[] value, int offset, int length) throws IOException {
        writeRawBytes(value, offset, length);
    }

    @Override
    public void writeMessage(int fieldNumber, MessageType value, Schema schema) throws IOException {
        writeTagPrefix(fieldNumber, 2);
        writeUInt32NoTag(value.getSerializedSize(schema));
        schema.writeTo(value, writer);
    }

    @Override
    public void writeMessageNoTag(MessageType value) throws IOException {
        writeUInt32NoTag(((GeneratedMessage) value).getSerializedSize(null));
        value.writeTo(this);
    }

    @Override
    public void writeString(final int fieldNumber, final String value) throws IOException {
        writeTagPrefix(fieldNumber, 2);
        writeStringNoTag(value);
    }

    @Override
    public void writeStringNoTag(final String value) throws IOException {
        try {
            // Each UTF-16 char encodes to at most three UTF-8 bytes, so a 10-char string needs at
            // most 30 bytes.
            final int maxEncodedSize = value.length() * 3;
            final int maxLengthSize = utf8Length(maxEncodedSize);
            final int maxTotalSize = maxLengthSize + maxEncodedSize;
            // If even the worst case cannot fit in an empty buffer, the string is encoded into a
            // temporary array of that size and copied through writeRawBytes, which may split it
            // across flushes.
            if (maxTotalSize > this.limit) {
                final byte[] encodedBytes = new byte[maxEncodedSize];
                final int encodedSize = Utf8Codec.encoder.encode(value, encodedBytes, 0, maxEncodedSize);
                writeUInt32NoTag(encodedSize);
                writeRawBytes(encodedBytes, 0, encodedSize);
                return;
            }
            // Flushing once here guarantees the worst case fits, so the in-buffer encode below
            // does not need to flush midway.
            if (maxTotalSize > limit - position) {
                flushBuffer();
            }

            final int lengthSize = utf8Length(value.length());
            final int oldPosition = position;
            final byte[] buffer = this.buffer;
            try {
                // When the prefix size from the char count matches the one for the worst-case byte
                // count, the prefix width is known before encoding. The string is then encoded
                // after a gap of that width, and the real byte count is written into the gap.
                // Otherwise the exact length is computed first and written before the bytes.
                if (lengthSize == maxLengthSize) {
                    // Encode behind a length prefix of known size, then write the actual length in front.
                    final int stringStart = oldPosition + lengthSize;
                    position = stringStart;
                    final int newPosition =
                            Utf8Codec.encoder.encode(value, buffer, stringStart, limit - stringStart);
                    // Rewinds to the gap so writeVarint32 fills exactly lengthSize bytes, then
                    // jumps to the end of the encoded text.
                    position = oldPosition;
                    writeVarint32(newPosition - oldPosition - lengthSize);
                    this.position = newPosition;
                } else {
                    final int length = Utf8Codec.encodedLength(value);
                    writeVarint32(length);
                    position = Utf8Codec.encoder.encode(value, buffer, position, length);
                }
            } catch (UnpairedSurrogateException e) {
                // Drops any partly written prefix or text before the outer handler deals with the
                // bad string.
                position = oldPosition;
                throw e;
            } catch (ArrayIndexOutOfBoundsException e) {
                // The unchecked array stores surface running past the buffer as an
                // IndexOutOfBounds exception, which is reported as OutOfSpaceException.
                throw new OutOfSpaceException(e);
            }
        } catch (UnpairedSurrogateException surrogateException) {
            handleUnpairedSurrogate(value, surrogateException);
        }
    }

    @Override
    public void writeTagPrefix(final int fieldNumber, final int wiretype) throws IOException {
        writeUInt32NoTag((fieldNumber << 3) | wiretype);
    }

    @Override
    public void writeUInt32(final int fieldNumber, final int value) throws IOException {
        // 20 bytes covers a five-byte tag plus a five-byte varint.
        ensureSpace(20);
        writeTag(fieldNumber, 0);
        writeVarint32(value);
    }

    @Override
    public void writeUInt32NoTag(final int value) throws IOException {
        ensureSpace(5);
        writeVarint32(value);
    }

    @Override
    public void writeUInt64(final int fieldNumber, final long value) throws IOException {
        ensureSpace(20);
        writeTag(fieldNumber, 0);
        writeVarint64(value);
    }
}
