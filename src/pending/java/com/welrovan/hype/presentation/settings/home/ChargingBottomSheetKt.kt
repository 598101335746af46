@file:JvmName("ChargingBottomSheetKt")

package com.welrovan.hype.presentation.settings.home

import androidx.compose.runtime.d
import com.welrovan.hype.R
import com.welrovan.hype.components.home.AppModelBottomSheetKt
import com.welrovan.hype.components.home.ChargingKt
import com.welrovan.hype.data.local.model.SystemSettingsData
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import com.welrovan.hype.utility.ColorPickerKt
import org.koin.compose.KoinApplicationKt
import org.koin.viewmodel.CreationExtrasExtKt
import org.koin.viewmodel.GetViewModelKt
import unnamed.Alignments
import unnamed.Arrangements
import unnamed.BackgroundModifiers
import unnamed.BasicShapes
import unnamed.BorderModifiers
import unnamed.BoxPolicies
import unnamed.ClipModifiers
import unnamed.ColorConstants
import unnamed.ColorConversions
import unnamed.ColumnLayoutScope
import unnamed.ColumnPolicies
import unnamed.ColumnScopeImpl
import unnamed.ComposableLambdas
import unnamed.ComposeFlags
import unnamed.CompositionMarkers
import unnamed.CornerShapes
import unnamed.EmptyModifier
import unnamed.GroupShortcuts
import unnamed.IconViews
import unnamed.LayoutShortcuts
import unnamed.ModifierMaterializer
import unnamed.MutableValue
import unnamed.NodeKeys
import unnamed.PaddingModifiers
import unnamed.RowPolicies
import unnamed.ScrollModifiers
import unnamed.SharedLambdas
import unnamed.SheetStateFactory
import unnamed.SizeModifiers
import unnamed.SliderColorSet
import unnamed.SliderStyleDefaults
import unnamed.Sliders
import unnamed.SpacedArrangement
import unnamed.StringResources
import unnamed.StrokeFactory
import unnamed.SurfaceViews
import unnamed.Switches
import unnamed.TextElements
import unnamed.ThemeLocals
import unnamed.ThemeValues
import unnamed.Transitions
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiElements
import unnamed.UiModifier
import unnamed.UiSupport
import unnamed.ViewModelOwnerLookup
import unnamed.VisibilityAnimations
import unnamed.VisibilityScope
import androidx.compose.ui.Modifier

fun ChargingAnimationBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    data: SystemSettingsData,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1746306013)
    // Each parameter has a 3-bit slot in changed, starting at bit 1: 4 means changed and 2 means
    // unchanged. A nonzero slot from the caller skips the local comparison. Bit 0 is kept
    // separate.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedBoolean(visible)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedObject(data)) 256 else 128)
    }
    // 0x93 keeps bit 0 and the low bit of the three parameter slots. 146 is 2+16+128, meaning all
    // three are unchanged. A changed slot (4, 32 or 256) or bit 0 sends the body down the execute
    // path instead of skipToGroupEnd.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        composerImpl.startReplaceableGroup(-1614864554)
        // Fails with error() when no ViewModelStoreOwner is in scope. The view model comes from
        // that owner's store, so other lookups of SystemSettingsViewModel on the same owner get
        // the same instance.
        val owner = ViewModelOwnerLookup.current(composerImpl)
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = CreationExtrasExtKt.defaultExtras(owner)
        val scope = KoinApplicationKt.currentKoinScope(composerImpl, 0)
        composerImpl.startReplaceableGroup(-924953623)
        val viewModel = GetViewModelKt.resolveViewModel(
            SystemSettingsViewModel::class,
            owner.viewModelStore,
            null,
            extras,
            null,
            scope,
            null
        )
        // Closes the two groups opened before resolution, innermost first. Both must stay balanced
        // around resolveViewModel.
        composerImpl.endGroup(false)
        composerImpl.endGroup(false)
        val model = viewModel as SystemSettingsViewModel
        // Remembered outside the visible check. The sheet state is created even while hidden and
        // stays the same object across show and hide.
        val sheetState = SheetStateFactory.rememberSheetState(true, 6, composerImpl, 2)
        // Both branches open one group that is closed after the if. The hidden branch is an empty
        // group, so the slot layout stays aligned either way.
        if (visible) {
            composerImpl.startReplaceGroup(736793214)
            // The (dirty shr 3) and 0xe flag moves the onDismiss slot from bits 4-6 down to bits
            // 1-3. That is the slot of modalBottomSheet's first parameter, which is onDismiss.
            AppModelBottomSheetKt.modalBottomSheet(
                onDismiss,
                null,
                sheetState,
                0.0f,
                null,
                0L,
                0L,
                0.0f,
                0L,
                null,
                ComposableLambdas.remember(2036977348, composerImpl) { columnScope: ColumnLayoutScope, contentComposer: UiComposer, contentChanged: Int ->
                    bottomSheetContent(data, model, columnScope, contentComposer, contentChanged)
                },
                composerImpl,
                (dirty shr 3) and 0xe,
                6,
                1018
            )
        } else {
            composerImpl.startReplaceGroup(733870751)
        }
        composerImpl.endGroup(false)
    } else {
        composerImpl.skipToGroupEnd()
    }
    // The restart block re-enters with the same arguments and changed or 1. Bit 0 is therefore set
    // on every restart and reaches shouldExecute as its first argument.
    composerImpl.endRestartGroup()?.updateBlock = { restartComposer: UiComposer, _: Int ->
        ChargingAnimationBottomSheet(visible, onDismiss, data, restartComposer, ComposeFlags.updateChangedFlags(changed or 1))
    }
}

