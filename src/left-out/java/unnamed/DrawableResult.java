/*
 * Immutable value holding a drawable, the request that produced it, its data source, optional
 * memory and disk cache keys and two flags, with equality and hashing over all seven.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import coil.memory.MemoryCache$Key;

public final class DrawableResult extends wo2 {
    public final Drawable drawable;
    public final String diskKey;
    public final i31 dataSource;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final MemoryCache$Key memoryKey;
    public final vo2 request;

    public DrawableResult(Drawable drawable, vo2 request, i31 dataSource, MemoryCache$Key memoryKey, String diskKey, boolean flagOne, boolean flagTwo) {
        this.drawable = drawable;
        this.request = request;
        this.dataSource = dataSource;
        this.memoryKey = memoryKey;
        this.diskKey = diskKey;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final Drawable a() {
        return this.drawable;
    }

    @Override
    public final vo2 b() {
        return this.request;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // dataSource is compared by identity, and the other reference fields through tv2.j.
        return (obj instanceof DrawableResult) && tv2.j(this.drawable, ((DrawableResult) obj).drawable) && tv2.j(this.request, ((DrawableResult) obj).request) && this.dataSource == ((DrawableResult) obj).dataSource && tv2.j(this.memoryKey, ((DrawableResult) obj).memoryKey) && tv2.j(this.diskKey, ((DrawableResult) obj).diskKey) && this.flagOne == ((DrawableResult) obj).flagOne && this.flagTwo == ((DrawableResult) obj).flagTwo;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a multiply-by-31 chain; drawable, request and dataSource are
        // dereferenced directly, so a null there throws NullPointerException, while a null
        // memoryKey or diskKey adds 0.
        int hashCode = (this.dataSource.hashCode() + ((this.request.hashCode() + (this.drawable.hashCode() * 31)) * 31)) * 31;
        MemoryCache$Key key = this.memoryKey;
        int combined = (hashCode + (key != null ? key.hashCode() : 0)) * 31;
        String diskKey = this.diskKey;
        // ed4.g folds flagOne into the chain, and the hash of flagTwo is added last.
        return Boolean.hashCode(this.flagTwo) + ed4.g((combined + (diskKey != null ? diskKey.hashCode() : 0)) * 31, this.flagOne, 31);
    }
}
