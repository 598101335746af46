/*
 * Packs many two-argument callbacks into one class. Each instance stores an integer `switchId` and
 * two captured objects, and `invoke` casts the captures and both call arguments to the types the
 * selected case expects. Many cases just forward to screen-level composable functions with the
 * composer and changed flags. Others compute cross-axis slot sizes and positions for grid layouts,
 * release remembered slot values, compose a lazy item for a cached key, or accumulate scroll
 * deltas. The captures must match the case chosen by `switchId`, because a mismatch only shows up
 * as a `ClassCastException` inside `invoke`.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.welrovan.hype.components.dev.LeetCodeCardKt;
import com.welrovan.hype.data.local.model.IconContext;
import com.welrovan.hype.data.network.model.StreakData;
import com.welrovan.hype.data.room.model.HomeElementEntity;
import com.welrovan.hype.presentation.billing.BillingViewModel;
import com.welrovan.hype.presentation.dev.LeetCodeUiState;
import com.welrovan.hype.presentation.help.HelpScreenKt;
import com.welrovan.hype.presentation.home.HomeElementViewModel;
import com.welrovan.hype.presentation.home.NewHomeKt;
import com.welrovan.hype.presentation.premium.PremiumScreenKt;
import com.welrovan.hype.presentation.settings.dialogs.SearchEngineSelectionDialogKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt;
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsViewModel;
import com.welrovan.hype.presentation.settings.hidden.HiddenAppsViewModel;
import com.welrovan.hype.presentation.settings.hidden.HiddenScreenKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsKt;
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreenKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsViewModel;
import com.welrovan.hype.presentation.settings.icon.IconSettingsKt;
import com.welrovan.hype.presentation.settings.miscellaneous.MiscScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.MainWrappedScreenKt;
import com.welrovan.hype.presentation.wrapped.screens.WrappedPalette;

import java.util.List;

public final class ComposeLambdaWrapper2 implements LambdaFunction {
    /**
     * Selects the case that `invoke` runs; any value outside 0 to 28 falls through to the default
     * branch.
     */
    public final int switchId;
    /**
     * The runtime types of the captured values depend on `switchId`, and `invoke` casts them
     * without checks.
     */
    public final Object firstCapture;
    public final Object secondCapture;

    // Staggered grid slot calculation; the cells spec itself is not kept.
    public ComposeLambdaWrapper2(PaddingValues2 padding, GridCellsSpec cells, HorizontalArrangement arrangement) {
        // Pins the id to 12, so `invoke` runs the two-column staggered slot calculation with
        // padding and arrangement as the captures.
        this.switchId = 12;
        this.firstCapture = padding;
        this.secondCapture = arrangement;
    }

    /**
     * General form; callers must pair `switchId` with captures of the types that its case casts
     * to.
     */
    public ComposeLambdaWrapper2(int switchId, Object firstCapture, Object secondCapture) {
        this.switchId = switchId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    public ComposeLambdaWrapper2(int ignoredTag, int switchId, Object firstCapture, Object secondCapture) {
        this.switchId = switchId;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * `obj` and `obj2` are the call-time arguments. Usually they are the composer and the boxed
     * changed flags, but some cases get density and constraints, a scope and constraints, an index
     * and a slot value, or Float values.
     */
    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        switch (switchId) {
            case 0: {
                // Slot-release callback: `obj` is the slot index and `obj2` is the value stored
                // there. Lifecycle callbacks go to the tracker's `releasing`, and ReusableObserver
                // values are left alone. ObserverHolder and ScopeHolder2 values have their slot
                // cleared through SlotUtils first and are then forgotten or released. Any other
                // value is ignored, and every path returns `UnitValue.INSTANCE`.
                SlotReleaser releaser = (SlotReleaser) firstCapture;
                MeasureScope2 vd = (MeasureScope2) secondCapture;
                int index = ((Integer) obj).intValue();
                if (obj2 instanceof NodeLifecycleCallback) {
                    ((RememberTracker) releaser.observerTracker).releasing((NodeLifecycleCallback) obj2);
                } else if (!(obj2 instanceof ReusableObserver)) {
                    if (obj2 instanceof ObserverHolder) {
                        SlotUtils.clearSlot(vd, index, obj2);
                        releaser.forget((ObserverHolder) obj2);
                    } else if (obj2 instanceof ScopeHolder2) {
                        SlotUtils.clearSlot(vd, index, obj2);
                        ((ScopeHolder2) obj2).release();
                    }
                }
                return UnitValue.INSTANCE;
            }
            // Cases 1 through 7 pass both captures plus the composer and the boxed changed flags
            // to a screen composable and return its result. Case 7 instead takes two Integers as
            // its last two arguments.
            case 1:
                return GestureSettingsKt.labeledActionRow((String) firstCapture, (OneArgFunction) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 2:
                return GestureSettingsKt.gestureSettingsScreenContent((GestureSettingsViewModel) firstCapture, (MutableStateHolder) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 3:
                return HelpScreenKt.helpSheetContent((SheetStateHolder) firstCapture, (String) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 4:
                return HiddenScreenKt.hiddenAppsList((HiddenAppsViewModel) firstCapture, (AnimatedInt) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 5:
                return HiddenScreenKt.hiddenScreenTopBar((ScreenNavigator) firstCapture, (MutableStateHolder) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 6:
                return HomeSettingsKt.homeSettingsSheetContent((SheetStateHolder) firstCapture, (MutableStateHolder) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 7:
                return IconSettingsKt.iconItemContent((ComposableFunction) firstCapture, (IconContext) secondCapture, (Integer) obj, (Integer) obj2);
            case 8: {
                // Fixed-column grid slots: `obj` is the density and `obj2` holds constraints
                // packed in a long. The captured calculator splits the maximum width into cell
                // sizes, with the arrangement spacing rounded to pixels. The arrangement then
                // fills a position array of the same length.
                GridCellsCalculator cellsCalculator = (GridCellsCalculator) firstCapture;
                HorizontalArrangement arrangement = (HorizontalArrangement) secondCapture;
                PixelDensity density = (PixelDensity) obj;
                long j = ((LayoutConstraints) obj2).value;
                // `Integer.MAX_VALUE` as the maximum width means the parent gave no width bound.
                // That case is reported through `Checks.illegalArgument` before the width is used
                // for sizing.
                if (LayoutConstraints.maxWidth(j) == Integer.MAX_VALUE) {
                    Checks.illegalArgument("LazyVerticalGrid's width should be bound by parent.");
                }
                int width = LayoutConstraints.maxWidth(j);
                int[] sizes = ListAccessor.toIntArray(cellsCalculator.calculateCellSizes(density, width, density.roundToPx(arrangement.getSpacing())));
                int[] positions = new int[sizes.length];
                // `arrange` fills `positions` in place, so each entry is the start offset of the
                // matching size. Layout always uses `LayoutDirectionEnum.Ltr` here.
                arrangement.arrange(density, width, sizes, LayoutDirectionEnum.Ltr, positions);
                return new CrossAxisSlots(sizes, positions);
            }
            case 9: {
                // Composes one lazy item for a cached entry. When the changed bits allow running,
                // the item provider is fetched from the factory's lambda on every run, and the
                // cached index is checked against its current count and keys.
                ItemContentFactory factory = (ItemContentFactory) firstCapture;
                CachedItemEntry entry = (CachedItemEntry) secondCapture;
                UiComposer composer = (UiComposer) obj;
                int changed = ((Integer) obj2).intValue();
                // Skip test shared by several cases. With changed 2, the low bits give `shouldRun`
                // false and `forceFlag` 0. With changed 3, `shouldRun` is true. `shouldExecute`
                // makes the final decision, and otherwise the group is skipped to its end.
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    ItemProvider2 itemProvider = (ItemProvider2) factory.itemProviderLambda.invoke();
                    int customItemIndex = entry.lastKnownIndex;
                    Object key = entry.key;
                    // The cached index may be stale; look the key up again when it no longer matches.
                    if (customItemIndex >= itemProvider.getItemCount() || !itemProvider.getKey(customItemIndex).equals(key)) {
                        // `getIndex` gives -1 when the key is gone. `lastKnownIndex` is only
                        // overwritten with a found index, so a missing key keeps the old value.
                        // For example, index 5 in a list of 4 fails the bounds test and forces
                        // this lookup.
                        customItemIndex = itemProvider.getIndex(key);
                        if (customItemIndex != -1) {
                            entry.lastKnownIndex = customItemIndex;
                        }
                    }
                    // Both branches open and close a replace group under different keys; only the
                    // found branch composes item content inside its group.
                    if (customItemIndex != -1) {
                        composerImpl.startReplaceGroup(-1664741271);
                        ContextPermissions.itemContent(itemProvider, factory.stateHolder, customItemIndex, entry.key, composerImpl, 0);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(-1664505826);
                        composerImpl.end(false);
                    }
                    // The dispose callback is remembered in the composer and rebuilt only when the
                    // entry instance changed or nothing has been remembered yet. It is then
                    // registered as a disposable effect keyed on the item key.
                    boolean stateChanges = composerImpl.changed(entry);
                    Object object = composerImpl.rememberedValue();
                    if (stateChanges || object == ComposerEmpty2.EMPTY) {
                        object = new LambdaDispatcher(6, entry);
                        composerImpl.updateRememberedValue(object);
                    }
                    EffectRunner.disposableEffect(key, (OneArgFunction) object, composerImpl);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 10: {
                ItemContentFactory factory = (ItemContentFactory) firstCapture;
                // Each call wraps the factory and subcompose scope in a new ItemMeasureScope and
                // lets the captured policy measure with the unpacked constraints.
                ItemMeasurePolicy policy = (ItemMeasurePolicy) secondCapture;
                SubcomposeScope scope = (SubcomposeScope) obj;
                long j = ((LayoutConstraints) obj2).value;
                return policy.measure(new ItemMeasureScope(factory, scope), j);
            }
            case 11: {
                // Uses the same skip test as case 9; when it runs, the captured content is invoked
                // with its scope and changed flags of 0.
                final ComposableContent content = (ComposableContent) firstCapture;
                final ContentScope contentScope = (ContentScope) secondCapture;
                UiComposer composer = (UiComposer) obj;
                int changed = ((Integer) obj2).intValue();
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    content.invoke(contentScope, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                // Start and end padding are read for left-to-right layout, and their sum in pixels
                // is removed from the maximum width before spacing is subtracted.
                PaddingValues2 padding = (PaddingValues2) firstCapture;
                HorizontalArrangement arrangement = (HorizontalArrangement) secondCapture;
                PixelDensity density = (PixelDensity) obj;
                long j = ((LayoutConstraints) obj2).value;
                if (LayoutConstraints.maxWidth(j) == Integer.MAX_VALUE) {
                    Checks.illegalArgument("LazyVerticalStaggeredGrid's width should be bound by parent.");
                }
                LayoutDirectionEnum ltr = LayoutDirectionEnum.Ltr;
                float startPadding = PaddingModifier.startPadding(padding, ltr);
                float horizontalPadding = PaddingModifier.endPadding(padding, ltr) + startPadding;
                // Worked example: max width 1000, padding rounding to 32 px and spacing 8 px give
                // `availableWidth` 968 and `cellSpace` 960. That yields `baseSize` 480,
                // `remainder` 0 and sizes [480, 480]. A `cellSpace` of 961 gives [481, 480].
                int availableWidth = LayoutConstraints.maxWidth(j) - density.roundToPx(horizontalPadding);
                int cellSpace = availableWidth - density.roundToPx(arrangement.getSpacing());
                // Integer division truncates toward zero, so a `cellSpace` of -3 gives `baseSize`
                // -1. Both columns then become 0, and the positions are still arranged within
                // `availableWidth`.
                int baseSize = cellSpace / 2;
                int remainder = cellSpace % 2;
                int[] sizes = new int[2];
                for (int column = 0; column < 2; column++) {
                    // Leftover pixels go to the first columns; negative space gives empty columns.
                    sizes[column] = baseSize < 0 ? 0 : (column < remainder ? 1 : 0) + baseSize;
                }
                int[] positions = new int[2];
                arrangement.arrange(density, availableWidth, sizes, ltr, positions);
                return new CrossAxisSlots(sizes, positions);
            }
            // Cases 13, 14, 16, 17, 18, 22, 23 and 26 forward in the same way as cases 1 through
            // 7.
            case 13:
                return LeetCodeCardKt.invokeProfileSection((LeetCodeUiState) firstCapture, (StreakData) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 14:
                return LeetCodeCardKt.invokeFriendsCard((List) firstCapture, (LeetCodeUiState) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 15: {
                // Under the shared skip test, applies the palette's headline color and HEADLINE
                // style around the captured content.
                final ListItemPalette palette = (ListItemPalette) firstCapture;
                final ComposableContent content = (ComposableContent) secondCapture;
                UiComposer composer = (UiComposer) obj;
                int changed = ((Integer) obj2).intValue();
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    StyleProviders.provideColorAndStyle(palette.headlineColor, TypographyKey.HEADLINE, content, composerImpl, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 16:
                return MainWrappedScreenKt.wrappedIconBadge((WrappedPalette) firstCapture, (Drawable) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 17:
                return MainWrappedScreenKt.wrappedPagerContent((MutableIntHolder) firstCapture, (List) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 18:
                return MiscScreenKt.blursSection((HomeSettingsViewModel) firstCapture, (MutableStateHolder) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 19: {
                final HostScope hostScope = (HostScope) firstCapture;
                final ComposableContent content = (ComposableContent) secondCapture;
                // The caller's changed flags are not passed on; `ChangedFlags.update(1)` is used
                // instead.
                HostScopeContent.render(hostScope, content, (UiComposer) obj, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            }
            // The same forwarding pattern, but the two call arguments are Floats rather than a
            // composer and flags.
            case 20:
                return NewHomeKt.elementOffset((HomeElementViewModel) firstCapture, (HomeElementEntity) secondCapture, (Float) obj, (Float) obj2);
            case 21: {
                // `obj` is the new absolute animated value. Only its difference from `lastValue`
                // is scrolled, and `lastValue` advances by the amount `performScroll` reports as
                // consumed. Example: with `lastValue` 10 and a new value of 25, the delta is 15.
                // If all 15 are consumed, `lastValue` becomes 25; if only 6 are, it becomes 16,
                // and the next delta is measured from 16.
                AnimationHolder animationHolder = (AnimationHolder) firstCapture;
                ScrollableStateHolder scrollHolder = (ScrollableStateHolder) secondCapture;
                float f = ((Float) obj).floatValue();
                animationHolder.lastValue += scrollHolder.scrollLogic.performScroll(f - animationHolder.lastValue);
                return UnitValue.INSTANCE;
            }
            case 22:
                return PremiumScreenKt.premiumPurchaseContent((BillingViewModel) firstCapture, (MutableStateHolder) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 23:
                return RadialWheelSettingsScreenKt.clearSearchButton((RadialWheelSettingsViewModel) firstCapture, (AnimatedInt) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 24: {
                // Under the shared skip test, emits one layout node with a top-start box policy
                // and the default modifier, then composes the content inside it.
                final ComposableContent content = (ComposableContent) firstCapture;
                final ContentScopeInstance contentScope = (ContentScopeInstance) secondCapture;
                UiComposer composer = (UiComposer) obj;
                int changed = ((Integer) obj2).intValue();
                boolean shouldRun = (changed & 3) != 2;
                int forceFlag = changed & 1;
                UiComposerImpl composerImpl = (UiComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    final LayoutPolicy policy = BoxPolicies.boxPolicy(AlignmentConstants.TOP_START, false);
                    final int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    final LocalValuesMap localValues = composerImpl.currentLocalMap();
                    final UiModifier modifier = ModifierMaterializer.materialize(composerImpl, DefaultModifier.INSTANCE);
                    NodeFactoryFunction nodeFactory = UiNodeSetters.nodeConstructor;
                    // A reusable node is started first, then created through the node constructor
                    // while inserting or reused otherwise. The setters must run after that and
                    // before `end(true)` closes the node.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerSetters.set(composerImpl, UiNodeSetters.setMeasurePolicy, policy);
                    ComposerSetters.set(composerImpl, UiNodeSetters.setResolvedLocals, localValues);
                    ComposerSetters.set(composerImpl, UiNodeSetters.setCompositeKeyHash, Integer.valueOf(keyHash));
                    ComposerSetters.reconcile(composerImpl, UiNodeSetters.onDeactivatedCheck);
                    ComposerSetters.set(composerImpl, UiNodeSetters.setModifier, modifier);
                    // The content receives the captured scope and a changed value of 6.
                    content.invoke(contentScope, composerImpl, Integer.valueOf(6));
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            case 25: {
                // Same delta accumulation as case 21, with the consumer's `consumeDelta` deciding
                // how much of the difference is taken.
                final AnimationHolder animationHolder = (AnimationHolder) firstCapture;
                final ScrollConsumer consumer = (ScrollConsumer) secondCapture;
                final float value = ((Float) obj).floatValue();
                animationHolder.lastValue += consumer.consumeDelta(value - animationHolder.lastValue);
                return UnitValue.INSTANCE;
            }
            case 26:
                return SearchEngineSelectionDialogKt.renderCloseAction((ZeroArgFunction) firstCapture, (String) secondCapture, (UiComposer) obj, (Integer) obj2);
            case 27: {
                // Cases 27, 28 and the default delegate to a container, a surface, or the host's
                // `renderDrawable`, with fixed flags from `ChangedFlags.update` instead of the
                // caller's.
                final UiModifier modifier = (UiModifier) firstCapture;
                final LambdaFunction content = (LambdaFunction) secondCapture;
                ModifierContainer.container(modifier, content, (UiComposer) obj, ChangedFlags.update(1));
                return UnitValue.INSTANCE;
            }
            case 28: {
                final UiModifier modifier = (UiModifier) firstCapture;
                final ComposableContent content = (ComposableContent) secondCapture;
                SurfaceLayout.surface(modifier, content, (UiComposer) obj, ChangedFlags.update(49));
                return UnitValue.INSTANCE;
            }
            // Reached for any `switchId` not listed above, such as 29 or -1.
            default: {
                AlignmentConstants host = (AlignmentConstants) firstCapture;
                Drawable drawable = (Drawable) secondCapture;
                host.renderDrawable(drawable, (UiComposer) obj, ChangedFlags.update(49));
                return UnitValue.INSTANCE;
            }
        }
    }
}