private fun bottomSheetContent(
    data: SystemSettingsData,
    model: SystemSettingsViewModel,
    columnScope: ColumnLayoutScope,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
        val empty = CompositionMarkers.EMPTY
        // Each callback is remembered until the view model instance changes
        val enabledChanged = composerImpl.changedInstance(model)
        // rememberedValue reads slots in call order, so these four blocks must keep their order. A
        // remembered value inserted between them would hand each callback another one's slot.
        var onEnabled = composerImpl.rememberedValue()
        if (enabledChanged || onEnabled === empty) {
            onEnabled = { enabled: Boolean -> model.setChargingAnimationEnabled(enabled) }
            composerImpl.updateRememberedValue(onEnabled)
        }
        val autoIntensityChanged = composerImpl.changedInstance(model)
        var onAutoIntensity = composerImpl.rememberedValue()
        if (autoIntensityChanged || onAutoIntensity === empty) {
            onAutoIntensity = { auto: Boolean -> model.setChargingAnimationAutoIntensity(auto) }
            composerImpl.updateRememberedValue(onAutoIntensity)
        }
        val intensityChanged = composerImpl.changedInstance(model)
        var onIntensity = composerImpl.rememberedValue()
        if (intensityChanged || onIntensity === empty) {
            onIntensity = { intensity: Int -> model.setChargingAnimationIntensity(intensity) }
            composerImpl.updateRememberedValue(onIntensity)
        }
        val colorChanged = composerImpl.changedInstance(model)
        var onColor = composerImpl.rememberedValue()
        if (colorChanged || onColor === empty) {
            onColor = { color: Long -> model.setChargingAnimationColor(color) }
            composerImpl.updateRememberedValue(onColor)
        }
        ChargingAnimationSettingsContent(
            data,
            onEnabled as (Boolean) -> Unit,
            onAutoIntensity as (Boolean) -> Unit,
            onIntensity as (Int) -> Unit,
            onColor as (Long) -> Unit,
            PaddingModifiers.paddingSidesWithDefaults(
                PaddingModifiers.insetsPadding(SizeModifiers.fillWidth(EmptyModifier.INSTANCE, 1.0f)),
                0.0f,
                0.0f,
                0.0f,
                8.0f,
                7
            ),
            composerImpl,
            0,
            0
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
}

private fun ChargingAnimationSettingsContent(
    data: SystemSettingsData,
    onEnabled: (Boolean) -> Unit,
    onAutoIntensity: (Boolean) -> Unit,
    onIntensity: (Int) -> Unit,
    onColor: (Long) -> Unit,
    modifier: UiModifier,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(902758226)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedObject(data)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onEnabled)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onAutoIntensity)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onIntensity)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onColor)) 16384 else 8192)
    }
    val modifierDefault = defaults and 0x20
    // The restart block captures resolvedModifier. A defaulted modifier is replayed as
    // EmptyModifier together with the same defaults bits.
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        // The 0x20 bit in defaults belongs to modifier, the sixth parameter. Its slot is forced to
        // 0x30000. The 0x10000 half reads as unchanged under the 0x12493 mask, so a defaulted
        // modifier alone never makes the body run.
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.changedObject(modifier)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 and the low bit of all six slots. 74898 is 2+16+128+1024+8192+65536, the
    // value when every slot reports unchanged.
    if (composerImpl.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        val empty = EmptyModifier.INSTANCE
        if (modifierDefault != 0) {
            resolvedModifier = empty
        }
        // toArgb gives an Int, and widening it here sign-extends just as applyColor does. This
        // keeps the equality test against the stored colour consistent.
        val primaryArgb: Long = ColorConversions.toArgb(UiSupport.colorScheme(composerImpl).primary).toLong()
        // Remembered once with no key, so the flag survives recomposition. It lives here rather
        // than in colorSettingsSection, so hiding that section keeps its value. If the section is
        // shown again with the flag still true, the dialog opens again.
        var pickerState = composerImpl.rememberedValue()
        if (pickerState === CompositionMarkers.EMPTY) {
            pickerState = d.j(false)
            composerImpl.updateRememberedValue(pickerState)
        }
        val showPicker = pickerState as MutableValue
        val columnModifier = PaddingModifiers.paddingWithDefaults(resolvedModifier, 20.0f, 0.0f, 2)
        val top = Arrangements.TOP
        val start = Alignments.START
        val columnPolicy = ColumnPolicies.create(top, start, composerImpl, 0)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentCompositionLocalMap()
        val materialized = ModifierMaterializer.materialize(composerImpl, columnModifier)
        val constructor = NodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = NodeKeys.SET_MEASURE_POLICY
        UiSupport.updateNode(composerImpl, setPolicy, columnPolicy)
        val setLocals = NodeKeys.SET_LOCALS
        UiSupport.updateNode(composerImpl, setLocals, locals)
        val setKeyHash = NodeKeys.SET_KEY_HASH
        UiSupport.updateNode(composerImpl, setKeyHash, keyHash)
        val initHook = NodeKeys.INIT_HOOK
        UiSupport.initNode(composerImpl, initHook)
        val setModifier = NodeKeys.SET_MODIFIER
        UiSupport.updateNode(composerImpl, setModifier, materialized)
        TextElements.text(
            StringResources.string(composerImpl, R.string.charging_animation), null, 0L, 0L, null, null, 0L, null, null,
            0L, 0, false, 0, 0, UiSupport.typography(composerImpl).titleLarge, composerImpl, 0, 0, 131070
        )
        // Preview box
        val previewModifier = BorderModifiers.border(
            BackgroundModifiers.background(
                ClipModifiers.clip(
                    SizeModifiers.height(LayoutShortcuts.spaceThenFillWidth(empty, 16.0f, composerImpl, empty, 1.0f), 120.0f),
                    CornerShapes.rounded(20.0f)
                ),
                UiSupport.colorScheme(composerImpl).surface,
                BasicShapes.RECTANGLE
            ),
            1.0f,
            ColorConstants.copyWithAlpha(0.15f, UiSupport.colorScheme(composerImpl).onSurface),
            CornerShapes.rounded(20.0f)
        )
        val boxPolicy = BoxPolicies.create(Alignments.CENTER, false)
        val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
        val boxLocals = composerImpl.currentCompositionLocalMap()
        val boxMaterialized = ModifierMaterializer.materialize(composerImpl, previewModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        UiSupport.updateNode(composerImpl, setPolicy, boxPolicy)
        UiSupport.updateNode(composerImpl, setLocals, boxLocals)
        LayoutShortcuts.applyKeyHash(boxKeyHash, composerImpl, setKeyHash, composerImpl, initHook)
        UiSupport.updateNode(composerImpl, setModifier, boxMaterialized)
        // Preview and disabled text sit in groups with different keys. Disabling drops the preview
        // animation's state, and re-enabling starts it fresh.
        if (data.chargingAnimationEnabled) {
            composerImpl.startReplaceGroup(-2073063122)
            // Preview values come straight from data, so slider and colour changes show here only
            // once new data arrives.
            ChargingKt.previewChargingAnimation(
                SizeModifiers.fillSize(empty, 1.0f),
                true,
                data.chargingAnimationIntensity,
                ColorConversions.colorOf(data.chargingAnimationColor),
                composerImpl,
                54,
                0
            )
            composerImpl.endGroup(false)
        } else {
            composerImpl.startReplaceGroup(-2072743419)
            val disabledText = StringResources.string(composerImpl, R.string.animation_disabled)
            val disabledStyle = UiSupport.typography(composerImpl).bodyMedium
            TextElements.text(
                disabledText, null, UiSupport.colorScheme(composerImpl).onSurfaceVariant, 0L, null, null, 0L, null, null,
                0L, 0, false, 0, 0, disabledStyle, composerImpl, 0, 0, 131066
            )
            composerImpl.endGroup(false)
        }
        LayoutShortcuts.closeNodeWithSpacer(composerImpl, true, empty, 8.0f, composerImpl)
        // Settings rows
        val rowsModifier = ClipModifiers.clip(
            PaddingModifiers.paddingWithDefaults(SizeModifiers.fillWidth(empty, 1.0f), 0.0f, 12.0f, 1),
            CornerShapes.rounded(20.0f)
        )
        val rowsPolicy = ColumnPolicies.create(SpacedArrangement(3.0f, true, SharedLambdas(3)), start, composerImpl, 6)
        val rowsKeyHash = composerImpl.compoundKeyHash.hashCode()
        val rowsLocals = composerImpl.currentCompositionLocalMap()
        val rowsMaterialized = ModifierMaterializer.materialize(composerImpl, rowsModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        UiSupport.updateNode(composerImpl, setPolicy, rowsPolicy)
        UiSupport.updateNode(composerImpl, setLocals, rowsLocals)
        LayoutShortcuts.applyKeyHash(rowsKeyHash, composerImpl, setKeyHash, composerImpl, initHook)
        UiSupport.updateNode(composerImpl, setModifier, rowsMaterialized)
        // (dirty shl 6) and 0x1c00 moves the onEnabled slot from bits 4-6 to bits 10-12. That is
        // the slot of onCheckedChange, the fourth parameter; title, subtitle and checked pass 0.
        SettingsToggleRow(
            StringResources.string(composerImpl, R.string.enable_animation),
            StringResources.string(composerImpl, R.string.show_bubble_effect_while_charging),
            data.chargingAnimationEnabled,
            onEnabled,
            composerImpl,
            (dirty shl 6) and 0x1c00
        )
        val animationEnabled = data.chargingAnimationEnabled
        val enter = Transitions.enter(null, 15)
        val exit = Transitions.exit(null, 15)
        val advancedContent = ComposableLambdas.remember(-450003186, composerImpl) { scope: VisibilityScope, innerComposer: UiComposer, innerChanged: Int ->
            colorSettingsSection(data, onAutoIntensity, onIntensity, primaryArgb, onColor, showPicker, scope, innerComposer, innerChanged)
        }
        // The auto-intensity switch, slider and colour row animate in and out with the enabled
        // flag, and they are hidden entirely while the animation is off.
        VisibilityAnimations.animatedVisibility(
            ColumnScopeImpl.INSTANCE, animationEnabled, null, enter, exit, null, advancedContent, composerImpl, 1600518, 18
        )
        // Closes the rows column and then the outer column, the reverse of the order they were
        // opened.
        composerImpl.endGroup(true)
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    composerImpl.endRestartGroup()?.updateBlock = { restartComposer: UiComposer, _: Int ->
        ChargingAnimationSettingsContent(
            data,
            onEnabled,
            onAutoIntensity,
            onIntensity,
            onColor,
            resolvedModifier,
            restartComposer,
            ComposeFlags.updateChangedFlags(changed or 1),
            defaults
        )
    }
}

private fun colorSettingsSection(
    data: SystemSettingsData,
    onAutoIntensity: (Boolean) -> Unit,
    onIntensity: (Int) -> Unit,
    primaryArgb: Long,
    onColor: (Long) -> Unit,
    showPicker: MutableValue,
    scope: VisibilityScope,
    composer: UiComposer,
    changed: Int
) {
    val empty = EmptyModifier.INSTANCE
    val fullWidth = SizeModifiers.fillWidth(empty, 1.0f)
    val columnPolicy = ColumnPolicies.create(SpacedArrangement(3.0f, true, SharedLambdas(3)), Alignments.START, composer, 6)
    val composerImpl = composer as UiComposerImpl
    val keyHash = composerImpl.compoundKeyHash.hashCode()
    val locals = composerImpl.currentCompositionLocalMap()
    val materialized = ModifierMaterializer.materialize(composer, fullWidth)
    val constructor = NodeKeys.CONSTRUCTOR
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(constructor)
    } else {
        composerImpl.useNode()
    }
    val setPolicy = NodeKeys.SET_MEASURE_POLICY
    UiSupport.updateNode(composer, setPolicy, columnPolicy)
    val setLocals = NodeKeys.SET_LOCALS
    UiSupport.updateNode(composer, setLocals, locals)
    val setKeyHash = NodeKeys.SET_KEY_HASH
    UiSupport.updateNode(composer, setKeyHash, keyHash)
    val initHook = NodeKeys.INIT_HOOK
    UiSupport.initNode(composer, initHook)
    val setModifier = NodeKeys.SET_MODIFIER
    UiSupport.updateNode(composer, setModifier, materialized)
    SettingsToggleRow(
        StringResources.string(composer, R.string.auto_intensity),
        StringResources.string(composer, R.string.adjust_based_on_charging_speed),
        data.chargingAnimationAutoIntensity,
        onAutoIntensity,
        composer,
        0
    )
    // The manual intensity slider is only shown while auto intensity is off
    val manualIntensity = !data.chargingAnimationAutoIntensity
    val enter = Transitions.enter(null, 15)
    val exit = Transitions.exit(null, 15)
    val sliderContent = ComposableLambdas.remember(2117480832, composer) { sliderScope: VisibilityScope, sliderComposer: UiComposer, sliderChanged: Int ->
        intensitySliderRow(data, onIntensity, sliderScope, sliderComposer, sliderChanged)
    }
    // Nested inside the enabled section, so the slider needs both enabled on and auto intensity
    // off.
    VisibilityAnimations.animatedVisibility(
        ColumnScopeImpl.INSTANCE, manualIntensity, null, enter, exit, null, sliderContent, composer, 1600518, 18
    )
    val rowClip = ClipModifiers.clip(SizeModifiers.fillWidth(empty, 1.0f), CornerShapes.rounded(4.0f))
    val theme = ThemeLocals.CURRENT
    val rowModifier = PaddingModifiers.padding(
        BackgroundModifiers.background(
            rowClip,
            (composerImpl.consume(theme) as ThemeValues).colors.surfaceContainerHighest,
            BasicShapes.RECTANGLE
        ),
        16.0f,
        12.0f
    )
    val centerVertically = Alignments.CENTER_VERTICALLY
    val rowPolicy = RowPolicies.create(Arrangements.START, centerVertically, composer, 48)
    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
    val rowLocals = composerImpl.currentCompositionLocalMap()
    val rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(constructor)
    } else {
        composerImpl.useNode()
    }
    UiSupport.updateNode(composer, setPolicy, rowPolicy)
    UiSupport.updateNode(composer, setLocals, rowLocals)
    LayoutShortcuts.applyKeyHashTo(rowKeyHash, composer, setKeyHash, composer, initHook)
    UiSupport.updateNode(composer, setModifier, rowMaterialized)
    val label = StringResources.string(composer, R.string.bubble_color)
    val labelStyle = (composerImpl.consume(theme) as ThemeValues).typography.bodyLarge
    TextElements.text(
        label, null, (composerImpl.consume(theme) as ThemeValues).colors.onSurface, 0L, null, null, 0L, null, null, 0L,
        0, false, 0, 0, labelStyle, composer, 0, 0, 131066
    )
    // A weight-1 spacer takes the free width, pushing the colour options to the end of the row.
    UiElements.spacer(composer, Modifier.weight(1.0f, true))
    val optionsArrangement = SpacedArrangement(12.0f, true, SharedLambdas(3))
    // The options row scrolls horizontally, so options wider than the remaining space can still be
    // reached.
    val optionsModifier = ScrollModifiers.horizontalScroll(empty, ScrollModifiers.rememberScrollState(composer), false)
    val optionsPolicy = RowPolicies.create(optionsArrangement, Alignments.TOP, composer, 6)
    val optionsKeyHash = composerImpl.compoundKeyHash.hashCode()
    val optionsLocals = composerImpl.currentCompositionLocalMap()
    val optionsMaterialized = ModifierMaterializer.materialize(composer, optionsModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(constructor)
    } else {
        composerImpl.useNode()
    }
    UiSupport.updateNode(composer, setPolicy, optionsPolicy)
    UiSupport.updateNode(composer, setLocals, optionsLocals)
    LayoutShortcuts.applyKeyHashTo(optionsKeyHash, composer, setKeyHash, composer, initHook)
    UiSupport.updateNode(composer, setModifier, optionsMaterialized)
    // First option: the theme's primary colour
    val themeSelected = data.chargingAnimationColor == primaryArgb
    val themeColor = ColorConversions.colorOf(primaryArgb)
    val selectChanged = composerImpl.changedObject(onColor) or composerImpl.changedLong(primaryArgb)
    var selectTheme = composerImpl.rememberedValue()
    val emptyMarker = CompositionMarkers.EMPTY
    // Keyed on onColor and primaryArgb because the lambda captures both. A theme change must
    // rebuild it so that it writes the new primary.
    if (selectChanged || selectTheme === emptyMarker) {
        selectTheme = { onColor(primaryArgb) }
        composerImpl.updateRememberedValue(selectTheme)
    }
    colorOption(themeColor, themeSelected, selectTheme as () -> Unit, null, composer, 0, 8)
    // Second option: a custom colour, shown white while the theme colour is selected
    val customColor: Long = if (themeSelected) {
        4294967295L
    } else {
        data.chargingAnimationColor
    }
    val customOptionColor = ColorConversions.colorOf(customColor)
    val customSelected = !themeSelected
    // openPicker and closePicker have no key. showPicker is the same remembered object for as long
    // as this content stays composed, so the first lambda built stays valid.
    var openPicker = composerImpl.rememberedValue()
    if (openPicker === emptyMarker) {
        openPicker = { showPicker.value = true }
        composerImpl.updateRememberedValue(openPicker)
    }
    colorOption(customOptionColor, customSelected, openPicker as () -> Unit, null, composer, 384, 8)
    // Each branch opens exactly one group with its own key, closed by the single endGroup after
    // the if. The distinct keys stop the dialog's state from carrying over to a later opening. An
    // early return inside either branch would leave the group open.
    if (showPicker.value as Boolean) {
        composerImpl.startReplaceGroup(875790389)
        // toInt keeps the low 32 ARGB bits, so the white fallback 4294967295L (0xFFFFFFFF) reaches
        // the picker as -1.
        val initialColor = customColor.toInt()
        val colorChanged = composerImpl.changedObject(onColor)
        var applyColor = composerImpl.rememberedValue()
        if (colorChanged || applyColor === emptyMarker) {
            // Int.toLong sign-extends, so a picked opaque colour is stored as a negative Long:
            // 0xFFFFFFFF becomes -1L, not 4294967295L. primaryArgb is widened the same way, so
            // picking the theme's primary in the dialog selects the theme option again.
            applyColor = { picked: Int -> onColor(picked.toLong()) }
            composerImpl.updateRememberedValue(applyColor)
        }
        var closePicker = composerImpl.rememberedValue()
        if (closePicker === emptyMarker) {
            closePicker = { showPicker.value = false }
            composerImpl.updateRememberedValue(closePicker)
        }
        ColorPickerKt.ColorPickerDialog(initialColor, applyColor as (Int) -> Unit, closePicker as () -> Unit, composer, 384)
    } else {
        composerImpl.startReplaceGroup(863650386)
    }
    composerImpl.endGroup(false)
    // Closes the options row, the colour row and the section column, innermost first. Any node
    // opened above needs a matching close here.
    GroupShortcuts.endNodes(composerImpl, true, true, true)
}

