/*
 * Holds an optional span style and a paragraph style as an immutable pair, with value equality, a
 * hash and a readable string built from both fields.
 */
package unnamed;

public final class PlatformTextStyle
{
    public final ig4 spanStyle;
    public final ag4 paragraphStyle;

    public PlatformTextStyle() {
        // The no-argument form leaves spanStyle null, so hashCode and toString must tolerate a
        // null field.
        this(null, new ag4());
    }

    @Override
    public final boolean equals(final Object o) {
        // Both fields are compared through tv2.j, paragraphStyle first, after a fast path for the
        // identical instance.
        return this == o || (o instanceof PlatformTextStyle && tv2.j(this.paragraphStyle, ((PlatformTextStyle)o).paragraphStyle) && tv2.j(this.spanStyle, ((PlatformTextStyle)o).spanStyle));
    }

    @Override
    public final int hashCode() {
        final ig4 spanStyle = this.spanStyle;
        int hashCode = 0;
        int hashCode2;
        if (spanStyle != null) {
            hashCode2 = spanStyle.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        final int n = hashCode2;
        final ag4 paragraphStyle = this.paragraphStyle;
        if (paragraphStyle != null) {
            hashCode = paragraphStyle.hashCode();
        }
        // A null field counts as 0; with spanStyle null and a paragraph hash of 5, the result is
        // 31 * 0 + 5 = 5.
        return 31 * n + hashCode;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PlatformTextStyle(spanStyle=");
        sb.append(this.spanStyle);
        sb.append(", paragraphSyle=");
        sb.append(this.paragraphStyle);
        sb.append(")");
        return sb.toString();
    }

    public PlatformTextStyle(final ig4 spanStyle, final ag4 paragraphStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
    }
}
