/*
 * Wraps a required encoding name as a value object whose equality, hash and text form all come
 * from that name alone.
 */
package unnamed;

public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        // A null name is never stored. If g.o returns, throw null raises a NullPointerException.
        if (name == null) {
            g.o("name is null");
            throw null;
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EncodingName)) {
            return false;
        }
        String otherName = ((EncodingName) other).name;
        return name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        // Equal names yield equal hashes, since the XOR constant is fixed.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return mk0.n(
                new StringBuilder("Encoding{name=\""),
                name,
                "\"}");
    }
}
