/*
 * Wraps a string as a key with value equality, so two instances holding equal strings match in
 * hashed collections.
 */
package unnamed;

public final class StringHeaderKey {
    public final String value;

    public StringHeaderKey(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof StringHeaderKey)) {
            return false;
        }
        // value must be non-null, because equals and hashCode both dereference it; an object that
        // isn't a StringHeaderKey is never equal.
        return this.value.equals(((StringHeaderKey) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StringHeaderFactory{value='");

        return ComposeRowKt.appendClosing(sb, this.value, "'}");
    }
}
