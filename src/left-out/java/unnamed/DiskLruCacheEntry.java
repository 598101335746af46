/*
 * Per-key record for a disk cache. For each of the cache's s value slots, it precomputes a clean
 * file named key.i and a dirty file named key.i.tmp in directory cache.e, and it keeps one length
 * per slot.
 */
package unnamed;

import java.io.File;

public final class DiskLruCacheEntry {
    public t20 currentEditor;
    public final File[] cleanFiles;
    public final ie1 cache;
    public final File[] dirtyFiles;
    public final String key;
    /**
     * One length per value slot; all are 0 after construction.
     */
    public final long[] lengths;
    public boolean readable;


    public DiskLruCacheEntry(final ie1 cache, final String key) {
        this.cache = cache;
        this.key = key;
        int valueCount = cache.s;
        File directory = cache.e;
        this.lengths = new long[valueCount];
        this.cleanFiles = new File[valueCount];
        this.dirtyFiles = new File[valueCount];
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        // The builder is cut back to this key-and-dot prefix after each slot so names don't pile
        // up; key a with two slots gives a.0, a.0.tmp, a.1 and a.1.tmp.
        int length = sb.length();
        for (int i = 0; i < valueCount; i++) {
            sb.append(i);
            this.cleanFiles[i] = new File(directory, sb.toString());
            sb.append(".tmp");
            this.dirtyFiles[i] = new File(directory, sb.toString());
            sb.setLength(length);
        }
    }

    /**
     * Each length is preceded by a space, so lengths 12 and 0 give " 12 0" and an empty array
     * gives an empty string.
     */
    public final String joinLengths() {
        StringBuilder sb = new StringBuilder();
        for (long j : this.lengths) {
            sb.append(' ').append(j);
        }
        return sb.toString();
    }
}