private fun intensitySliderRow(
    data: SystemSettingsData,
    onIntensity: (Int) -> Unit,
    scope: VisibilityScope,
    composer: UiComposer,
    changed: Int
) {
    val empty = EmptyModifier.INSTANCE
    val cardModifier = PaddingModifiers.padding(
        BackgroundModifiers.background(
            ClipModifiers.clip(SizeModifiers.fillWidth(empty, 1.0f), CornerShapes.rounded(4.0f)),
            UiSupport.colorScheme(composer).surfaceContainerHighest,
            BasicShapes.RECTANGLE
        ),
        16.0f,
        12.0f
    )
    val columnPolicy = ColumnPolicies.create(Arrangements.TOP, Alignments.START, composer, 0)
    val composerImpl = composer as UiComposerImpl
    val keyHash = composerImpl.compoundKeyHash.hashCode()
    val locals = composerImpl.currentCompositionLocalMap()
    val materialized = ModifierMaterializer.materialize(composer, cardModifier)
    val constructor = NodeKeys.CONSTRUCTOR
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(constructor)
    } else {
        composerImpl.useNode()
    }
    val setPolicy = NodeKeys.SET_MEASURE_POLICY
    UiSupport.updateNode(composer, setPolicy, columnPolicy)
    val setLocals = NodeKeys.SET_LOCALS
    UiSupport.updateNode(composer, setLocals, locals)
    val setKeyHash = NodeKeys.SET_KEY_HASH
    UiSupport.updateNode(composer, setKeyHash, keyHash)
    val initHook = NodeKeys.INIT_HOOK
    UiSupport.initNode(composer, initHook)
    val setModifier = NodeKeys.SET_MODIFIER
    UiSupport.updateNode(composer, setModifier, materialized)
    val headerModifier = SizeModifiers.fillWidth(empty, 1.0f)
    val headerPolicy = RowPolicies.create(Arrangements.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, composer, 54)
    val headerKeyHash = composerImpl.compoundKeyHash.hashCode()
    val headerLocals = composerImpl.currentCompositionLocalMap()
    val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(constructor)
    } else {
        composerImpl.useNode()
    }
    UiSupport.updateNode(composer, setPolicy, headerPolicy)
    UiSupport.updateNode(composer, setLocals, headerLocals)
    LayoutShortcuts.applyKeyHashTo(headerKeyHash, composer, setKeyHash, composer, initHook)
    UiSupport.updateNode(composer, setModifier, headerMaterialized)
    val label = StringResources.string(composer, R.string.bubble_intensity)
    val labelStyle = UiSupport.typography(composer).bodyLarge
    TextElements.text(
        label, null, UiSupport.colorScheme(composer).onSurface, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
        labelStyle, composer, 0, 0, 131066
    )
    SurfaceViews.surface(
        null,
        CornerShapes.CIRCLE,
        UiSupport.colorScheme(composer).primaryContainer,
        0L,
        0.0f,
        0.0f,
        null,
        ComposableLambdas.remember(457028203, composer) { labelComposer: UiComposer, labelChanged: Int ->
            intensityValueLabel(data, labelComposer, labelChanged)
        },
        composer,
        12582912,
        121
    )
    // Closes only the header row; the card column stays open until the slider has been added.
    composerImpl.endGroup(true)
    // Intensity is stored as Int, while the slider works in Float over 1..20. onValueChange
    // truncates with toInt, so 7.9 would be written as 7.
    val intensity = data.chargingAnimationIntensity.toFloat()
    val range = 1.0f..20.0f
    val sliderModifier = PaddingModifiers.paddingSidesWithDefaults(empty, 0.0f, 8.0f, 0.0f, 0.0f, 13)
    val thumbColor = UiSupport.colorScheme(composer).primary
    val activeTrackColor = UiSupport.colorScheme(composer).primary
    val unspecified = ColorConstants.UNSPECIFIED
    // Unspecified colours (16L) fall back to the theme's default slider colours
    val defaultColors = SliderStyleDefaults.defaultColors((composerImpl.consume(ThemeLocals.CURRENT) as ThemeValues).colors)
    val thumb = if (thumbColor == 16L) defaultColors.thumbColor else thumbColor
    val activeTrack = if (activeTrackColor == 16L) defaultColors.activeTrackColor else activeTrackColor
    val activeTick = if (unspecified != 16L) unspecified else defaultColors.activeTickColor
    val inactiveTrack = if (unspecified != 16L) unspecified else defaultColors.inactiveTrackColor
    val inactiveTick = if (unspecified != 16L) unspecified else defaultColors.inactiveTickColor
    val disabledThumb = if (unspecified != 16L) unspecified else defaultColors.disabledThumbColor
    val disabledActiveTrack = if (unspecified != 16L) unspecified else defaultColors.disabledActiveTrackColor
    val disabledActiveTick = if (unspecified != 16L) unspecified else defaultColors.disabledActiveTickColor
    val disabledInactiveTrack = if (unspecified != 16L) unspecified else defaultColors.disabledInactiveTrackColor
    val disabledInactiveTick = if (unspecified == 16L) defaultColors.disabledInactiveTickColor else unspecified
    val sliderColors = SliderColorSet(
        thumb,
        activeTrack,
        activeTick,
        inactiveTrack,
        inactiveTick,
        disabledThumb,
        disabledActiveTrack,
        disabledActiveTick,
        disabledInactiveTrack,
        disabledInactiveTick
    )
    val intensityChanged = composerImpl.changedObject(onIntensity)
    var onValueChange = composerImpl.rememberedValue()
    if (intensityChanged || onValueChange === CompositionMarkers.EMPTY) {
        // Keyed on onIntensity because the lambda captures it; a new callback must not be shadowed
        // by a stale one.
        onValueChange = { value: Float -> onIntensity(value.toInt()) }
        composerImpl.updateRememberedValue(onValueChange)
    }
    Sliders.slider(
        intensity,
        onValueChange as (Float) -> Unit,
        sliderModifier,
        false,
        sliderColors,
        null,
        18,
        `ComposableSingletons$ChargingBottomSheetKt`.INSTANCE.intensitySliderSlot(),
        null,
        range,
        composer,
        113246592,
        0,
        600
    )
    // Closes the card column opened at the top of this function.
    composerImpl.endGroup(true)
}

