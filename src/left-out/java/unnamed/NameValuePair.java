/*
 * Immutable name and value copied from a NameValueSource's fields at construction.
 */
package unnamed;

public final class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(NameValueSource source) {
        this.name = source.name;
        this.value = source.value;
    }
}
