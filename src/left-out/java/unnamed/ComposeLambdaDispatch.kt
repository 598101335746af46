/*
 * Bundles many small callbacks into one Lambda2 type. Each instance holds up to three captured
 * values and a kind number. invoke casts those values and its two parameters to the types that
 * kind needs, then either hands them to one screen function or builds layout nodes inline. For
 * most kinds p1 is the composer and p2 the changed-flags int, but kinds 12, 25, 26 and 27 take
 * domain values instead, such as an app entity, a float or a list. The kind fixed at construction
 * must agree with the stored values, because each cast throws on a mismatch or on null.
 */
package unnamed

import android.content.Context
import com.welrovan.hype.components.dev.GithubCardKt
import com.welrovan.hype.components.hidden.ChangePinDialogKt
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.network.model.GitHubStats
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.presentation.boarding.BoardingScreenKt
import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt
import com.welrovan.hype.presentation.focus.ExitDialogKt
import com.welrovan.hype.presentation.globalsearch.AppSearchResult
import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt
import com.welrovan.hype.presentation.home.HomeElementViewModel
import com.welrovan.hype.presentation.home.NewHomeKt
import com.welrovan.hype.presentation.home.components.wheels.OldWheelKt
import com.welrovan.hype.presentation.home.pages.PageOverviewModeKt
import com.welrovan.hype.presentation.phiWidgets.event.EventCounterKt
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt
import com.welrovan.hype.presentation.settings.dialogs.MinimalTimePickerDialogKt
import com.welrovan.hype.presentation.settings.drawer.AppDrawerSettingsKt
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt
import com.welrovan.hype.presentation.settings.home.HomeSettingsKt
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.presentation.wrapped.screens.MainWrappedScreenKt
import com.welrovan.hype.presentation.wrapped.screens.WrappedPalette
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * arg0 to arg2 carry no type here; only the branch for kind gives them one. Some branches read
 * them out of order, as kinds 5, 7 and 18 do.
 */
