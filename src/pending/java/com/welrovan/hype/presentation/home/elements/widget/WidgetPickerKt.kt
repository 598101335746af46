@file:JvmName("WidgetPickerKt")

package com.welrovan.hype.presentation.home.elements.widget

import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.presentation.home.AvailableElement
import unnamed.AlignmentConstants
import unnamed.AlignmentLambda
import unnamed.AppTheme
import unnamed.ArrangementValues
import unnamed.BackgroundModifier
import unnamed.ClipModifier
import unnamed.ColorUtils
import unnamed.ColumnContentScope
import unnamed.ColumnPolicies
import unnamed.ComposableLambdaFactory
import unnamed.ComposableLambdaHolder
import unnamed.ComposeDefaults
import unnamed.ComposeNodeKeys
import unnamed.ComposeUi
import unnamed.Composables
import unnamed.ComposedModifier
import unnamed.ComposerEmpty2
import unnamed.ComposerSetters
import unnamed.GroupEnds
import unnamed.IconView
import unnamed.ImagePainter
import unnamed.LazyItemsScope
import unnamed.LazyListContent
import unnamed.LazyLists
import unnamed.LocalAppTheme
import unnamed.ModifierAlignment
import unnamed.NodeHelpers
import unnamed.OneArgFunction
import unnamed.PaddingModifier
import unnamed.RoundedShapes
import unnamed.RowPolicies
import unnamed.ScrollModifiers
import unnamed.ShapeConstants
import unnamed.SheetStates
import unnamed.SizeModifier
import unnamed.SpacerHelpers
import unnamed.Surfaces
import unnamed.TextAlignment
import unnamed.Texts
import unnamed.ThreeArgFunction
import unnamed.TwoArgFunction
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UnitValue
import unnamed.ZeroArgFunction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Folder bottom sheet. Pro users get an add-folder card and, only when categories is non-empty, a
 * list of category rows. Other users get a locked panel with an unlock button.
 */
fun AddFolderSheet(
    isPro: Boolean,
    onAddFolder: ZeroArgFunction,
    onCategoryClick: OneArgFunction,
    categories: List<String>,
    onUnlockPro: ZeroArgFunction,
    onDismiss: ZeroArgFunction,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    // The group key constant identifies this call site between compositions. Each site uses its
    // own value, so it must not be shared.
    composerImpl.startRestartGroup(-1404290792)
    // Two bits per parameter record whether it changed since the last composition.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedBoolean(isPro)) 4 else 2) or changed
    } else {
        changed
    }
    // Each parameter slot is three bits wide: 6, 48, 384, 3072, 24576 and 196608. A slot is filled
    // here only when the caller left it zero, meaning unknown.
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onAddFolder)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onCategoryClick)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(categories)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onUnlockPro)) 16384 else 8192)
    }
    if ((196608 and changed) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 131072 else 65536)
    }
    // Skips only when bit 0 is clear and all six parameter slots hold the "unchanged" value 2.
    // Example: 2|16|128|1024|8192|65536 = 74898, plus the force bit 1 gives the mask 74899.
    if (composerImpl.shouldExecute(dirty and 1, (74899 and dirty) != 74898)) {
        // onDismiss's bits sit at 16-17. Shifting right by 15 and masking with 14 moves them into
        // bits 1-2, the slot of the sheet's first argument, which is onDismiss. For example,
        // 131072 becomes 4.
        phiModalBottomSheet(onDismiss, null, SheetStates.rememberSheetState(true, 6, composerImpl, 2), 0.0f, null, 0L, 0L, 0.0f, 0L, `ComposableSingletons$WidgetPickerKt`.INSTANCE.getSheetSlotLambda(), ComposableLambdaFactory.rememberLambda(1622157342, composerImpl, AddFolderSheetBodyLambda(isPro, onAddFolder, categories, onCategoryClick, onUnlockPro)), composerImpl, ((dirty shr 15) and 14) or 0x30000000, 6, 506)
    } else {
        composerImpl.skipToGroupEnd()
    }
    // endRestartGroup must pair with the startRestartGroup above on every path, including the skip
    // path.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Re-invokes this composable when its scope is invalidated.
        scope.block = AddFolderSheetRestartLambda(isPro, onAddFolder, onCategoryClick, categories, onUnlockPro, onDismiss, changed)
    }
}

/**
 * Body of the sheet. It forwards the captured arguments to addFolderSheetContent.
 */
private class AddFolderSheetBodyLambda(
    private val isPro: Boolean,
    private val onAddFolder: ZeroArgFunction,
    private val categories: List<String>,
    private val onCategoryClick: OneArgFunction,
    private val onUnlockPro: ZeroArgFunction
) : ThreeArgFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        return addFolderSheetContent(isPro, onAddFolder, categories, onCategoryClick, onUnlockPro, scope as ColumnContentScope, composer as UiComposer, changed as Int)
    }
}

