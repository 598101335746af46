/*
 * Equality compares both strings in order, with first allowed to be null.
 */
package unnamed;

/**
 * A key composed of two strings.
 */
public final class StringPairKey {

    public final String first;
    public final String second;

    public StringPairKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof StringPairKey)) {
            return false;
        }

        StringPairKey other = (StringPairKey) obj;
        String otherFirst = other.first;

        // Unequal hashes end the check early; equal hashes are not enough, as ("a","b") and
        // ("b","a") both hash 97+98 = 195 but differ in first.
        if (hashCode() != other.hashCode()) {
            return false;
        }

        String firstVal = this.first;
        if (firstVal == null && otherFirst != null || firstVal != null && !firstVal.equals(otherFirst)) {
                return false;
        } else {
            return second.equals(other.second);
        }

    }

    @Override
    public final int hashCode() {

        String secondVal = this.second;
        String firstVal = this.first;

        // Sum of the two string hashes, or second's alone when first is null; second is
        // dereferenced, so it must be non-null here and in equals.
        return firstVal != null ? firstVal.hashCode() + secondVal.hashCode() : secondVal.hashCode();
    }

}
