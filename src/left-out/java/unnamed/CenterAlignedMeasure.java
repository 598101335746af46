/*
 * Measures the child with the incoming constraints unchanged, then widens the reported size to the
 * rounded minimum when enforcement is on and the minimum is a positive number. The alignment map
 * is created lazily, kept on the node and reused by later passes.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Measures the content at least as large as a minimum size read from a local, and records
 * the offsets that center the content in the enlarged space as alignment lines.
 */
public final class CenterAlignedMeasure extends ModifierNode implements MeasuringModifier, IntrinsicMeasurePolicy {
    public LinkedHashMap alignmentLines;
    @Override
    public final LayoutMeasureResult measure(LayoutMeasureScope $this$measure, MeasurableChild measurable, long constraints) {
        float minHeightDp = ((DpValue) ChannelHelper.getLocal(this, AlignmentLocals.MIN_SIZE)).value;
        // Only negative values are raised to zero. NaN fails this test and passes through, which
        // later turns enforcement off and sets minPx to 0.
        if (minHeightDp < 0.0f) {
            minHeightDp = 0.0f;
        }

        MeasuredContent placeable = measurable.measure(constraints);

        boolean enforceMin = this.enforceMinimum &&
                !Float.isNaN(minHeightDp) && DpValue.compare(minHeightDp, 0.0f) > 0;

        int minPx;
        if (!Float.isNaN(minHeightDp)) {
            minPx = $this$measure.roundToPx(minHeightDp);
        } else {
            minPx = 0;
        }

        int contentWidth = placeable.width;
        if (enforceMin) {
            contentWidth = Math.max(contentWidth, minPx);
        }

        int contentHeight = placeable.height;
        if (enforceMin) {
            contentHeight = Math.max(contentHeight, minPx);
        }

        if (enforceMin) {
            LinkedHashMap tempAlignmentLines = this.alignmentLines;
            if (tempAlignmentLines == null) {
                tempAlignmentLines = new LinkedHashMap(2);
                this.alignmentLines = tempAlignmentLines;
            }

            // Example: minPx 48 with a 24 by 30 child reports 48 by 48, a first value of 12 and a
            // last value of 9. A child larger than minPx gives a negative half, which is stored as
            // 0.
            int firstBaseline = Math.round((minPx - placeable.width) / 2.0f);
            tempAlignmentLines.put(AlignmentLocals.FIRST_BASELINE, firstBaseline < 0 ? 0 : firstBaseline);

            int lastBaseline = Math.round((minPx - placeable.height) / 2.0f);
            tempAlignmentLines.put(AlignmentLocals.LAST_BASELINE, lastBaseline < 0 ? 0 : lastBaseline);
        }

        // Once allocated, the map is reported on every later pass, including passes where
        // enforcement is off, and it still holds the values from the last enforced pass.
        Map finalAlignmentLines = this.alignmentLines;
        if (finalAlignmentLines == null) {
            finalAlignmentLines = EmptyModifier.EMPTY_MAP;
        }

        return $this$measure.layout(contentWidth, contentHeight, finalAlignmentLines,
                new PlacementBlock(contentWidth, contentHeight, placeable));
    }

}
