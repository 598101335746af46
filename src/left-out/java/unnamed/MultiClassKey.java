/*
 * Value key of two or three Class objects, used for equality and hashing. equals and hashCode
 * dereference first and second, so those must be non-null, while third may be null.
 */
package unnamed;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a MultiClassKey.
        if (obj != null && MultiClassKey.class == obj.getClass()) {
            MultiClassKey multiClassKey = (MultiClassKey) obj;
            if (!this.first.equals(multiClassKey.first)) {
                return false;
            }
            if (!this.second.equals(multiClassKey.second)) {
                return false;
            }
            if (!Equality.equal(this.third, multiClassKey.third)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the hashes as (first * 31 + second) * 31 + third, where a null third adds
        // nothing.
        int iHashCode = ((this.first.hashCode() * 31) + this.second.hashCode()) * 31;
        Class cls = this.third;
        if (cls != null) {
            return iHashCode + cls.hashCode();
        }
        return iHashCode;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Leaves third out of the text.
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }

    public MultiClassKey(Class cls, Class cls2, Class cls3) {
        this.first = cls;
        this.second = cls2;
        this.third = cls3;
    }

    /**
     * Leaves every field null, so first and second must be assigned before equals or hashCode is
     * called. Because the fields are public and mutable, changing them while the key is in a hash
     * map changes its hash.
     */
    public MultiClassKey() {
    }
}
