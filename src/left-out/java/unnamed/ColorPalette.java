/*
 * Immutable value holding twelve long color slots. copy builds a new palette in which each
 * argument either replaces a slot or leaves the current value in place. equals compares every slot
 * through fm0.valuesEqual, and hashCode folds the same twelve slots in a fixed order of its own.
 * Both cover all twelve fields, so adding a slot means updating the constructor, copy, equals and
 * hashCode together.
 */
package unnamed;

public final class ColorPalette {
    public final long primary;
    public final long surface;
    public final long background;
    public final long error;
    public final long tertiary;
    public final long secondary;
    public final long highlight;
    public final long accent;
    public final long outline;
    public final long overlay;
    public final long divider;
    public final long shadow;

    public ColorPalette(long primary, long surface, long background, long error, long tertiary, long secondary, long highlight, long accent, long outline, long overlay, long divider, long shadow) {
        this.primary = primary;
        this.surface = surface;
        this.background = background;
        this.error = error;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.highlight = highlight;
        this.accent = accent;
        this.outline = outline;
        this.overlay = overlay;
        this.divider = divider;
        this.shadow = shadow;
    }

    // 16 marks an unspecified value; the current one is kept for it
    public final ColorPalette copy(long primary, long surface, long background, long error, long tertiary, long secondary, long highlight, long accent, long outline, long overlay, long divider, long shadow) {
        // Example: copy(16, 5, 16, ...) keeps this.primary and this.background and takes 5 for
        // surface, so a slot whose real value is exactly 16 cannot be set through copy.
        long newPrimary = (primary == 16) ? this.primary : primary;
        long newSurface = (surface == 16) ? this.surface : surface;
        long newBackground = (background == 16) ? this.background : background;
        long newError = (error == 16) ? this.error : error;
        long newTertiary = (tertiary == 16) ? this.tertiary : tertiary;
        long newSecondary = (secondary == 16) ? this.secondary : secondary;
        long newHighlight = (highlight == 16) ? this.highlight : highlight;
        long newAccent = (accent == 16) ? this.accent : accent;
        long newOutline = (outline == 16) ? this.outline : outline;
        long newOverlay = (overlay == 16) ? this.overlay : overlay;
        long newDivider = (divider == 16) ? this.divider : divider;
        long newShadow = (shadow == 16) ? this.shadow : shadow;

        // The receiver is never modified; callers must keep the returned instance.
        return new ColorPalette(newPrimary, newSurface, newBackground, newError, newTertiary, newSecondary, newHighlight, newAccent, newOutline, newOverlay, newDivider, newShadow);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Because the class is final, comparing getClass values accepts the same objects an
        // instanceof check would, and it rejects null.
        if (other == null || getClass() != other.getClass()) return false;
        ColorPalette that = (ColorPalette) other;
        if (!fm0.valuesEqual(primary, that.primary)) return false;
        if (!fm0.valuesEqual(surface, that.surface)) return false;
        if (!fm0.valuesEqual(background, that.background)) return false;
        if (!fm0.valuesEqual(error, that.error)) return false;
        if (!fm0.valuesEqual(tertiary, that.tertiary)) return false;
        if (!fm0.valuesEqual(secondary, that.secondary)) return false;
        if (!fm0.valuesEqual(highlight, that.highlight)) return false;
        if (!fm0.valuesEqual(accent, that.accent)) return false;
        if (!fm0.valuesEqual(outline, that.outline)) return false;
        if (!fm0.valuesEqual(overlay, that.overlay)) return false;
        if (!fm0.valuesEqual(divider, that.divider)) return false;
        if (!fm0.valuesEqual(shadow, that.shadow)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int colorK = fm0.DEFAULT;
        // The fold order (background, surface, primary, secondary, tertiary, error, outline,
        // accent, highlight, shadow, divider) differs from the declaration order. Reordering these
        // calls changes the hash values but not equality.
        int hash = Long.hashCode(background);
        hash = HashUtils.combine(surface, hash * 31, 31);
        hash = HashUtils.combine(primary, hash, 31);
        hash = HashUtils.combine(secondary, hash, 31);
        hash = HashUtils.combine(tertiary, hash, 31);
        hash = HashUtils.combine(error, hash, 31);
        hash = HashUtils.combine(outline, hash, 31);
        hash = HashUtils.combine(accent, hash, 31);
        hash = HashUtils.combine(highlight, hash, 31);
        hash = HashUtils.combine(shadow, hash, 31);
        hash = HashUtils.combine(divider, hash, 31);
        // overlay is added last without a further multiplication, unlike the slots folded in
        // before it.
        return Long.hashCode(overlay) + hash;
    }
}
