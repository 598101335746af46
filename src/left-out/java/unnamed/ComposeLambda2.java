/*
 * Multi-purpose Compose lambda with three arguments. kind selects one of eight behaviours, and
 * each uses the captured object and the boolean flag. Kinds 0 and 6 build a modifier or a layout
 * directly, kind 2 draws content followed by a drop-down arrow, and the other kinds forward to
 * screen functions. The two constructors differ only in parameter order.
 */
package unnamed;

import com.welrovan.hype.components.drawer.AppUsageCardKt;
import com.welrovan.hype.presentation.drawer2.Drawer2DragAndDropKt;
import com.welrovan.hype.presentation.drawer2.Drawer2ItemPopupKt;
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt;
import com.welrovan.hype.presentation.home.pages.WidgetListUiState;

import java.util.ArrayList;
import java.util.List;

public final class ComposeLambda2 implements Function3 {
    public final int kind;
    public final Object captured;
    public final boolean flag;

    public ComposeLambda2(Object captured, boolean flag, int kind) {
        this.kind = kind;
        this.captured = captured;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                // Kind 0 returns a modifier that draws with the color from a composition local,
                // together with the captured click callback and flag.
                Function0 onClick = (Function0) captured;
                Modifier modifier = (Modifier) p1;
                Composer composer = (Composer) p2;
                ((Integer) p3).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // A replace group with a fixed key wraps the remember call, so its slot positions
                // stay stable between recompositions.
                composerImpl.startReplaceGroup(-196777734);
                long color = ((ColorHolder) composerImpl.consume(ColorHolderLocals.LOCAL)).color;
                // Non-short-circuit OR makes sure each changed() call runs and records its value.
                // The draw callback is rebuilt only when the color, the callback or the flag
                // differs, or when nothing has been remembered yet.
                boolean changed = (composerImpl.changed(color)) | (composerImpl.changed(onClick)) | (composerImpl.changed(flag));
                Object rememberedValue = composerImpl.rememberedValue();
                if (changed || rememberedValue == ComposerConstants.EMPTY) {
                    rememberedValue = new ColorDrawCallback(color, onClick, flag);
                    composerImpl.updateRememberedValue(rememberedValue);
                }
                Modifier modifier2 = ScaffoldKt.drawWith(modifier, (Function1) rememberedValue);
                composerImpl.endGroup(false);
                return modifier2;
            case 1:
                return AppUsageCardKt.appUsageListContent(this.flag, (List) captured, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 2:
                ComposableLambda composableLambda = (ComposableLambda) captured;
                SearchBarScope searchBarScope = (SearchBarScope) p1;
                Composer composer2 = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                // The mask 17 covers bits 0 and 4. The body is skipped only when the masked value
                // is 16, so flags of 16 or 48 lead to skipToGroupEnd.
                boolean shouldRun = (intValue & 17) != 16;
                int skipBit = intValue & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(skipBit, shouldRun)) {
                    // The captured content comes first, then a spacer of icon width, then the
                    // arrow icon.
                    composableLambda.invoke(composerImpl2, 0);
                    float spacing = DropdownMetrics.iconSpacing;
                    DefaultModifier defaultModifier = DefaultModifier.INSTANCE;
                    Composables.spacer(composerImpl2, SizeModifier.width(defaultModifier, spacing));
                    // The drop-down arrow icon is built once and cached.
                    TextStyleSpec textStyleSpec = ScaffoldKt.arrowDropDown;
                    if (textStyleSpec == null) {
                        // The builder uses a 24 by 24 size and viewport.
                        VectorBuilder builder = new VectorBuilder("Filled.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                        int fillType = VectorDefaults.ZERO;
                        SolidFill fill = new SolidFill(ColorUtils.BLACK);
                        ArrayList arrayList = new ArrayList(32);
                        // The path is a move to (7,10), a relative line to (12,15), another to
                        // (17,10), then a close, which gives a downward-pointing triangle.
                        arrayList.add(new MoveTo(7.0f, 10.0f));
                        arrayList.add(new RelativeLineTo(5.0f, 5.0f));
                        arrayList.add(new RelativeLineTo(5.0f, -5.0f));
                        arrayList.add(ClosePath.INSTANCE);
                        VectorBuilder.addPath(builder, arrayList, fill);
                        textStyleSpec = builder.build();
                        ScaffoldKt.arrowDropDown = textStyleSpec;
                    }
                    String description;
                    // Each branch uses its own replace-group key, so toggling flag swaps groups
                    // instead of misaligning the remembered slots.
                    if (flag) {
                        composerImpl2.startReplaceGroup(1509384391);
                        description = ComposeDefaults.stringResource(composerImpl2, 2131821700);
                        composerImpl2.endGroup(false);
                    } else {
                        composerImpl2.startReplaceGroup(1509478662);
                        description = ComposeDefaults.stringResource(composerImpl2, 2131821704);
                        composerImpl2.endGroup(false);
                    }
                    // When flag is true the arrow is rotated 180 degrees so that it points up.
                    Icon.render(textStyleSpec, description, BackgroundModifier.rotate(defaultModifier, flag ? 180.0f : 0.0f), 0L, composerImpl2, 0, 8);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                return Drawer2DragAndDropKt.dragAndDropContent(this.flag, (Function1) captured, (ContentScope) p1, (Composer) p2, (Integer) p3);
            case 4:
                return Drawer2ItemPopupKt.measurePopup((DrawerPopupState) captured, this.flag, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            case 5:
                return GlobalSearchScreenKt.searchSectionContent(this.flag, (MutableState) captured, (ColumnScope) p1, (Composer) p2, (Integer) p3);
            case 6:
                AnimatedInt animatedInt = (AnimatedInt) captured;
                MeasureScope measureScope = (MeasureScope) p1;
                // Kind 6 measures the child with the incoming constraints and reports the child's
                // own width and height. Placement is left to PlacementLambda together with the
                // animated value and the flag.
                Placeable placeable = ((Measurable) p2).measure(((Constraints) p3).value);
                int width = placeable.width;
                int height = placeable.height;
                PlacementLambda placement = new PlacementLambda(animatedInt, flag, placeable, 3);
                return measureScope.layout(width, height, EmptyModifier.EMPTY, placement);
            default:
                // The default branch handles kind 7 and any other unlisted kind.
                return WidgetListPageKt.widgetListItem((WidgetListUiState) captured, this.flag, (LazyItemScope) p1, (Composer) p2, (Integer) p3);
        }
    }

    /**
     * Same fields as the first constructor; only the order of arguments differs.
     */
    public ComposeLambda2(boolean flag, Object captured, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.captured = captured;
    }
}