private fun intensityValueLabel(data: SystemSettingsData, composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
        // Shows the stored Int as typed, with no clamping to the slider's 1..20 range.
        val value = data.chargingAnimationIntensity.toString()
        val theme = ThemeLocals.CURRENT
        val style = (composerImpl.consume(theme) as ThemeValues).typography.labelLarge
        val color = (composerImpl.consume(theme) as ThemeValues).colors.onPrimaryContainer
        TextElements.text(
            value, PaddingModifiers.padding(EmptyModifier.INSTANCE, 12.0f, 4.0f), color, 0L, null, null, 0L, null, null,
            0L, 0, false, 0, 0, style, composerImpl, 48, 0, 131064
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
}

private fun colorOption(
    color: Long,
    selected: Boolean,
    onClick: () -> Unit,
    content: ((UiComposer, Int) -> Unit)?,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(20789762)
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.changedLong(color)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedBoolean(selected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onClick)) 256 else 128)
    }
    val contentDefault = defaults and 8
    var resolvedContent = content
    if (contentDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
    }
    // 0x493 keeps bit 0 and four slot bits, and 1170 is 2+16+128+1024. The 8 in defaults is the
    // bit for content, the fourth parameter. When that bit is set, its slot is forced to 0xc00,
    // which reads as unchanged.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        if (contentDefault != 0) {
            resolvedContent = `ComposableSingletons$ChargingBottomSheetKt`.INSTANCE.emptyOptionContent()
        }
        val shape = CornerShapes.CIRCLE
        val modifier = SizeModifiers.size(EmptyModifier.INSTANCE, 32.0f)
        // A selected option gets a 1.0 border in the surface colour. An unselected one gets the
        // outline colour at 0.3 alpha. Each branch has its own group key.
        val border = if (selected) {
            composerImpl.startReplaceGroup(872864659)
            val selectedBorder = StrokeFactory.stroke(
                1.0f,
                (composerImpl.consume(ThemeLocals.CURRENT) as ThemeValues).colors.surface
            )
            composerImpl.endGroup(false)
            selectedBorder
        } else {
            composerImpl.startReplaceGroup(872947615)
            val idleBorder = StrokeFactory.stroke(
                1.0f,
                ColorConstants.copyWithAlpha(0.3f, (composerImpl.consume(ThemeLocals.CURRENT) as ThemeValues).colors.outline)
            )
            composerImpl.endGroup(false)
            idleBorder
        }
        val optionContent = resolvedContent
        // The flags move the onClick slot (bits 7-9) to bits 1-3 and the color slot (bits 1-3) to
        // bits 13-15. These match clickableSurface's first and fifth parameters, and 0x30 fills
        // the modifier slot.
        SurfaceViews.clickableSurface(
            onClick,
            modifier,
            false,
            shape,
            color,
            0L,
            0.0f,
            0.0f,
            border,
            null,
            ComposableLambdas.remember(1348569421, composerImpl) { innerComposer: UiComposer, innerChanged: Int ->
                colorOptionContent(selected, optionContent, innerComposer, innerChanged)
            },
            composerImpl,
            ((dirty shr 6) and 0xe) or 0x30 or ((dirty shl 12) and 0xe000),
            740
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    // Captured after default resolution, so a restart replays the empty content singleton rather
    // than null.
    val restartContent = resolvedContent
    composerImpl.endRestartGroup()?.updateBlock = { restartComposer: UiComposer, _: Int ->
        colorOption(color, selected, onClick, restartContent, restartComposer, ComposeFlags.updateChangedFlags(changed or 1), defaults)
    }
}

