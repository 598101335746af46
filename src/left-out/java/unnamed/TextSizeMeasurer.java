/*
 * Measures text by laying out a paragraph with the given style, density and fonts, and returns the
 * width and height rounded up and packed into one long.
 */
package unnamed;

public abstract class TextSizeMeasurer {
    public static final String SAMPLE_TEXT = StringExtensions.repeat(10, "");

    public static final long measureTextPacked(TextStyle2 textStyle, Density density, FontResolver fontResolver, String str, int i) {
        // Masking the rounded height keeps a negative value's sign bits out of the upper half, so
        // a 120 by 30 result packs as (120 << 32) | 30.
        Paragraph paragraph = SizeKt.createParagraph(str, textStyle, Constraints.create(0, 0, 0, 0, 15), density, fontResolver, i, 64);
        // first size in the high 32 bits, second in the low 32 bits
        return (((long) BorderStyleModifier.ceilToInt(paragraph.layoutInput.getWidth())) << 32) | (((long) BorderStyleModifier.ceilToInt(paragraph.getHeight())) & 4294967295L);
    }

    public static long measureSampleText(TextStyle2 textStyle, Density density, FontResolver fontResolver) {
        return measureTextPacked(textStyle, density, fontResolver, SAMPLE_TEXT, 1);
    }
}
