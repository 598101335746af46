/*
 * Draws one cell of the category icon picker: a 48 dp rounded box around a 24 dp icon, styled by
 * whether the cell's key matches the key held in selectedIconKey. invoke takes the entry at the
 * given index and picks the background, border and tint from the theme for the selected or
 * unselected look. It stores a click handler that passes the key back through selectedIconKey,
 * then emits the box as a layout node with the icon inside. Each theme read sits in its own
 * replace group, so both paths open the same number of groups.
 */
package com.welrovan.hype.presentation.settings.category

import unnamed.Alignments
import unnamed.BackgroundModifiers
import unnamed.BasicShapes
import unnamed.BoxMeasurePolicies
import unnamed.ClickableModifiers
import unnamed.ClipModifiers
import unnamed.ColorUtils
import unnamed.ComposedModifiers
import unnamed.Composer
import unnamed.ComposerImpl
import unnamed.ComposerMarkers
import unnamed.EmptyModifier
import unnamed.Function4
import unnamed.IconComposables
import unnamed.LazyItemScope
import unnamed.MutableState
import unnamed.NodeUpdater
import unnamed.ResourceUtils
import unnamed.RoundedShapes
import unnamed.SizeModifiers
import unnamed.ThemeLocals
import unnamed.ThemeValues
import unnamed.UiFunctions
import unnamed.UiNodeOps
import unnamed.UnitValue
import unnamed.ZeroArgFunction

/**
 * Item content of the icon picker in the category dialog; a click selects the icon's key.
 */
class IconItemContent(
    internal val items: List<Map.Entry<String, Int>>,
    internal val selectedIconKey: MutableState<String>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    fun invoke(scope: LazyItemScope?, index: Int, composer: Composer, changed: Int) {
        // Scope adds 2 or 4 and index adds 16 or 32, and each is checked only when the caller left
        // its slot unset.
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
        }
        // Recompose only when a parameter may have changed
        val shouldRun = (dirty and 0x93) != 146
        val impl = composer as ComposerImpl
        // The body is skipped only when dirty has bits 2, 16 and 128 set and bit 1 clear. With
        // changed = 0, dirty lands between 18 and 36 without bit 128, so the body runs.
        if (impl.shouldExecute(dirty and 1, shouldRun)) {
            // An index outside 0 until items.size throws IndexOutOfBoundsException.
            val iconEntry = items[index]
            // This group is closed by the final end(false), after end(true) has closed the box
            // node.
            impl.startReplaceGroup(1493736856)
            val key = iconEntry.key
            val drawable = iconEntry.value

            val isSelected = key == CategorySettingsKt.`CreateEditCategoryDialog$lambda$32`(selectedIconKey)
            val modifier = EmptyModifier.INSTANCE
            val sized = SizeModifiers.size(modifier, 48.0f)
            val shape = RoundedShapes.DEFAULT
            // clip comes before background so the fill stays inside the rounded shape. The border
            // uses the same shape so its outline follows those corners.
            val clipped = ClipModifiers.clip(sized, shape)
            val backgroundColor: Long
            // A selected cell uses a primaryContainer background, a 1 dp border of onSurface at
            // 15% alpha and an onPrimaryContainer tint. Otherwise the cell uses surfaceVariant, a
            // zero-width transparent border and an onSurfaceVariant tint.
            if (isSelected) {
                impl.startReplaceGroup(-783089710)
                backgroundColor = (impl.consume(ThemeLocals.CURRENT) as ThemeValues).colorScheme.primaryContainer
                impl.end(false)
            } else {
                impl.startReplaceGroup(-783087024)
                backgroundColor = (impl.consume(ThemeLocals.CURRENT) as ThemeValues).colorScheme.surfaceVariant
                impl.end(false)
            }
            val withBackground = BackgroundModifiers.background(clipped, backgroundColor, BasicShapes.DEFAULT)
            val borderWidth = if (isSelected) 1.0f else 0.0f
            val borderColor: Long
            if (isSelected) {
                impl.startReplaceGroup(-783078565)
                borderColor = ColorUtils.withAlpha(
                    0.15f,
                    (impl.consume(ThemeLocals.CURRENT) as ThemeValues).colorScheme.onSurface
                )
                impl.end(false)
            } else {
                // The unselected branch opens and closes an empty group, so both branches emit one
                // group here.
                impl.startReplaceGroup(-783074259)
                impl.end(false)
                borderColor = ColorUtils.TRANSPARENT
            }
            val bordered = UiFunctions.border(withBackground, borderWidth, borderColor, shape)
            // The handler is rebuilt when the key changes or nothing is stored yet. On click, it
            // passes selectedIconKey and this cell's key to CreateEditCategoryDialog$lambda$33.
            val keyChanged = impl.changed(key)
            var onSelect = impl.rememberedValue()
            if (keyChanged || onSelect === ComposerMarkers.EMPTY) {
                onSelect = object : ZeroArgFunction {
                    override fun invoke(): Any {
                        CategorySettingsKt.`CreateEditCategoryDialog$lambda$33`(selectedIconKey, key)
                        return UnitValue.INSTANCE
                    }
                }
                impl.updateRememberedValue(onSelect)
            }
            val clickable = ClickableModifiers.clickable(bordered, false, null, null, onSelect as ZeroArgFunction, 15)

            // Box layout node holding the icon
            val measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignments.CENTER, false)
            val keyHash = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentCompositionLocalMap()
            val materialized = ComposedModifiers.materialize(impl, clickable)
            val constructor = UiNodeOps.CONSTRUCTOR
            // The node is created when inserting and reused otherwise. The measure policy,
            // composition locals, key hash and modifier are then written to it before the icon is
            // emitted as its child.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            NodeUpdater.set(impl, UiNodeOps.SET_MEASURE_POLICY, measurePolicy)
            NodeUpdater.set(impl, UiNodeOps.SET_COMPOSITION_LOCALS, localMap)
            NodeUpdater.set(impl, UiNodeOps.SET_COMPOSITE_KEY_HASH, keyHash)
            NodeUpdater.update(impl, UiNodeOps.UPDATE_NODE)
            NodeUpdater.set(impl, UiNodeOps.SET_MODIFIER, materialized)
            // The painter is loaded from the entry's drawable id.
            val painter = ResourceUtils.painterResource(drawable, impl, 0)
            val iconModifier = SizeModifiers.size(modifier, 24.0f)
            val tint: Long
            if (isSelected) {
                impl.startReplaceGroup(-1607747154)
                tint = (impl.consume(ThemeLocals.CURRENT) as ThemeValues).colorScheme.onPrimaryContainer
                impl.end(false)
            } else {
                impl.startReplaceGroup(-1607744532)
                tint = (impl.consume(ThemeLocals.CURRENT) as ThemeValues).colorScheme.onSurfaceVariant
                impl.end(false)
            }
            IconComposables.icon(painter, null, iconModifier, tint, impl, 440, 0)
            // end(true) closes the box node, and end(false) closes the item's replace group.
            impl.end(true)
            impl.end(false)
            return
        }
        impl.skipToGroupEnd()
    }

    /**
     * Generic entry point. scope may be null, while index and changed may be any Number, truncated
     * by toInt.
     */
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        invoke(scope as LazyItemScope?, (index as Number).toInt(), composer as Composer, (changed as Number).toInt())
        return UnitValue.INSTANCE
    }
}