private class AddFolderSheetRestartLambda(
    private val isPro: Boolean,
    private val onAddFolder: ZeroArgFunction,
    private val onCategoryClick: OneArgFunction,
    private val categories: List<String>,
    private val onUnlockPro: ZeroArgFunction,
    private val onDismiss: ZeroArgFunction,
    private val changed: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, force: Any?): Any? {
        // The restart passes the caller's original changed flags, not dirty, so every comparison
        // is repeated on the rerun.
        return addFolderSheetWithFlags(isPro, onAddFolder, onCategoryClick, categories, onUnlockPro, onDismiss, changed, composer as UiComposer, force as Int)
    }
}

/**
 * Sheet content: a width-filling, vertically scrolling column with the title, then either the Pro
 * options or the locked panel, then a 16dp spacer.
 */
private fun addFolderSheetContent(
    isPro: Boolean,
    onAddFolder: ZeroArgFunction,
    categories: List<String>,
    onCategoryClick: OneArgFunction,
    onUnlockPro: ZeroArgFunction,
    scope: ColumnContentScope,
    composer: UiComposer,
    changed: Int
): UnitValue {
    // Skips only when bit 0 is clear and bit 16 is set. The scope's own bits are not consulted.
    val shouldRender = (changed and 17) != 16
    val forceFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
        val modifier = Modifier
        val columnModifier = PaddingModifier.paddingXYDefault(ScrollModifiers.verticalScroll(SizeModifier.fillMaxWidth(modifier, 1.0f), ScrollModifiers.rememberScrollState(composerImpl), true), 16.0f, 0.0f, 2)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(ArrangementValues.TOP, AlignmentConstants.START, composerImpl, 0)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentLocals()
        val materialized = ComposedModifier.materialize(composerImpl, columnModifier)
        val constructor = ComposeNodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        // On the first pass the node is created. Afterwards the existing node is reused and only
        // receives the setters below.
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeKeys.SET_MEASURE_POLICY
        ComposerSetters.set(composerImpl, setMeasurePolicy, columnPolicy)
        val setLocals = ComposeNodeKeys.SET_LOCALS
        ComposerSetters.set(composerImpl, setLocals, locals)
        val setKeyHash = ComposeNodeKeys.SET_KEY_HASH
        ComposerSetters.set(composerImpl, setKeyHash, keyHash)
        val applyHash = ComposeNodeKeys.APPLY_HASH
        ComposerSetters.apply(composerImpl, applyHash)
        val setModifier = ComposeNodeKeys.SET_MODIFIER
        ComposerSetters.set(composerImpl, setModifier, materialized)
        Texts.text(ComposeUi.stringResource(composerImpl, R.string.add_folder), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ComposerSetters.typography(composerImpl).headingStyle, composerImpl, 0, 0, 131070)
        Composables.spacer(composerImpl, SizeModifier.height(modifier, 12.0f))
        // Each branch opens its own replace group, so switching isPro swaps the whole subtree
        // instead of mixing the two layouts.
        if (isPro) {
            composerImpl.startReplaceGroup(1883282966)
            val cardShape = RoundedShapes.ofDp(20.0f)
            val cardColor = ComposerSetters.colors(composerImpl).cardBackgroundColor
            Surfaces.clickableSurface(onAddFolder, SizeModifier.height(SizeModifier.fillMaxWidth(modifier, 1.0f), 72.0f), false, cardShape, cardColor, 0L, 0.0f, 0.0f, null, null, `ComposableSingletons$WidgetPickerKt`.INSTANCE.`getLambda$568178554$app_playRelease`(), composerImpl, 48, 996)
            // With an empty category list, only the add-folder card is shown and no section header
            // or list is emitted.
            if (!categories.isEmpty()) {
                NodeHelpers.startGroupWithSpacer(composerImpl, 1885143028, modifier, 12.0f, composerImpl)
                val rowAlignment = AlignmentConstants.CENTER_VERTICALLY
                val rowPolicy = RowPolicies.rowMeasurePolicy(ArrangementValues.START, rowAlignment, composerImpl, 48)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocals = composerImpl.currentLocals()
                val rowModifier = ComposedModifier.materialize(composerImpl, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                ComposerSetters.set(composerImpl, setMeasurePolicy, rowPolicy)
                ComposerSetters.set(composerImpl, setLocals, rowLocals)
                NodeHelpers.setKeyHashAndApply(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyHash)
                ComposerSetters.set(composerImpl, setModifier, rowModifier)
                val sectionTitle = ComposeUi.stringResource(composerImpl, R.string.folder_category_section)
                val sectionStyle = ComposerSetters.typography(composerImpl).bodyStyle
                Texts.text(sectionTitle, PaddingModifier.paddingXYDefault(modifier, 0.0f, 8.0f, 1), ComposerSetters.colors(composerImpl).sectionLabelColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, sectionStyle, composerImpl, 48, 0, 131064)
                NodeHelpers.endNodeWithSpacer(composerImpl, true, modifier, 4.0f, composerImpl)
                val listModifier = SizeModifier.fillMaxWidth(modifier, 1.0f)
                val listShape = RoundedShapes.ofDp(20.0f)
                val cardColors = PaddingModifier.defaultCardColors(composerImpl)
                // The card keeps the default content and disabled colours but gets a transparent
                // container, so only each row's own background shows.
                ComposeDefaults.card(listModifier, listShape, cardColors.copy(ColorUtils.TRANSPARENT, cardColors.contentColor, cardColors.disabledContainerColor, cardColors.disabledContentColor), null, null, ComposableLambdaFactory.rememberLambda(-2051584900, composerImpl, FolderItemListLambda(categories, onCategoryClick)), composerImpl, 196614, 24)
            } else {
                // An empty group keeps the group structure the same as in the non-empty branch, so
                // the single end below balances either one.
                composerImpl.startReplaceGroup(1879995726)
            }
            // Closes the group opened at 174 or 199. The next end closes the isPro group from 169.
            composerImpl.end(false)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(1888462012)
            val boxModifier = PaddingModifier.paddingXYDefault(SizeModifier.fillMaxWidth(modifier, 1.0f), 0.0f, 32.0f, 1)
            val boxPolicy = ModifierAlignment.boxMeasurePolicy(AlignmentConstants.CENTER, false)
            val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocals = composerImpl.currentLocals()
            val boxMaterialized = ComposedModifier.materialize(composerImpl, boxModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, boxPolicy)
            ComposerSetters.set(composerImpl, setLocals, boxLocals)
            NodeHelpers.setKeyHashAndApply(boxKeyHash, composerImpl, setKeyHash, composerImpl, applyHash)
            ComposerSetters.set(composerImpl, setModifier, boxMaterialized)
            val centered = AlignmentConstants.CENTER_HORIZONTALLY
            // Children of the locked column are centred horizontally with 16dp between them.
            val lockColumnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.spacedBy(16.dp), centered, composerImpl, 54)
            val lockKeyHash = composerImpl.compoundKeyHash.hashCode()
            val lockLocals = composerImpl.currentLocals()
            val lockModifier = ComposedModifier.materialize(composerImpl, modifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, lockColumnPolicy)
            ComposerSetters.set(composerImpl, setLocals, lockLocals)
            NodeHelpers.setKeyHashAndApply(lockKeyHash, composerImpl, setKeyHash, composerImpl, applyHash)
            ComposerSetters.set(composerImpl, setModifier, lockModifier)
            val iconShape = RoundedShapes.ofDp(16.0f)
            val iconContainerColor = ComposerSetters.colors(composerImpl).accentContainerColor
            val iconModifier = SizeModifier.size(modifier, 64.0f)
            val singletons = `ComposableSingletons$WidgetPickerKt`.INSTANCE
            Surfaces.surface(iconModifier, iconShape, iconContainerColor, 0L, 0.0f, 0.0f, null, singletons.`getLambda$460099535$app_playRelease`(), composerImpl, 12582918, 120)
            Texts.text(ComposeUi.stringResource(composerImpl, R.string.folder_pro_locked), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ComposerSetters.typography(composerImpl).subheadingStyle, composerImpl, 0, 0, 131070)
            val lockedDescription = ComposeUi.stringResource(composerImpl, R.string.folder_pro_locked_desc)
            val descriptionStyle = ComposerSetters.typography(composerImpl).bodyStyle
            val descriptionColor = ComposerSetters.colors(composerImpl).secondaryTextColor
            Texts.text(lockedDescription, PaddingModifier.paddingXYDefault(modifier, 32.0f, 0.0f, 2), descriptionColor, 0L, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, descriptionStyle, composerImpl, 48, 0, 130040)
            Surfaces.clickableSurface(onUnlockPro, null, false, RoundedShapes.ofDp(24.0f), ComposerSetters.colors(composerImpl).accentColor, 0L, 0.0f, 0.0f, null, null, singletons.`getLambda$1058153334$app_playRelease`(), composerImpl, 0, 998)
            // Closes the lock column node, the box node and the replace group from 204, in that
            // order.
            GroupEnds.endGroups(composerImpl, true, true, false)
        }
        // Adds the trailing 16dp spacer and closes the outer column node from 150.
        SpacerHelpers.spacerThenEnd(modifier, 16.0f, composerImpl, true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

private class FolderItemListLambda(private val categories: List<String>, private val onCategoryClick: OneArgFunction) : ThreeArgFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        return renderFolderItemList(categories, onCategoryClick, scope as ColumnContentScope, composer as UiComposer, changed as Int)
    }
}