private fun colorOptionContent(
    selected: Boolean,
    content: ((UiComposer, Int) -> Unit)?,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val boxPolicy = BoxPolicies.create(Alignments.CENTER, false)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentCompositionLocalMap()
        val empty = EmptyModifier.INSTANCE
        val materialized = ModifierMaterializer.materialize(composerImpl, empty)
        val constructor = NodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        UiSupport.updateNode(composerImpl, NodeKeys.SET_MEASURE_POLICY, boxPolicy)
        UiSupport.updateNode(composerImpl, NodeKeys.SET_LOCALS, locals)
        UiSupport.updateNode(composerImpl, NodeKeys.SET_KEY_HASH, keyHash)
        UiSupport.initNode(composerImpl, NodeKeys.INIT_HOOK)
        UiSupport.updateNode(composerImpl, NodeKeys.SET_MODIFIER, materialized)
        if (selected) {
            composerImpl.startReplaceGroup(722621537)
            IconViews.icon(
                UiElements.painter(R.drawable.done, composerImpl, 0),
                null,
                SizeModifiers.size(empty, 16.0f),
                (composerImpl.consume(ThemeLocals.CURRENT) as ThemeValues).colors.surface,
                composerImpl,
                440,
                0
            )
        } else {
            composerImpl.startReplaceGroup(708262895)
        }
        composerImpl.endGroup(false)
        // content is invoked after the check icon inside the same centred box, so it draws over
        // the icon.
        GroupShortcuts.invokeThenEnd(0, content, composerImpl, true)
    } else {
        composerImpl.skipToGroupEnd()
    }
}

