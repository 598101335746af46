/*
 * Holds a version number, a byte array and a compressed flag in final fields that the constructor
 * sets once.
 */
package unnamed;

public final class CachedBytes {
    public final int version;
    public final byte[] data;
    public final boolean compressed;

    public CachedBytes(int version, byte[] data, boolean compressed) {
        this.version = version;
        this.data = data;
        this.compressed = compressed;
    }
}