/**
 * One row per category: folder icon, name taking the remaining width, and an add chip. Tapping a
 * row passes the category string to onCategoryClick.
 */
private fun renderFolderItemList(categories: List<String>, onCategoryClick: OneArgFunction, scope: ColumnContentScope, composer: UiComposer, changed: Int): UnitValue {
    val shouldRender = (changed and 17) != 16
    val forceFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.spacedBy(3.dp), AlignmentConstants.START, composerImpl, 6)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentLocals()
        val modifier = Modifier
        val materialized = ComposedModifier.materialize(composerImpl, modifier)
        val constructor = ComposeNodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MEASURE_POLICY, columnPolicy)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_LOCALS, locals)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_KEY_HASH, keyHash)
        ComposerSetters.apply(composerImpl, ComposeNodeKeys.APPLY_HASH)
        // Duplicate category strings each get their own row. Their click lambdas hold the same
        // value.
        val iterator = NodeHelpers.setModifierAndIterate(composerImpl, materialized, ComposeNodeKeys.SET_MODIFIER, 148429466, categories)
        while (iterator.hasNext()) {
            val category = iterator.next() as String
            val rowBase = SizeModifier.fillMaxWidth(modifier, 1.0f)
            val rowColor = ComposerSetters.colors(composerImpl).cardBackgroundColor
            val shape = ShapeConstants.DEFAULT_SHAPE
            val rowBackground = ClipModifier.clip(BackgroundModifier.background(rowBase, rowColor, shape), RoundedShapes.ofDp(4.0f))
            // Uses a non-short-circuit or so both comparisons always run and each stays aligned
            // with its stored slot.
            val invalid = composerImpl.changedObject(onCategoryClick) or composerImpl.changedObject(category)
            var onClick = composerImpl.rememberedValue()
            // The click lambda is rebuilt only when the callback or the category changed, or on
            // first use. Otherwise the remembered one is reused.
            if (invalid || onClick == ComposerEmpty2.EMPTY) {
                onClick = FolderItemClickLambda(onCategoryClick, category)
                composerImpl.updateRememberedValue(onClick)
            }
            val rowModifier = PaddingModifier.paddingXY(ComposeUi.clickable(rowBackground, false, null, null, onClick as ZeroArgFunction, 15), 16.0f, 12.0f)
            val rowAlignment = AlignmentConstants.CENTER_VERTICALLY
            val rowPolicy = RowPolicies.rowMeasurePolicy(ArrangementValues.START, rowAlignment, composerImpl, 48)
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocals = composerImpl.currentLocals()
            val rowMaterialized = ComposedModifier.materialize(composerImpl, rowModifier)
            val rowConstructor = ComposeNodeKeys.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(rowConstructor)
            } else {
                composerImpl.useNode()
            }
            ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MEASURE_POLICY, rowPolicy)
            ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_LOCALS, rowLocals)
            ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_KEY_HASH, rowKeyHash)
            ComposerSetters.apply(composerImpl, ComposeNodeKeys.APPLY_HASH)
            ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MODIFIER, rowMaterialized)
            val folderIcon = Composables.painterResource(R.drawable.folder, composerImpl, 0)
            val iconTint = ComposerSetters.colors(composerImpl).accentColor
            IconView.icon(folderIcon, null, SizeModifier.size(modifier, 24.0f), iconTint, composerImpl, 440, 0)
            Composables.spacer(composerImpl, SizeModifier.width(modifier, 16.0f))
            val nameStyle = ComposerSetters.typography(composerImpl).bodyStyle
            val nameColor = ComposerSetters.colors(composerImpl).textColor
            Texts.text(category, Modifier.weight(1.0f, true), nameColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, nameStyle, composerImpl, 0, 0, 131064)
            val chipModifier = PaddingModifier.paddingXY(BackgroundModifier.background(ClipModifier.clip(modifier, RoundedShapes.ofPercent(50)), ComposerSetters.colors(composerImpl).chipColor, shape), 12.0f, 6.0f)
            val addLabel = ComposeUi.stringResource(composerImpl, R.string.folder_category_add)
            val labelStyle = ComposerSetters.typography(composerImpl).labelStyle
            Texts.text(addLabel, chipModifier, ComposerSetters.colors(composerImpl).secondaryTextColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composerImpl, 0, 0, 131064)
            // Closes the row node opened for this category before the next iteration starts.
            composerImpl.end(true)
        }
        // Closes the loop group, then the column node.
        composerImpl.end(false)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

