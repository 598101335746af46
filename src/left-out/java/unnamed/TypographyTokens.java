/*
 * Value holder for thirty text styles: fifteen base roles and fifteen emphasized counterparts.
 * Both constructors fill each emphasized field with the very same object as its base field. The
 * second constructor takes every role from DefaultTextStyles.DEFAULT except bodyLarge, which
 * depends on a mask. equals, hashCode and toString each cover all thirty fields, so adding a style
 * means updating all three.
 */
package unnamed;

public final class TypographyTokens {

    /**
     * Fields are final and set only through the fifteen-argument constructor, so changing a style
     * needs a new instance.
     */
    public final TextStyle2 displayLarge;
    public final TextStyle2 displayMedium;
    public final TextStyle2 displaySmall;
    public final TextStyle2 headlineLarge;
    public final TextStyle2 headlineMedium;
    public final TextStyle2 headlineSmall;
    public final TextStyle2 titleLarge;
    public final TextStyle2 titleMedium;
    public final TextStyle2 titleSmall;
    public final TextStyle2 bodyLarge;
    public final TextStyle2 bodyMedium;
    public final TextStyle2 bodySmall;
    public final TextStyle2 labelLarge;
    public final TextStyle2 labelMedium;
    public final TextStyle2 labelSmall;
    /**
     * Each emphasized field holds the same reference as the base field of the same role, since no
     * constructor takes separate values for them.
     */
    public final TextStyle2 displayLargeEmphasized;
    public final TextStyle2 displayMediumEmphasized;
    public final TextStyle2 displaySmallEmphasized;
    public final TextStyle2 headlineLargeEmphasized;
    public final TextStyle2 headlineMediumEmphasized;
    public final TextStyle2 headlineSmallEmphasized;
    public final TextStyle2 titleLargeEmphasized;
    public final TextStyle2 titleMediumEmphasized;
    public final TextStyle2 titleSmallEmphasized;
    public final TextStyle2 bodyLargeEmphasized;
    public final TextStyle2 bodyMediumEmphasized;
    public final TextStyle2 bodySmallEmphasized;
    public final TextStyle2 labelLargeEmphasized;
    public final TextStyle2 labelMediumEmphasized;
    public final TextStyle2 labelSmallEmphasized;

    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits before the thirty field comparisons.
        if (this == obj) {
            return true;
        }
        // Any argument that is not a TypographyTokens is unequal, null included, since instanceof
        // is false for null.
        if (!(obj instanceof TypographyTokens)) {
            return false;
        }
        TypographyTokens other = (TypographyTokens) obj;
        // Base styles are compared first, in declaration order, through Comparisons.areEqual. The
        // first mismatch returns false without checking the rest.
        if (!Comparisons.areEqual(this.displayLarge, other.displayLarge) || !Comparisons.areEqual(this.displayMedium, other.displayMedium) || !Comparisons.areEqual(this.displaySmall, other.displaySmall) || !Comparisons.areEqual(this.headlineLarge, other.headlineLarge) || !Comparisons.areEqual(this.headlineMedium, other.headlineMedium) || !Comparisons.areEqual(this.headlineSmall, other.headlineSmall) || !Comparisons.areEqual(this.titleLarge, other.titleLarge) || !Comparisons.areEqual(this.titleMedium, other.titleMedium) || !Comparisons.areEqual(this.titleSmall, other.titleSmall) || !Comparisons.areEqual(this.bodyLarge, other.bodyLarge) || !Comparisons.areEqual(this.bodyMedium, other.bodyMedium) || !Comparisons.areEqual(this.bodySmall, other.bodySmall) || !Comparisons.areEqual(this.labelLarge, other.labelLarge) || !Comparisons.areEqual(this.labelMedium, other.labelMedium) || !Comparisons.areEqual(this.labelSmall, other.labelSmall)) {
            return false;
        }
        // The emphasized styles are only checked once all fifteen base styles match.
        if (!Comparisons.areEqual(this.displayLargeEmphasized, other.displayLargeEmphasized) || !Comparisons.areEqual(this.displayMediumEmphasized, other.displayMediumEmphasized) || !Comparisons.areEqual(this.displaySmallEmphasized, other.displaySmallEmphasized) || !Comparisons.areEqual(this.headlineLargeEmphasized, other.headlineLargeEmphasized) || !Comparisons.areEqual(this.headlineMediumEmphasized, other.headlineMediumEmphasized) || !Comparisons.areEqual(this.headlineSmallEmphasized, other.headlineSmallEmphasized) || !Comparisons.areEqual(this.titleLargeEmphasized, other.titleLargeEmphasized) || !Comparisons.areEqual(this.titleMediumEmphasized, other.titleMediumEmphasized) || !Comparisons.areEqual(this.titleSmallEmphasized, other.titleSmallEmphasized) || !Comparisons.areEqual(this.bodyLargeEmphasized, other.bodyLargeEmphasized) || !Comparisons.areEqual(this.bodyMediumEmphasized, other.bodyMediumEmphasized) || !Comparisons.areEqual(this.bodySmallEmphasized, other.bodySmallEmphasized) || !Comparisons.areEqual(this.labelLargeEmphasized, other.labelLargeEmphasized) || !Comparisons.areEqual(this.labelMediumEmphasized, other.labelMediumEmphasized) || !Comparisons.areEqual(this.labelSmallEmphasized, other.labelSmallEmphasized)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing starts from displayLarge's own hash times 31 and folds in each later field with
        // HashUtils.accumulate and multiplier 31, from displayMedium on. displayLarge is
        // dereferenced directly, so hashCode needs it to be non-null.
        int hash = HashUtils.accumulate(this.displayMedium, this.displayLarge.hashCode() * 31, 31);
        int hash2 = HashUtils.accumulate(this.headlineLarge, HashUtils.accumulate(this.displaySmall, hash, 31), 31);
        // The fold runs through every remaining field in declaration order. labelSmallEmphasized
        // is added last without the multiplier, and is also dereferenced directly, so it too must
        // be non-null here.
        return HashUtils.accumulate(this.labelMediumEmphasized, HashUtils.accumulate(this.labelLargeEmphasized, HashUtils.accumulate(this.bodySmallEmphasized, HashUtils.accumulate(this.bodyMediumEmphasized, HashUtils.accumulate(this.bodyLargeEmphasized, HashUtils.accumulate(this.titleSmallEmphasized, HashUtils.accumulate(this.titleMediumEmphasized, HashUtils.accumulate(this.titleLargeEmphasized, HashUtils.accumulate(this.headlineSmallEmphasized, HashUtils.accumulate(this.headlineMediumEmphasized, HashUtils.accumulate(this.headlineLargeEmphasized, HashUtils.accumulate(this.displaySmallEmphasized, HashUtils.accumulate(this.displayMediumEmphasized, HashUtils.accumulate(this.displayLargeEmphasized, HashUtils.accumulate(this.labelSmall, HashUtils.accumulate(this.labelMedium, HashUtils.accumulate(this.labelLarge, HashUtils.accumulate(this.bodySmall, HashUtils.accumulate(this.bodyMedium, HashUtils.accumulate(this.bodyLarge, HashUtils.accumulate(this.titleSmall, HashUtils.accumulate(this.titleMedium, HashUtils.accumulate(this.titleLarge, HashUtils.accumulate(this.headlineSmall, HashUtils.accumulate(this.headlineMedium, hash2, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31) + this.labelSmallEmphasized.hashCode();
    }

    @Override
    public final String toString() {
        // Lists every field as name=value in declaration order under a Typography prefix, using
        // each style's own toString. A null field prints as null rather than failing.
        return "Typography(displayLarge=" + this.displayLarge + ", displayMedium=" + this.displayMedium + ",displaySmall=" + this.displaySmall + ", headlineLarge=" + this.headlineLarge + ", headlineMedium=" + this.headlineMedium + ", headlineSmall=" + this.headlineSmall + ", titleLarge=" + this.titleLarge + ", titleMedium=" + this.titleMedium + ", titleSmall=" + this.titleSmall + ", bodyLarge=" + this.bodyLarge + ", bodyMedium=" + this.bodyMedium + ", bodySmall=" + this.bodySmall + ", labelLarge=" + this.labelLarge + ", labelMedium=" + this.labelMedium + ", labelSmall=" + this.labelSmall + ", displayLargeEmphasized=" + this.displayLargeEmphasized + ", displayMediumEmphasized=" + this.displayMediumEmphasized + ", displaySmallEmphasized=" + this.displaySmallEmphasized + ", headlineLargeEmphasized=" + this.headlineLargeEmphasized + ", headlineMediumEmphasized=" + this.headlineMediumEmphasized + ", headlineSmallEmphasized=" + this.headlineSmallEmphasized + ", titleLargeEmphasized=" + this.titleLargeEmphasized + ", titleMediumEmphasized=" + this.titleMediumEmphasized + ", titleSmallEmphasized=" + this.titleSmallEmphasized + ", bodyLargeEmphasized=" + this.bodyLargeEmphasized + ", bodyMediumEmphasized=" + this.bodyMediumEmphasized + ", bodySmallEmphasized=" + this.bodySmallEmphasized + ", labelLargeEmphasized=" + this.labelLargeEmphasized + ", labelMediumEmphasized=" + this.labelMediumEmphasized + ", labelSmallEmphasized=" + this.labelSmallEmphasized + ")";
    }

    /**
     * Takes the fifteen base styles and stores each reference as given, without null checks. Each
     * reference is reused for its emphasized twin.
     */
    public TypographyTokens(TextStyle2 displayLarge, TextStyle2 displayMedium, TextStyle2 displaySmall, TextStyle2 headlineLarge, TextStyle2 headlineMedium, TextStyle2 headlineSmall, TextStyle2 titleLarge, TextStyle2 titleMedium, TextStyle2 titleSmall, TextStyle2 bodyLarge, TextStyle2 bodyMedium, TextStyle2 bodySmall, TextStyle2 labelLarge, TextStyle2 labelMedium, TextStyle2 labelSmall) {
        this.displayLarge = displayLarge;
        this.displayMedium = displayMedium;
        this.displaySmall = displaySmall;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
        this.bodyLarge = bodyLarge;
        this.bodyMedium = bodyMedium;
        this.bodySmall = bodySmall;
        this.labelLarge = labelLarge;
        this.labelMedium = labelMedium;
        this.labelSmall = labelSmall;
        // From here on, each emphasized field takes the base argument of the same role, e.g.
        // displayLargeEmphasized gets displayLarge.
        this.displayLargeEmphasized = displayLarge;
        this.displayMediumEmphasized = displayMedium;
        this.displaySmallEmphasized = displaySmall;
        this.headlineLargeEmphasized = headlineLarge;
        this.headlineMediumEmphasized = headlineMedium;
        this.headlineSmallEmphasized = headlineSmall;
        this.titleLargeEmphasized = titleLarge;
        this.titleMediumEmphasized = titleMedium;
        this.titleSmallEmphasized = titleSmall;
        this.bodyLargeEmphasized = bodyLarge;
        this.bodyMediumEmphasized = bodyMedium;
        this.bodySmallEmphasized = bodySmall;
        this.labelLargeEmphasized = labelLarge;
        this.labelMediumEmphasized = labelMedium;
        this.labelSmallEmphasized = labelSmall;
    }

    /** Uses the default styles; bodyLarge comes from the argument unless bit 0x200 of the mask is set. */
    public TypographyTokens(TextStyle2 bodyLarge, int defaultsMask) {
        // Worked example: a mask of 32767 has bit 0x200 set (32767 & 0x200 = 0x200), so the
        // argument is ignored even when null. A mask of 0 keeps the argument, and no other bit of
        // the mask is read.
        this(DefaultTextStyles.DEFAULT.displayLarge, DefaultTextStyles.DEFAULT.displayMedium, DefaultTextStyles.DEFAULT.displaySmall, DefaultTextStyles.DEFAULT.headlineLarge, DefaultTextStyles.DEFAULT.headlineMedium, DefaultTextStyles.DEFAULT.headlineSmall, DefaultTextStyles.DEFAULT.titleLarge, DefaultTextStyles.DEFAULT.titleMedium, DefaultTextStyles.DEFAULT.titleSmall, (defaultsMask & 0x200) != 0 ? DefaultTextStyles.DEFAULT.bodyLarge : bodyLarge, DefaultTextStyles.DEFAULT.bodyMedium, DefaultTextStyles.DEFAULT.bodySmall, DefaultTextStyles.DEFAULT.labelLarge, DefaultTextStyles.DEFAULT.labelMedium, DefaultTextStyles.DEFAULT.labelSmall);
    }
}
