/*
 * Exposes three static font weight constants, each assigned once in the static initializer from
 * FontWeightValue's TITLE, BODY and LABEL values.
 */
package unnamed;

public abstract class TypographyTokens2 {
    public static final FontWeightValue titleStyle;

    public static final FontWeightValue bodyStyle;

    public static final FontWeightValue labelStyle;

    static {
        FontWeightValue weight = FontWeightValue.TITLE;
        titleStyle = weight;
        weight = FontWeightValue.BODY;
        bodyStyle = weight;
        weight = FontWeightValue.LABEL;
        labelStyle = weight;
    }
}