private class FolderItemClickLambda(private val onCategoryClick: OneArgFunction, private val category: String) : ZeroArgFunction {
    override fun invoke(): Any? {
        return invokeFolderNameCallback(onCategoryClick, category)
    }
}

private fun invokeFolderNameCallback(onCategoryClick: OneArgFunction, category: String): UnitValue {
    onCategoryClick.invoke(category)
    return UnitValue.INSTANCE
}

private fun addFolderSheetWithFlags(isPro: Boolean, onAddFolder: ZeroArgFunction, onCategoryClick: OneArgFunction, categories: List<String>, onUnlockPro: ZeroArgFunction, onDismiss: ZeroArgFunction, changed: Int, composer: UiComposer, force: Int): UnitValue {
    // Setting bit 0 forces the rerun to execute the body instead of skipping it.
    AddFolderSheet(isPro, onAddFolder, onCategoryClick, categories, onUnlockPro, onDismiss, composer, ComposeDefaults.updateChangedFlags(changed or 1))
    return UnitValue.INSTANCE
}

/**
 * Option row for the element picker. When isAvailable is false, the row is not clickable, text is
 * drawn at 0.4 alpha, the background at half alpha, and the subtitle says the element is already
 * added.
 */
internal fun ElementOptionItem(titleRes: Int, descriptionRes: Int, icon: ImagePainter, isAvailable: Boolean, onClick: ZeroArgFunction, composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1607030292)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedInt(titleRes)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composerImpl.changedInt(descriptionRes)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        // Bit 512 in the icon slot selects changedInstance instead of changedObject for the
        // painter.
        dirty = dirty or (if (if ((changed and 512) == 0) composerImpl.changedObject(icon) else composerImpl.changedInstance(icon)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composerImpl.changedBoolean(isAvailable)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onClick)) 16384 else 8192)
    }
    // Skips only when bit 0 is clear and all five slots hold 2: 2|16|128|1024|8192 = 9362.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 9363) != 9362)) {
        val alpha = if (isAvailable) 1.0f else 0.4f
        val baseModifier = SizeModifier.fillMaxWidth(Modifier, 1.0f)
        // 57344 covers onClick's whole slot (bits 13-15). The remembered click wrapper is rebuilt
        // only when that slot equals 16384, the "changed" value, or when nothing is remembered
        // yet.
        val onClickChanged = if ((dirty and 57344) != 16384) 0 else 1
        var clickAction = composerImpl.rememberedValue()
        if (onClickChanged != 0 || clickAction == ComposerEmpty2.EMPTY) {
            clickAction = OptionClickLambda(onClick)
            composerImpl.updateRememberedValue(clickAction)
        }
        // isAvailable is the clickable's enabled flag, so unavailable rows do not fire onClick.
        val clickableModifier = ComposeUi.clickable(baseModifier, isAvailable, null, null, clickAction as ZeroArgFunction, 14)
        val shape = RoundedShapes.ofDp(4.0f)
        val background: Long
        if (isAvailable) {
            // The theme is read inside a separate group per branch, so toggling isAvailable
            // replaces the group instead of reusing the other branch's slots.
            composerImpl.startReplaceGroup(-960612756)
            background = (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).colors.itemBackgroundColor
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(-960540743)
            background = ColorUtils.withAlpha(0.5f, (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).colors.itemBackgroundColor)
            composerImpl.end(false)
        }
        Surfaces.surface(clickableModifier, shape, background, 0L, 0.0f, 0.0f, null, ComposableLambdaFactory.rememberLambda(-296854225, composerImpl, ElementOptionContentLambda(isAvailable, icon, titleRes, alpha, descriptionRes)), composerImpl, 12582912, 120)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = ElementOptionRestartLambda(titleRes, descriptionRes, icon, isAvailable, onClick, changed)
    }
}