class ComposeLambdaDispatch(
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val kind: Int,
) : Lambda2 {

    /**
     * Stores onAppLaunched in arg1 and results in arg2, the slots kind 18 reads them back from.
     */
    constructor(searchState: SearchState?, results: List<*>?, onAppLaunched: OneArgFunction?) :
        this(searchState, onAppLaunched, results, 18)

    /**
     * Puts state first, so kind 5 finds it in arg0 and the callback in arg1.
     */
    constructor(onChange: OneArgFunction?, state: StateHolder?, label: String?) :
        this(state, onChange, label, 5)

    /**
     * The confirm callback goes to arg2; kind 7 passes it first to changePinContent.
     */
    constructor(onConfirm: ZeroArgFunction?, first: StateHolder?, second: StateHolder?) :
        this(first, second, onConfirm, 7)

    /**
     * The Int parameter is dropped, so only arg0, arg1, arg2 and kind reach the instance.
     */
    constructor(arg0: Any?, arg1: Any?, arg2: Lambda3?, unused: Int, kind: Int) :
        this(arg0, arg1, arg2, kind)

    /**
     * Inline branches return Unit, as do kinds that discard their call's result. Every other kind
     * returns whatever the called function returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 ignores p2 and passes a fixed flags value through updateChangedFlags
                // instead; kinds 8 and 24 do the same.
                Composables.hostContent(
                    arg0 as HostState,
                    arg1 as OneArgFunction,
                    arg2 as ZeroArgFunction,
                    p1 as UiComposer,
                    ComposeHelpers.updateChangedFlags(1)
                )
                Unit
            }
            1 -> {
                val modifier = arg0 as UiModifier
                val state = arg1 as StateHolder
                val content = arg2 as ComposableBlock
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // The low two bits of changed decide shouldRun. For changed = 2 they give 2, so
                // shouldRun is false; for 0, 1 or 3 it is true. The bit changed and 1 goes in as
                // the other input.
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as UiComposerImpl
                // When shouldExecute refuses, skipGroup runs and nothing below does, including
                // content.
                if (composerImpl.shouldExecute(changed and 1, shouldRun)) {
                    // The action is built once and cached in the composer's remembered slot. Later
                    // passes get the same SelectorAction back, so withAction receives the same
                    // object each time.
                    var action = composerImpl.rememberedValue()
                    if (action === ComposerSentinel.empty) {
                        action = SelectorAction(1, state)
                        composerImpl.updateRememberedValue(action)
                    }
                    val actionModifier = ModifierOps.withAction(modifier, action as OneArgFunction)
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.boxAlignment, true)
                    // The compound key hash is folded from Long to Int before it is set on the
                    // node.
                    val keyHash = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
                    val locals = composerImpl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composerImpl, actionModifier)
                    val factory = ComposeNodeKeys.factory
                    // Node steps follow a fixed order: start, create when inserting or reuse
                    // otherwise, the setters, content, then end. The setters come after create or
                    // reuse so they update that node. Content runs before endNode, so whatever it
                    // emits falls inside this node.
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.reuseNode()
                    }
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setMeasurePolicy, measurePolicy)
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setLocals, locals)
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setKeyHash, keyHash)
                    NodeUpdater.apply(composerImpl, ComposeNodeKeys.applyKeyHash)
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setModifier, materialized)
                    content.invoke(composerImpl, 0)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipGroup()
                }
                Unit
            }
            // Kinds 2 to 7 forward to screen functions, and the value each returns is invoke's
            // result.
            2 -> AppDrawerSettingsKt.DrawerSettingsColumn(
                arg0 as AnimatedInt,
                arg1 as StateHolder,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            3 -> AppDrawerSettingsKt.drawerSettingsPanel(
                arg0 as DrawerSettingsViewModel,
                arg1 as AnimatedInt,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            4 -> AppDrawerSettingsKt.drawerOptionList(
                arg0 as ArrayList<*>,
                arg1 as OneArgFunction,
                arg2 as String,
                p1 as UiComposer,
                p2 as Int
            )
            // Kind 5 passes arg1 before arg0, matching the constructor that stores the state in
            // arg0.
            5 -> BoardingScreenKt.boardingStep(
                arg1 as OneArgFunction,
                arg0 as StateHolder,
                arg2 as String,
                p1 as UiComposer,
                p2 as Int
            )
            6 -> CategorySettingsKt.renderCategoryTabsContent(
                arg0 as AnimatedInt,
                arg1 as IntStateHolder,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            // The confirm callback is read from arg2 and passed first.
            7 -> ChangePinDialogKt.changePinContent(
                arg2 as ZeroArgFunction,
                arg0 as StateHolder,
                arg1 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            // A fixed flags value again; p2 is unused.
            8 -> {
                SurfaceComposables.surface(
                    arg0 as UiModifier,
                    arg1 as SurfaceStyle,
                    arg2 as ComposableBlock,
                    p1 as UiComposer,
                    ComposeHelpers.updateChangedFlags(385)
                )
                Unit
            }
            // Kind 9 emits a column holding two boxes: a weighted box for header and an anchored
            // box for a header bar that wraps body and trailing. It starts three nodes and ends
            // three. The two endNode calls at the very end close the bar box first and then the
            // column.
            9 -> {
                val header = arg0 as ComposableBlock
                val body = arg1 as ComposableBlock
                val trailing = arg2 as Lambda2
                val composer = p1 as UiComposer
                val changed = p2 as Int
                // Same skip test as kind 1: low bits of 2 skip, and anything else runs.
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(changed and 1, shouldRun)) {
                    val columnPolicy = ColumnPolicies.measurePolicy(
                        LayoutConstants.columnArrangement,
                        Alignments.horizontalAlignment,
                        composerImpl,
                        6
                    )
                    val keyHash = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
                    val locals = composerImpl.currentLocals()
                    // The column itself takes only the empty modifier.
                    val materialized = ModifierMaterializer.materialize(composerImpl, EmptyModifier.instance)
                    val factory = ComposeNodeKeys.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.reuseNode()
                    }
                    // The setter keys are kept in locals so both child boxes reuse them with the
                    // same factory.
                    val setMeasurePolicy = ComposeNodeKeys.setMeasurePolicy
                    NodeUpdater.set(composerImpl, setMeasurePolicy, columnPolicy)
                    val setLocals = ComposeNodeKeys.setLocals
                    NodeUpdater.set(composerImpl, setLocals, locals)
                    val setKeyHash = ComposeNodeKeys.setKeyHash
                    NodeUpdater.set(composerImpl, setKeyHash, keyHash)
                    val applyKeyHash = ComposeNodeKeys.applyKeyHash
                    NodeUpdater.apply(composerImpl, applyKeyHash)
                    val setModifier = ComposeNodeKeys.setModifier
                    NodeUpdater.set(composerImpl, setModifier, materialized)

                    // Weighted box holding the header content.
                    val weighted = VerticalScope.instance.weight(1.0f, EmptyModifier.instance, false)
                    // Both child boxes use boxAlignment with false, whereas kind 1 passes true.
                    val boxAlignment = Alignments.boxAlignment
                    val boxPolicy = BoxPolicies.measurePolicy(boxAlignment, false)
                    val keyHash1 = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
                    val locals1 = composerImpl.currentLocals()
                    val materialized1 = ModifierMaterializer.materialize(composerImpl, weighted)
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.reuseNode()
                    }
                    NodeUpdater.set(composerImpl, setMeasurePolicy, boxPolicy)
                    NodeUpdater.set(composerImpl, setLocals, locals1)
                    // For the children, the key hash goes through KeyHashUpdater, which receives
                    // both setKeyHash and applyKeyHash. The column makes those as two separate
                    // calls instead.
                    KeyHashUpdater.update(keyHash1, composerImpl, setKeyHash, composerImpl, applyKeyHash)
                    NodeUpdater.set(composerImpl, setModifier, materialized1)
                    // The header receives the column scope.
                    header.invoke(VerticalScope.instance, composerImpl, 6)
                    composerImpl.endNode(true)

                    // Anchored box holding the bar.
                    val anchored = ModifierChain.combine(
                        AlignmentElement(Alignments.anchorAlignment),
                        PanelModifiers.overlay
                    )
                    val boxPolicy2 = BoxPolicies.measurePolicy(boxAlignment, false)
                    val keyHash2 = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
                    val locals2 = composerImpl.currentLocals()
                    val materialized2 = ModifierMaterializer.materialize(composerImpl, anchored)
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.reuseNode()
                    }
                    NodeUpdater.set(composerImpl, setMeasurePolicy, boxPolicy2)
                    NodeUpdater.set(composerImpl, setLocals, locals2)
                    KeyHashUpdater.update(keyHash2, composerImpl, setKeyHash, composerImpl, applyKeyHash)
                    NodeUpdater.set(composerImpl, setModifier, materialized2)
                    // body and trailing reach the bar only through PanelContent, which is wrapped
                    // by ComposableLambdas.remember under a fixed key.
                    HeaderBar.render(
                        TextResources.resolve(LayoutConstants.labelSource, composerImpl),
                        ImageResources.resolve(LayoutConstants.imageSource, composerImpl),
                        ComposableLambdas.remember(-1103927529, composerImpl, PanelContent(body, trailing, 0)),
                        composerImpl,
                        384
                    )
                    // Closes the anchored box; the call after it closes the column opened first.
                    composerImpl.endNode(true)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipGroup()
                }
                Unit
            }
            // Kind 10 draws a popup from the source's two values. source must be a
            // PopupSourceImpl, or the cast below throws.
            10 -> {
                val source = arg0 as PopupSource
                val state = arg1 as PopupState
                val style = arg2 as PopupStyle
                val composer = p1 as UiComposer
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(changed and 1, shouldRun)) {
                    val renderer = PopupRenderer.instance
                    val sourceImpl = source as PopupSourceImpl
                    // The modifier starts from the empty one and adds PopupModifiers.fill.
                    renderer.render(
                        sourceImpl.primaryValue(),
                        sourceImpl.secondaryValue(),
                        state,
                        ModifierChain.combine(EmptyModifier.instance, PopupModifiers.fill),
                        style.content,
                        composerImpl,
                        199680
                    )
                } else {
                    composerImpl.skipGroup()
                }
                Unit
            }
            11 -> Drawer2ScreenKt.drawerOverlay(
                arg0 as StateHolder,
                arg1 as StateHolder,
                arg2 as ComposableBlock,
                p1 as UiComposer,
                p2 as Int
            )
            // Kind 12 is an item callback, not a composable: p1 and p2 carry an AppEntity and its
            // ItemInfo.
            12 -> Drawer2ScreenKt.onDrawerAppAction(
                arg0 as DrawerItemHandler,
                arg1 as StateHolder,
                arg2 as StateHolder,
                p1 as AppEntity,
                p2 as ItemInfo
            )
            13 -> EventCounterKt.eventCounterContent(
                arg0 as TimeState,
                arg1 as CounterState,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            14 -> ExitDialogKt.exitDialogContent(
                arg0 as String,
                arg1 as StateHolder,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            15 -> GestureSettingsKt.gestureAppPicker(
                arg0 as Context,
                arg1 as StateHolder,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            16 -> GestureSettingsKt.gestureOptionRow(
                arg0 as GestureOption,
                arg1 as GestureState,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            17 -> GithubCardKt.contributionGrid(
                arg0 as LocalDate,
                arg1 as Map<*, *>,
                arg2 as GitHubStats,
                p1 as UiComposer,
                p2 as Int
            )
            // Kind 18 reads results from arg2 and the launch callback from arg1, the slots its
            // constructor stored them in.
            18 -> GlobalSearchScreenKt.searchResults(
                arg0 as SearchState,
                arg2 as List<*>,
                arg1 as OneArgFunction,
                p1 as UiComposer,
                p2 as Int
            )
            19 -> GlobalSearchScreenKt.appSearchResultItem(
                arg0 as AppSearchResult,
                arg1 as IconSettings,
                arg2 as Context,
                p1 as UiComposer,
                p2 as Int
            )
            20 -> HomeSettingsKt.homeSettingsPanel(
                arg0 as HomeSettingsViewModel,
                arg1 as AnimatedInt,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
            21 -> MainWrappedScreenKt.wrappedPages(
                arg0 as WrappedPalette,
                arg1 as IntStateHolder,
                arg2 as List<*>,
                p1 as UiComposer,
                p2 as Int
            )
            // Kind 22 builds one scrollable column. The modifier gets an inset of Dimens.spacing,
            // then an intrinsic Max size, then the scroll bound to scrollPosition, in that order.
            22 -> {
                val modifier = arg0 as UiModifier
                val scrollPosition = arg1 as ScrollPosition
                val content = arg2 as ComposableBlock
                val composer = p1 as UiComposer
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(changed and 1, shouldRun)) {
                    val scrolled = ModifierOps.withScroll(
                        ComposeHelpers.withIntrinsicSize(
                            ModifierChain.inset(modifier, 0.0f, Dimens.spacing, 1),
                            IntrinsicMeasure.Max
                        ),
                        scrollPosition,
                        true
                    )
                    val columnPolicy = ColumnPolicies.measurePolicy(
                        LayoutConstants.scrollArrangement,
                        Alignments.horizontalAlignment,
                        composerImpl,
                        0
                    )
                    val keyHash = java.lang.Long.hashCode(composerImpl.compoundKeyHash)
                    val locals = composerImpl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composerImpl, scrolled)
                    val factory = ComposeNodeKeys.factory
                    composerImpl.startNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.reuseNode()
                    }
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setMeasurePolicy, columnPolicy)
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setLocals, locals)
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setKeyHash, keyHash)
                    NodeUpdater.apply(composerImpl, ComposeNodeKeys.applyKeyHash)
                    NodeUpdater.set(composerImpl, ComposeNodeKeys.setModifier, materialized)
                    // The content runs in the column scope, between startNode and endNode.
                    content.invoke(VerticalScope.instance, composerImpl, 6)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipGroup()
                }
                Unit
            }
            23 -> MinimalTimePickerDialogKt.timePickerContent(
                arg0 as TimeState,
                arg1 as OneArgFunction,
                arg2 as ZeroArgFunction,
                p1 as UiComposer,
                p2 as Int
            )
            // Kind 24 also ignores p2 and uses a fixed flags value.
            24 -> {
                SlideComposables.layout(
                    arg0 as SlideState,
                    arg1 as SlideStyle,
                    arg2 as ComposableBlock,
                    p1 as UiComposer,
                    ComposeHelpers.updateChangedFlags(385)
                )
                Unit
            }
            // Kind 25 is a value-change callback: p1 is the new Float and p2 is unused.
            25 -> {
                val scope = arg0 as CoroutineScope
                val target = arg1 as AnimationTarget
                val slideState = arg2 as SlideState
                val value = p1 as Float
                // invoke does not wait for the launched ValueChangeJob and returns Unit right
                // after launch.
                scope.launch(
                    block = ValueChangeJob(value, target, slideState, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }
            // Kind 26 takes the containing group and the eligible dock apps from p1 and p2. It
            // returns whatever onAppGroupSelected returns.
            26 -> {
                val homeElementViewModel = arg0 as HomeElementViewModel
                val homeElementEntity = arg1 as HomeElementEntity
                val longPressedElement = arg2 as StateHolder

                val containingAppGroup = p1 as AppGroupEntity
                val eligibleDockApps = p2 as List<*>

                NewHomeKt.onAppGroupSelected(
                    homeElementViewModel,
                    homeElementEntity,
                    longPressedElement,
                    containingAppGroup,
                    eligibleDockApps
                )
            }
            // Kind 27 passes a list from arg1 where kind 26 passes a single home element.
            27 -> NewHomeKt.onAppGroupsSelected(
                arg0 as HomeElementViewModel,
                arg1 as List<*>,
                arg2 as StateHolder,
                p1 as AppGroupEntity,
                p2 as List<*>
            )
            // Kind 28 is the last explicit case; any other kind, including negatives, falls to
            // pageOverview in the else branch.
            28 -> OldWheelKt.wheelAppIcon(
                arg0 as AppEntity,
                arg1 as WheelSlot,
                arg2 as IconSettings,
                p1 as UiComposer,
                p2 as Int
            )
            else -> PageOverviewModeKt.pageOverview(
                arg0 as Lambda2,
                arg1 as StateHolder,
                arg2 as StateHolder,
                p1 as UiComposer,
                p2 as Int
            )
        }
    }
}
