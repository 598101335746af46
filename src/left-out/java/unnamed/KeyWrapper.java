/*
 * Wraps a KeyValue so that two wrappers compare and hash by the wrapped key alone.
 */
package unnamed;

public final class KeyWrapper implements KeyHolder {

    public final KeyValue key;

    public KeyWrapper(KeyValue key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyWrapper) {
            // Only another KeyWrapper can be equal. A null key throws NullPointerException here
            // and in hashCode.
            return this.key.equals(((KeyWrapper) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Wrappers with equal keys get equal hash codes, because the value comes only from the
        // key's hash.
        return this.key.hashCode() * 31;
    }
}