private class OptionClickLambda(private val onClick: ZeroArgFunction) : ZeroArgFunction {
    override fun invoke(): Any? {
        return invokeOptionClick(onClick)
    }
}

private fun invokeOptionClick(onClick: ZeroArgFunction): UnitValue {
    onClick.invoke()
    return UnitValue.INSTANCE
}

private class ElementOptionContentLambda(
    private val isAvailable: Boolean,
    private val icon: ImagePainter,
    private val titleRes: Int,
    private val alpha: Float,
    private val descriptionRes: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return renderElementOptionContent(isAvailable, icon, titleRes, alpha, descriptionRes, composer as UiComposer, changed as Int)
    }
}

private class ElementIconLambda(
    private val isAvailable: Boolean,
    private val icon: ImagePainter,
    private val titleRes: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        return renderElementIcon(isAvailable, icon, titleRes, composer as UiComposer, changed as Int)
    }
}

private class ElementOptionRestartLambda(
    private val titleRes: Int,
    private val descriptionRes: Int,
    private val icon: ImagePainter,
    private val isAvailable: Boolean,
    private val onClick: ZeroArgFunction,
    private val changed: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, force: Any?): Any? {
        return elementOptionItemWithFlags(titleRes, descriptionRes, icon, isAvailable, onClick, changed, composer as UiComposer, force as Int)
    }
}