private fun SettingsToggleRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1235509848)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedObject(title)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedObject(subtitle)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedBoolean(checked)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onCheckedChange)) 2048 else 1024)
    }
    // Same 0x493/1170 test, covering title, subtitle, checked and onCheckedChange.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val empty = EmptyModifier.INSTANCE
        val clipped = ClipModifiers.clip(SizeModifiers.fillWidth(empty, 1.0f), CornerShapes.rounded(4.0f))
        val theme = ThemeLocals.CURRENT
        val rowModifier = PaddingModifiers.padding(
            BackgroundModifiers.background(
                clipped,
                (composerImpl.consume(theme) as ThemeValues).colors.surfaceContainerHighest,
                BasicShapes.RECTANGLE
            ),
            16.0f,
            12.0f
        )
        val rowPolicy = RowPolicies.create(Arrangements.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, composerImpl, 54)
        val keyHash = composerImpl.compoundKeyHash.hashCode()
        val locals = composerImpl.currentCompositionLocalMap()
        val materialized = ModifierMaterializer.materialize(composerImpl, rowModifier)
        val constructor = NodeKeys.CONSTRUCTOR
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = NodeKeys.SET_MEASURE_POLICY
        UiSupport.updateNode(composerImpl, setPolicy, rowPolicy)
        val setLocals = NodeKeys.SET_LOCALS
        UiSupport.updateNode(composerImpl, setLocals, locals)
        val setKeyHash = NodeKeys.SET_KEY_HASH
        UiSupport.updateNode(composerImpl, setKeyHash, keyHash)
        val initHook = NodeKeys.INIT_HOOK
        UiSupport.initNode(composerImpl, initHook)
        val setModifier = NodeKeys.SET_MODIFIER
        val textWeight = LayoutShortcuts.setModifierThenWeight(composerImpl, materialized, setModifier, 1.0f, true)
        val columnPolicy = ColumnPolicies.create(Arrangements.TOP, Alignments.START, composerImpl, 0)
        val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentCompositionLocalMap()
        val columnMaterialized = ModifierMaterializer.materialize(composerImpl, textWeight)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        UiSupport.updateNode(composerImpl, setPolicy, columnPolicy)
        UiSupport.updateNode(composerImpl, setLocals, columnLocals)
        LayoutShortcuts.applyKeyHash(columnKeyHash, composerImpl, setKeyHash, composerImpl, initHook)
        UiSupport.updateNode(composerImpl, setModifier, columnMaterialized)
        val titleStyle = (composerImpl.consume(theme) as ThemeValues).typography.bodyLarge
        TextElements.text(
            title, null, (composerImpl.consume(theme) as ThemeValues).colors.onSurface, 0L, null, null, 0L, null, null,
            0L, 0, false, 0, 0, titleStyle, composerImpl, dirty and 0xe, 0, 131066
        )
        val subtitleStyle = (composerImpl.consume(theme) as ThemeValues).typography.bodyMedium
        val subtitleColor = (composerImpl.consume(theme) as ThemeValues).colors.onSurfaceVariant
        // The subtitle slot is shifted down into text's first slot, and 0x30 fills the modifier
        // slot.
        TextElements.text(
            subtitle, PaddingModifiers.paddingSidesWithDefaults(empty, 0.0f, 2.0f, 0.0f, 0.0f, 13), subtitleColor, 0L,
            null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composerImpl,
            ((dirty shr 3) and 0xe) or 0x30, 0, 131064
        )
        // Closes the text column, so the spacer and switch sit in the row beside it rather than
        // under the subtitle.
        composerImpl.endGroup(true)
        UiElements.spacer(composerImpl, SizeModifiers.width(empty, 16.0f))
        // (dirty shr 6) and 0x7e carries the checked slot (bits 7-9) and the onCheckedChange slot
        // (bits 10-12) into the toggle's first two slots.
        Switches.toggle(checked, onCheckedChange, null, false, null, composerImpl, (dirty shr 6) and 0x7e, 124)
        // Closes the row node.
        composerImpl.endGroup(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    composerImpl.endRestartGroup()?.updateBlock = { restartComposer: UiComposer, _: Int ->
        SettingsToggleRow(title, subtitle, checked, onCheckedChange, restartComposer, ComposeFlags.updateChangedFlags(changed or 1))
    }
}
