/*
 * Carries a single Source for SourceCarrier through a public field.
 */
package unnamed;

public final class SourceWrapper
implements SourceCarrier {
    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