/**
 * Row content: a 48dp icon surface, a 16dp gap, then a weighted column with the title and
 * subtitle. Both texts take the row alpha.
 */
private fun renderElementOptionContent(isAvailable: Boolean, icon: ImagePainter, titleRes: Int, alpha: Float, descriptionRes: Int, composer: UiComposer, changed: Int): UnitValue {
    // Skips only when bit 0 is clear and bit 1 is set, meaning value 2.
    val shouldRender = (changed and 3) != 2
    val forceFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
        val modifier = Modifier
        val rowModifier = PaddingModifier.paddingAll(SizeModifier.fillMaxWidth(modifier, 1.0f), 16.0f)
        val rowAlignment = AlignmentConstants.CENTER_VERTICALLY
        val rowPolicy = RowPolicies.rowMeasurePolicy(ArrangementValues.START, rowAlignment, composerImpl, 54)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentLocals()
        val materialized = ComposedModifier.materialize(composerImpl, rowModifier)
        val constructor = ComposeNodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeNodeKeys.SET_MEASURE_POLICY
        ComposerSetters.set(composerImpl, setMeasurePolicy, rowPolicy)
        val setLocals = ComposeNodeKeys.SET_LOCALS
        ComposerSetters.set(composerImpl, setLocals, locals)
        val setKeyHash = ComposeNodeKeys.SET_KEY_HASH
        ComposerSetters.set(composerImpl, setKeyHash, keyHash)
        val applyHash = ComposeNodeKeys.APPLY_HASH
        ComposerSetters.apply(composerImpl, applyHash)
        val setModifier = ComposeNodeKeys.SET_MODIFIER
        ComposerSetters.set(composerImpl, setModifier, materialized)
        val iconShape = RoundedShapes.ofDp(16.0f)
        val iconContainerColor: Long
        if (isAvailable) {
            composerImpl.startReplaceGroup(-2021797275)
            iconContainerColor = (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).colors.accentContainerColor
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(-2021710041)
            iconContainerColor = (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).colors.disabledContainerColor
            composerImpl.end(false)
        }
        Surfaces.surface(SizeModifier.size(modifier, 48.0f), iconShape, iconContainerColor, 0L, 0.0f, 0.0f, null, ComposableLambdaFactory.rememberLambda(708407248, composerImpl, ElementIconLambda(isAvailable, icon, titleRes)), composerImpl, 12582918, 120)
        val textModifier = SpacerHelpers.spacerThenWeight(modifier, 16.0f, composerImpl, 1.0f, true)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(ArrangementValues.TOP, AlignmentConstants.START, composerImpl, 0)
        val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentLocals()
        val columnModifier = ComposedModifier.materialize(composerImpl, textModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposerSetters.set(composerImpl, setMeasurePolicy, columnPolicy)
        ComposerSetters.set(composerImpl, setLocals, columnLocals)
        NodeHelpers.setKeyHashAndApply(columnKeyHash, composerImpl, setKeyHash, composerImpl, applyHash)
        ComposerSetters.set(composerImpl, setModifier, columnModifier)
        val title = ComposeUi.stringResource(composerImpl, titleRes)
        val themeLocal = LocalAppTheme.LOCAL
        val titleStyle = (composerImpl.consume(themeLocal) as AppTheme).typography.emphasisStyle
        Texts.text(title, null, ColorUtils.withAlpha(alpha, (composerImpl.consume(themeLocal) as AppTheme).colors.textColor), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composerImpl, 0, 0, 131066)
        val subtitle: String
        if (isAvailable) {
            composerImpl.startReplaceGroup(95750256)
            subtitle = ComposeUi.stringResource(composerImpl, descriptionRes)
        } else {
            composerImpl.startReplaceGroup(95751323)
            subtitle = ComposeUi.stringResource(composerImpl, R.string.already_added)
        }
        // One end closes whichever replace group was opened at 509 or 512.
        composerImpl.end(false)
        val subtitleStyle = (composerImpl.consume(themeLocal) as AppTheme).typography.bodyStyle
        Texts.text(subtitle, null, ColorUtils.withAlpha(alpha, (composerImpl.consume(themeLocal) as AppTheme).colors.secondaryTextColor), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composerImpl, 0, 0, 131066)
        // Closes the text column, then the row node.
        composerImpl.end(true)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

/**
 * Draws the 24dp icon inside 12dp padding. The content description comes from titleRes.
 */
private fun renderElementIcon(isAvailable: Boolean, icon: ImagePainter, titleRes: Int, composer: UiComposer, changed: Int): UnitValue {
    val shouldRender = (changed and 3) != 2
    val forceFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
        var painter = icon
        // Already added elements show a check mark instead of their own icon.
        if (!isAvailable) {
            composerImpl.startReplaceGroup(-2120432368)
            painter = Composables.painterResource(R.drawable.done, composerImpl, 0)
        } else {
            composerImpl.startReplaceGroup(-2120431180)
        }
        // Balances the replace group from either branch. The group stays open only while the
        // painter is chosen.
        composerImpl.end(false)
        val description = ComposeUi.stringResource(composerImpl, titleRes)
        val iconColor: Long
        if (isAvailable) {
            composerImpl.startReplaceGroup(-1308741322)
            iconColor = (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).colors.onAccentContainerColor
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(-1308643579)
            iconColor = ColorUtils.withAlpha(0.5f, (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).colors.secondaryTextColor)
            composerImpl.end(false)
        }
        IconView.icon(painter, description, SizeModifier.size(PaddingModifier.paddingAll(Modifier, 12.0f), 24.0f), iconColor, composerImpl, 392, 0)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

private fun elementOptionItemWithFlags(titleRes: Int, descriptionRes: Int, icon: ImagePainter, isAvailable: Boolean, onClick: ZeroArgFunction, changed: Int, composer: UiComposer, force: Int): UnitValue {
    ElementOptionItem(titleRes, descriptionRes, icon, isAvailable, onClick, composer, ComposeDefaults.updateChangedFlags(changed or 1))
    return UnitValue.INSTANCE
}

/**
 * Picker sheet listing elements. The screen size in pixels is carried down to each row, where it
 * is used to compute the default size of the selected element.
 */
fun HomeElementPickerDialog(elements: List<AvailableElement>, onElementSelected: ThreeArgFunction, onDismiss: ZeroArgFunction, screenWidthPx: Float, screenHeightPx: Float, composer: UiComposer, changed: Int) {
    var dirty = changed
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1755873911)
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changedInstance(elements)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onElementSelected)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composerImpl.changedFloat(screenWidthPx)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        dirty = dirty or (if (composerImpl.changedFloat(screenHeightPx)) 16384 else 8192)
    }
    // Same rule as the other entry points: 2|16|128|1024|8192 = 9362 means every parameter is
    // unchanged.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 9363) != 9362)) {
        // onDismiss's bits 7-8 are shifted right by 6 and masked with 14 into the first slot of
        // the sheet. For example, 256 becomes 4.
        phiModalBottomSheet(onDismiss, null, SheetStates.rememberSheetState(false, 0, composerImpl, 3), 0.0f, null, 0L, 0L, 0.0f, 0L, null, ComposableLambdaFactory.rememberLambda(1161021763, composerImpl, ElementPickerContentLambda(elements, screenWidthPx, screenHeightPx, onElementSelected)), composerImpl, (dirty shr 6) and 14, 6, 1018)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.block = HomeElementPickerRestartLambda(elements, onElementSelected, onDismiss, screenWidthPx, screenHeightPx, changed)
    }
}

