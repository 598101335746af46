/*
 * Holds text plus its styling values and gives each instance a sequential specId from a shared
 * static counter. Equality and hashing compare the text and every styling field but leave specId
 * out, so two specs built from the same values are equal even though their ids differ.
 */
package unnamed;

public final class TextStyleSpec {
    public static final sk0 counterLock = new sk0(18);
    public static int instanceCounter;
    public final float baselineShift;
    public final long color;
    public final x56 fontFamily;
    public final float fontSize;
    public final float letterSpacing;
    public final float lineHeight;
    public final int maxLines;
    public final int specId;
    public final String text;
    public final boolean underline;

    public TextStyleSpec(String text, float fontSize, float lineHeight, float letterSpacing, float baselineShift, x56 fontFamily, long color, int maxLines, boolean underline) {
        int i;

        sk0 dispose = counterLock;
        // Reading and bumping the counter under counterLock stops concurrent constructors from
        // getting the same id. After Integer.MAX_VALUE, the next id wraps to Integer.MIN_VALUE.
        synchronized (dispose) {
            i = instanceCounter;
            instanceCounter = i + 1;
        }
        this.text = text;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.fontFamily = fontFamily;
        this.color = color;
        this.maxLines = maxLines;
        this.underline = underline;
        specId = i;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TextStyleSpec) {
                TextStyleSpec textStyleSpec = (TextStyleSpec) other;
                String text = textStyleSpec.text;
                // letterSpacing and baselineShift are compared with ==, so a NaN in either makes a
                // spec unequal to a copy of itself. fontSize and lineHeight go through eg1.b
                // instead.
                return tv2.j(this.text, text) && eg1.b(fontSize, textStyleSpec.fontSize) && eg1.b(lineHeight, textStyleSpec.lineHeight) && letterSpacing == textStyleSpec.letterSpacing && baselineShift == textStyleSpec.baselineShift && fontFamily.equals(textStyleSpec.fontFamily) && fm0.d(color, textStyleSpec.color) && maxLines == textStyleSpec.maxLines && underline == textStyleSpec.underline;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in the same order that equals compares them, passing 31 to
        // each helper.
        int result = so1.a(so1.a(so1.a(so1.a(this.text.hashCode() * 31, 31, fontSize), 31, lineHeight), 31, letterSpacing), 31, baselineShift);
        int withFamily = (fontFamily.hashCode() + result) * 31;
        int k = fm0.k;
        int withColor = ed4.h(color, withFamily, 31);
        int withMaxLines = so1.b(maxLines, withColor, 31);
        return Boolean.hashCode(underline) + withMaxLines;
    }
}
