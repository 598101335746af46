/*
 * Holds four numbers about a file and stores them as a fixed binary record, with value equality
 * over all four fields. save and load must keep the same field order for a round trip to return an
 * equal record.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileRecord {
    public final int key;
    public final int version;
    public final long timestamp;
    public final long size;

    public FileRecord(int key, int version, long timestamp, long size) {
        this.key = key;
        this.version = version;
        this.timestamp = timestamp;
        this.size = size;
    }

    public static FileRecord load(File file) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(file);
             DataInputStream dataInputStream = new DataInputStream(fileInputStream)) {
            // Arguments are evaluated left to right, so the stream is read as key, version,
            // timestamp, size: 24 bytes in big-endian order; a shorter file throws EOFException.
            return new FileRecord(
                    dataInputStream.readInt(),
                    dataInputStream.readInt(),
                    dataInputStream.readLong(),
                    dataInputStream.readLong()
            );
        }
    }

    public final void save(File file) throws IOException {
        // Delete existing file if it exists
        file.delete();

        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream)) {
            // The write order must match the read order in load.
            dataOutputStream.writeInt(key);
            dataOutputStream.writeInt(version);
            dataOutputStream.writeLong(timestamp);
            dataOutputStream.writeLong(size);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || !(other instanceof FileRecord)) return false;

        FileRecord fileRecord = (FileRecord) other;
        return version == fileRecord.version &&
                timestamp == fileRecord.timestamp &&
                key == fileRecord.key &&
                size == fileRecord.size;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal records hash equally; the argument order
        // differs from the field order but does not need to match it.
        return Objects.hash(version, timestamp, key, size);
    }
}