private class ElementPickerContentLambda(
    private val elements: List<AvailableElement>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val onElementSelected: ThreeArgFunction
) : ThreeArgFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        return renderElementPickerContent(elements, screenWidthPx, screenHeightPx, onElementSelected, scope as ColumnContentScope, composer as UiComposer, changed as Int)
    }
}

private class ElementPickerListLambda(
    private val elements: List<AvailableElement>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val onElementSelected: ThreeArgFunction
) : ThreeArgFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        return renderElementPickerList(elements, screenWidthPx, screenHeightPx, onElementSelected, scope as ColumnContentScope, composer as UiComposer, changed as Int)
    }
}

private class ElementPickerItemsBlock(
    private val elements: List<AvailableElement>,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val onElementSelected: ThreeArgFunction
) : OneArgFunction {
    override fun invoke(scope: Any?): Any? {
        return buildElementPickerItems(elements, screenWidthPx, screenHeightPx, onElementSelected, scope as LazyItemsScope)
    }
}

private class HomeElementPickerRestartLambda(
    private val elements: List<AvailableElement>,
    private val onElementSelected: ThreeArgFunction,
    private val onDismiss: ZeroArgFunction,
    private val screenWidthPx: Float,
    private val screenHeightPx: Float,
    private val changed: Int
) : TwoArgFunction {
    override fun invoke(composer: Any?, force: Any?): Any? {
        return homeElementPickerDialogWithFlags(elements, onElementSelected, onDismiss, screenWidthPx, screenHeightPx, changed, composer as UiComposer, force as Int)
    }
}

