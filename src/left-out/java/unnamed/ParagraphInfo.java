/*
 * Places one paragraph's layout inside a larger text by recording its character range, line range
 * and vertical span. It converts between paragraph-local and whole-text coordinates: offsets move
 * by startIndex and rectangles by top, with a method for each direction. Text ranges are packed
 * with the start in the high 32 bits and the end in the low 32 bits. equals compares the paragraph
 * by reference and every other field by value.
 */
package unnamed;

public final class ParagraphInfo {
    public final TextParagraphLayout paragraph;
    public final int startIndex;
    public final int endIndex;
    public final int startLineIndex;
    public final int endLineIndex;
    public final float top;
    public final float bottom;

    public ParagraphInfo(TextParagraphLayout paragraph, int startIndex, int endIndex, int startLineIndex, int endLineIndex, float top, float bottom) {
        this.paragraph = paragraph;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startLineIndex = startLineIndex;
        this.endLineIndex = endLineIndex;
        this.top = top;
        this.bottom = bottom;
    }

    public final Rect2 translateByTop(Rect2 rect) {
        // Builds an offset with x set to 0 and y set to top as float bits, so the rectangle shifts
        // only vertically.
        long topInset = (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(this.top) & 0xFFFFFFFFL;
        return rect.translate(topInset);
    }

    public final long shiftToParagraph(long index, boolean isCursor) {
        long offset = index;
        // For a cursor, the zero range is returned unchanged instead of being shifted by
        // startIndex.
        if (isCursor) {
            long zero = TextRangeValues.ZERO;
            if (TextRangeValues.isEqual(offset, zero)) {
                return zero;
            }
        }
        // Both ends move by startIndex; with startIndex 100, the range 3..7 becomes 103..107.
        return ModifierFactory.textRange((int) (offset >> 32) + startIndex, (int) (offset & 0xFFFFFFFFL) + startIndex);
    }

    public final Rect2 untranslateByTop(Rect2 rect) {
        float topOffset = -this.top;
        // Same packing as translateByTop but with top negated, so the two calls undo each other.
        return rect.translate((long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(topOffset) & 0xFFFFFFFFL);
    }

    public final int clampToParagraph(int index) {
        int endIdx = endIndex;
        int startIdx = startIndex;
        // The index is clamped to startIndex..endIndex and then made local; with a range of
        // 100..150, index 180 gives 50 and index 20 gives 0.
        return SqlExecutor.coerceIn(index, startIdx, endIdx) - startIdx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParagraphInfo)) {
            return false;
        }
        ParagraphInfo info = (ParagraphInfo) other;
        return this.paragraph == info.paragraph &&
                this.startIndex == info.startIndex &&
                this.endIndex == info.endIndex &&
                this.startLineIndex == info.startLineIndex &&
                this.endLineIndex == info.endLineIndex &&
                Float.compare(this.top, info.top) == 0 &&
                Float.compare(this.bottom, info.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, each step multiplying by 31.
        int result = this.paragraph.hashCode() * 31;
        result = HashMix.mixInt(this.startIndex, result, 31);
        result = HashMix.mixInt(this.endIndex, result, 31);
        result = HashMix.mixInt(this.startLineIndex, result, 31);
        result = HashMix.mixFloat(HashMix.mixInt(this.endLineIndex, result, 31), 31, this.top);
        return Float.hashCode(this.bottom) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ParagraphInfo(");
        sb.append("paragraph=").append(this.paragraph).append(", ");
        sb.append("startIndex=").append(this.startIndex).append(", ");
        sb.append("endIndex=").append(this.endIndex).append(", ");
        sb.append("startLineIndex=").append(this.startLineIndex).append(", ");
        sb.append("endLineIndex=").append(this.endLineIndex).append(", ");
        sb.append("top=").append(this.top).append(", ");
        sb.append("bottom=").append(this.bottom);
        sb.append(')');
        return sb.toString();
    }

}
