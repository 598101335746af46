/*
 * Returns a ColumnMeasurer2 for a horizontal arrangement and a vertical alignment. The default
 * pair always gets one shared instance. Any other pair gets an instance cached in the composer's
 * remembered slot inside a replaceable group. The change bits in i, together with the composer's
 * own change check, decide whether that cached instance is rebuilt.
 */
package unnamed;

public abstract class ComposableCache {
    public static final ColumnMeasurer2 defaultPair = new ColumnMeasurer2(Arrangement.defaultHorizontal, AlignmentConstants.defaultVertical);

    public static final ColumnMeasurer2 rememberPair(HorizontalArrangement horizontalArrangement, VerticalBias verticalAlignment, Composer composer, int i) {
        // The default pair skips remembering, but it still opens and closes its own keyed group,
        // so both branches make balanced group calls.
        if (Comparisons.equal(horizontalArrangement, Arrangement.defaultHorizontal) && Comparisons.equal(verticalAlignment, AlignmentConstants.defaultVertical)) {
            GroupComposer groupComposer = (GroupComposer) composer;
            groupComposer.startReplaceableGroup(-1073830487);
            groupComposer.endReplaceableGroup(false);
            return defaultPair;
        }
        GroupComposer groupComposer = (GroupComposer) composer;
        groupComposer.startReplaceableGroup(-1073779616);
        // A parameter counts as changed when its change bits say so, or when they are unknown and the composer reports a change
        boolean zChanged = (((i & 0xe) ^ 6) > 4 && groupComposer.changed((Object) horizontalArrangement)) || (i & 6) == 4;
        // The alignment uses the 0x70 bits the same way: 0x10 means known unchanged, 0x20 means
        // known changed, and 0 or 0x40 asks the composer. Because of the non-short-circuit |, this
        // check runs even when the arrangement has already changed.
        boolean zChanged2 = ((((i & 0x70) ^ 0x30) > 32 && groupComposer.changed((Object) verticalAlignment)) || (i & 0x30) == 32) | zChanged;
        Object objRememberedValue = groupComposer.rememberedValue();
        // Rebuild when either input changed, or when the slot still holds the EMPTY sentinel
        // because nothing has been stored there yet.
        if (zChanged2 || objRememberedValue == ComposerEmpty2.EMPTY) {
            objRememberedValue = new ColumnMeasurer2(horizontalArrangement, verticalAlignment);
            groupComposer.updateRememberedValue(objRememberedValue);
        }
        ColumnMeasurer2 columnMeasurer2 = (ColumnMeasurer2) objRememberedValue;
        groupComposer.endReplaceableGroup(false);
        return columnMeasurer2;
    }
}