private fun renderElementPickerContent(elements: List<AvailableElement>, screenWidthPx: Float, screenHeightPx: Float, onElementSelected: ThreeArgFunction, scope: ColumnContentScope, composer: UiComposer, changed: Int): UnitValue {
    val shouldRender = (changed and 17) != 16
    val forceFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
        val modifier = Modifier
        val columnModifier = PaddingModifier.paddingEdgesDefault(SizeModifier.fillMaxWidth(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 20.0f, 7)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(ArrangementValues.TOP, AlignmentConstants.START, composerImpl, 0)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentLocals()
        val materialized = ComposedModifier.materialize(composerImpl, columnModifier)
        val constructor = ComposeNodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MEASURE_POLICY, columnPolicy)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_LOCALS, locals)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_KEY_HASH, keyHash)
        ComposerSetters.apply(composerImpl, ComposeNodeKeys.APPLY_HASH)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.SET_MODIFIER, materialized)
        val title = ComposeUi.stringResource(composerImpl, R.string.add_element)
        val titleStyle = (composerImpl.consume(LocalAppTheme.LOCAL) as AppTheme).typography.headingStyle
        Texts.text(title, PaddingModifier.paddingXY(modifier, 24.0f, 16.0f), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composerImpl, 48, 0, 131068)
        val cardModifier = PaddingModifier.paddingXYDefault(SizeModifier.fillMaxWidth(modifier, 1.0f), 16.0f, 0.0f, 2)
        val cardShape = RoundedShapes.ofDp(20.0f)
        val cardColors = PaddingModifier.defaultCardColors(composerImpl)
        // Transparent container, as in the folder sheet, so the rows provide their own
        // backgrounds.
        ComposeDefaults.card(cardModifier, cardShape, cardColors.copy(ColorUtils.TRANSPARENT, cardColors.contentColor, cardColors.disabledContainerColor, cardColors.disabledContentColor), null, null, ComposableLambdaFactory.rememberLambda(897683547, composerImpl, ElementPickerListLambda(elements, screenWidthPx, screenHeightPx, onElementSelected)), composerImpl, 196614, 24)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

private fun renderElementPickerList(elements: List<AvailableElement>, screenWidthPx: Float, screenHeightPx: Float, onElementSelected: ThreeArgFunction, scope: ColumnContentScope, composer: UiComposer, changed: Int): UnitValue {
    val shouldRender = (changed and 17) != 16
    val forceFlag = changed and 1
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
        val listModifier = SizeModifier.fillMaxWidth(Modifier, 1.0f)
        val spacing = Arrangement.spacedBy(3.dp)
        // Non-short-circuit or, so all four comparisons consume their slots on every pass.
        val invalid = composerImpl.changedInstance(elements) or composerImpl.changedFloat(screenWidthPx) or composerImpl.changedFloat(screenHeightPx) or composerImpl.changedObject(onElementSelected)
        var content = composerImpl.rememberedValue()
        // The items block is rebuilt only when one of its four inputs changed. Otherwise the
        // remembered block is handed to the lazy column again.
        if (invalid || content == ComposerEmpty2.EMPTY) {
            content = ElementPickerItemsBlock(elements, screenWidthPx, screenHeightPx, onElementSelected)
            composerImpl.updateRememberedValue(content)
        }
        LazyLists.lazyColumn(listModifier, null, null, false, spacing, null, null, false, null, content as OneArgFunction, composerImpl, 24582, 494)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

private fun buildElementPickerItems(elements: List<AvailableElement>, screenWidthPx: Float, screenHeightPx: Float, onElementSelected: ThreeArgFunction, scope: LazyItemsScope): UnitValue {
    // Every element maps to a null content type.
    val contentTypeOf = NullItemKey
    val size = elements.size
    val contentType = ItemContentTypeLookup(contentTypeOf, elements)
    val itemContent = ItemContentRenderer(elements, screenWidthPx, screenHeightPx, onElementSelected)
    val itemLambda = ComposableLambdaHolder(802480018, true, itemContent)
    (scope as LazyListContent).items(size, null, contentType, itemLambda)
    return UnitValue.INSTANCE
}

private fun homeElementPickerDialogWithFlags(elements: List<AvailableElement>, onElementSelected: ThreeArgFunction, onDismiss: ZeroArgFunction, screenWidthPx: Float, screenHeightPx: Float, changed: Int, composer: UiComposer, force: Int): UnitValue {
    HomeElementPickerDialog(elements, onElementSelected, onDismiss, screenWidthPx, screenHeightPx, composer, ComposeDefaults.updateChangedFlags(changed or 1))
    return UnitValue.INSTANCE
}
