/*
 * Immutable key made of a name and a w90 payload, either of which may be null. Equality and hash
 * both use the two fields.
 */
package unnamed;

public final class CacheKey {
    public final String name;
    public final w90 payload;
    public CacheKey(String name, w90 payload) {
        this.name = name;
        this.payload = payload;
    }

    /**
     * Hashes are compared first, so most unequal keys are rejected before any string or payload
     * comparison. This agrees with equality because equal fields produce equal sums.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) obj;
        w90 otherPayload = other.payload;
        String otherName = other.name;
        if (hashCode() != other.hashCode()) {
            return false;
        }
        String currentName = this.name;
        if ((currentName == null && otherName != null) || (currentName != null && !currentName.equals(otherName))) {
            return false;
        }
        w90 currentPayload = this.payload;
        return (currentPayload == null && otherPayload == null) || (currentPayload != null && currentPayload.equals(otherPayload));
    }

    /**
     * The hash is the sum of the two field hashes, with null counting as 0. For example, name "a"
     * (hash 97) with a null payload gives 97.
     */
    @Override
    public final int hashCode() {
        String currentName = this.name;
        int nameHash = currentName != null ? currentName.hashCode() : 0;
        w90 currentPayload = this.payload;
        return nameHash + (currentPayload != null ? currentPayload.hashCode() : 0);
    }
}
