/*
 * Holds the fixed composable lambdas that the folder edit sheet passes into slots: drag handles, a
 * name hint, a search label and icons, a select-apps chip, cancel, delete, save and confirm button
 * contents, a remove icon and two 24-size circle markers. Each field is created once with its own
 * integer key, so the same instance is reused across recompositions. Most lambdas first call
 * shouldExecute with their changed mask and otherwise skip to their group end. The two circle
 * markers run without that check. The chip and the filled marker build their layout node by hand:
 * start a reusable node, set its policy, locals, key hash and modifier, emit the children, then
 * end the node.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.R
import unnamed.AlignmentConstants
import unnamed.AnimatedSelectionScope
import unnamed.AppTheme
import unnamed.BackgroundModifier
import unnamed.BorderStyleModifier
import unnamed.BoxLayout
import unnamed.ComposableLambdaHolder
import unnamed.ComposeUi
import unnamed.Composables
import unnamed.FontWeightValue
import unnamed.Icon
import unnamed.LocalAppTheme
import unnamed.ModifierMaterializer
import unnamed.NodeUpdater
import unnamed.PaddingModifier
import unnamed.RoundShapes
import unnamed.RowContentScope
import unnamed.RowLayout
import unnamed.ScopedContentLambda
import unnamed.SheetDefaults
import unnamed.SizeModifier
import unnamed.SpacedArrangement
import unnamed.SpacingAlignment
import unnamed.Text
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiNodeCompanion
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

internal object `ComposableSingletons$FolderEditSheetKt` {
    /**
     * This is the first of two identical drag handle slots in this object; the other is
     * lambda$370079147. Each is a separate instance with its own key.
     */
    internal val `lambda$2023375992`: ComposableLambda =
        ComposableLambdaHolder(2023375992, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                SheetDefaults.INSTANCE.DragHandle(null, 0.0f, 0.0f, null, 0L, composerImpl, 196608, 31)
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This is the name field placeholder. It uses the same resource and arguments as the hint in
     * the customise sheet object, but it is a separate instance.
     */
    internal val `lambda$417362087`: ComposableLambda =
        ComposableLambdaHolder(417362087, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Text(
                    ComposeUi.stringResource(composerImpl, R.string.folder_name_hint), null, 0L, 0L, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * The chip content builds its own row node instead of calling a row composable. The row gets
     * symmetric padding of 12 and 2, centres its children vertically and spaces them 4 apart. It
     * then holds an add icon and the select-apps label.
     */
    val selectAppsChipContent: ComposableLambda =
        ComposableLambdaHolder(-842221595, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            // As in the other slots, changed = 2 skips the whole row, so no node is started or
            // ended on that pass.
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val modifier = Modifier
                val padded = PaddingModifier.paddingSymmetric(modifier, 12.0f, 2.0f)
                val verticalAlignment = AlignmentConstants.RowCenter
                // The measure policy is computed before the node is started, so that the
                // SetMeasurePolicy setter below can write it into the node.
                val measurePolicy = RowLayout.rowMeasurePolicy(
                    SpacedArrangement(4.0f, true, SpacingAlignment(3)), verticalAlignment, composerImpl, 54
                )
                // The key hash and the current composition locals are captured here. The padded
                // modifier is then materialized against this composer before the node is opened.
                val compoundKeyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composerImpl, padded)
                val nodeFactory = UiNodeCompanion.Constructor
                // Emits the row layout node that holds the icon and the label
                composerImpl.startReusableNode()
                // inserting is true the first time this slot is composed, and then a fresh node is
                // made from the factory. On later passes the existing node is reused, and the
                // setters below only update it.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                // These setters act on the node just created or reused, so they have to come after
                // createNode or useNode. SetModifier runs last, after UpdateNode.
                NodeUpdater.set(composerImpl, UiNodeCompanion.SetMeasurePolicy, measurePolicy)
                NodeUpdater.set(composerImpl, UiNodeCompanion.SetResolvedCompositionLocals, localMap)
                NodeUpdater.set(composerImpl, UiNodeCompanion.SetCompositeKeyHash, compoundKeyHash)
                NodeUpdater.update(composerImpl, UiNodeCompanion.UpdateNode)
                NodeUpdater.set(composerImpl, UiNodeCompanion.SetModifier, materialized)
                // The add icon and the label are emitted between startReusableNode and end(true).
                // That makes them children of this row, measured by the policy above.
                val addIcon = Composables.painterResource(R.drawable.add, composerImpl, 0)
                val themeKey = LocalAppTheme.key
                // The icon tint and the text colour both come from the theme's onAccent colour.
                // The theme is read again with consume each time it is needed.
                val iconTint = (composerImpl.consume(themeKey) as AppTheme).colors.onAccent
                Icon(addIcon, null, SizeModifier.size(modifier, 14.0f), iconTint, composerImpl, 440, 0)
                val label = ComposeUi.stringResource(composerImpl, R.string.folder_select_apps)
                val style = (composerImpl.consume(themeKey) as AppTheme).typography.chipLabel
                // The label passes an explicit onAccent colour here. The button labels in this
                // object pass 0L in that position.
                Text(
                    label, null, (composerImpl.consume(themeKey) as AppTheme).colors.onAccent, 0L,
                    FontWeightValue.Emphasized, null, 0L, null, null, 0L, 0, false, 0, 0, style, composerImpl,
                    1572864, 0, 131002
                )
                // This closes the node opened by startReusableNode in this branch, after both of
                // its children.
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * The cancel and delete contents differ only in their label resource. Both use the cross icon,
     * and neither passes a font weight, while the save and confirm labels use
     * FontWeightValue.Emphasized.
     */
    val cancelButtonContent: ScopedContentLambda =
        ComposableLambdaHolder(-279992209, false, { _: RowContentScope, composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val crossIcon = Composables.painterResource(R.drawable.cross, composerImpl, 0)
                val modifier = Modifier
                Icon(crossIcon, null, SizeModifier.size(modifier, 16.0f), 0L, composerImpl, 440, 8)
                Composables.Spacer(composerImpl, SizeModifier.width(modifier, 6.0f))
                Text(
                    ComposeUi.stringResource(composerImpl, R.string.common_cancel), null, 0L, 0L, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    (composerImpl.consume(LocalAppTheme.key) as AppTheme).typography.buttonLabel, composerImpl,
                    0, 0, 131070
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    val deleteButtonContent: ScopedContentLambda =
        ComposableLambdaHolder(-307626042, false, { _: RowContentScope, composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val crossIcon = Composables.painterResource(R.drawable.cross, composerImpl, 0)
                val modifier = Modifier
                Icon(crossIcon, null, SizeModifier.size(modifier, 16.0f), 0L, composerImpl, 440, 8)
                Composables.Spacer(composerImpl, SizeModifier.width(modifier, 6.0f))
                Text(
                    ComposeUi.stringResource(composerImpl, R.string.folder_delete), null, 0L, 0L, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0,
                    (composerImpl.consume(LocalAppTheme.key) as AppTheme).typography.buttonLabel, composerImpl,
                    0, 0, 131070
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This has the same layout and values as saveButtonContent in the customise sheet object, but
     * it is a separate instance with a different key, so editing one leaves the other unchanged.
     */
    val saveButtonContent: ScopedContentLambda =
        ComposableLambdaHolder(-1481139156, false, { _: RowContentScope, composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val doneIcon = Composables.painterResource(R.drawable.done, composerImpl, 0)
                val modifier = Modifier
                Icon(doneIcon, null, SizeModifier.size(modifier, 16.0f), 0L, composerImpl, 440, 8)
                Composables.Spacer(composerImpl, SizeModifier.width(modifier, 6.0f))
                val label = ComposeUi.stringResource(composerImpl, R.string.folder_save)
                val style = (composerImpl.consume(LocalAppTheme.key) as AppTheme).typography.buttonLabel
                Text(
                    label, null, 0L, 0L, FontWeightValue.Emphasized, null, 0L, null, null, 0L, 0, false, 0, 0,
                    style, composerImpl, 1572864, 0, 131006
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This is the only icon in these objects given a non-null content description. It is sized 16
     * and tinted with the theme's mutedContent colour.
     */
    val removeFromFolderIcon: ComposableLambda =
        ComposableLambdaHolder(-643333373, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val crossIcon = Composables.painterResource(R.drawable.cross, composerImpl, 0)
                val tint = (composerImpl.consume(LocalAppTheme.key) as AppTheme).colors.mutedContent
                Icon(
                    crossIcon, "Remove from folder", SizeModifier.size(Modifier, 16.0f), tint,
                    composerImpl, 440, 0
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    internal val `lambda$370079147`: ComposableLambda =
        ComposableLambdaHolder(370079147, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                SheetDefaults.INSTANCE.DragHandle(null, 0.0f, 0.0f, null, 0L, composerImpl, 196608, 31)
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This is the search field label slot, showing dialog_search_apps_label with no explicit
     * style.
     */
    internal val `lambda$1933672509`: ComposableLambda =
        ComposableLambdaHolder(1933672509, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Text(
                    ComposeUi.stringResource(composerImpl, R.string.dialog_search_apps_label), null, 0L, 0L, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * The leading search icon is tinted with the theme's accent colour. Its padding call passes
     * 4.0f as the first amount and zeros for the other three.
     */
    val searchLeadingIcon: ComposableLambda =
        ComposableLambdaHolder(-1354225029, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val padded = PaddingModifier.paddingDefault(Modifier, 4.0f, 0.0f, 0.0f, 0.0f, 14)
                Icon(
                    Composables.painterResource(R.drawable.search, composerImpl, 0), null, padded,
                    (composerImpl.consume(LocalAppTheme.key) as AppTheme).colors.accent, composerImpl, 440, 0
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This cross icon passes null for its modifier and 0L for its tint, so unlike the other icons
     * here it sets no size or theme colour itself.
     */
    internal val `lambda$1401601153`: ComposableLambda =
        ComposableLambdaHolder(1401601153, false, { composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                Icon(Composables.painterResource(R.drawable.cross, composerImpl, 0), null, null, 0L, composerImpl, 56, 12)
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This is the confirm-selection button content. It is larger than the other button contents:
     * an 18 icon and an 8 spacer, against 16 and 6.
     */
    internal val `lambda$1289942035`: ScopedContentLambda =
        ComposableLambdaHolder(1289942035, false, { _: RowContentScope, composer: UiComposer, changed: Int ->
            val composerImpl = composer as UiComposerImpl
            if (composerImpl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                val doneIcon = Composables.painterResource(R.drawable.done, composerImpl, 0)
                val modifier = Modifier
                Icon(doneIcon, null, SizeModifier.size(modifier, 18.0f), 0L, composerImpl, 440, 8)
                Composables.Spacer(composerImpl, SizeModifier.width(modifier, 8.0f))
                val label = ComposeUi.stringResource(composerImpl, R.string.folder_confirm_selection)
                val style = (composerImpl.consume(LocalAppTheme.key) as AppTheme).typography.buttonLabel
                Text(
                    label, null, 0L, 0L, FontWeightValue.Emphasized, null, 0L, null, null, 0L, 0, false, 0, 0,
                    style, composerImpl, 1572864, 0, 131006
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
        })

    /**
     * This is the selected marker: a 24-size circle filled with the accent colour, holding a
     * 14-size done icon tinted onAccent. There is no shouldExecute check, so every call emits the
     * box, and the scope parameter is never read.
     */
    internal val `lambda$1257213472`: ScopedContentLambda =
        ComposableLambdaHolder(1257213472, false, { _: AnimatedSelectionScope, composer: UiComposer, changed: Int ->
            val modifier = Modifier
            val sized = SizeModifier.size(modifier, 24.0f)
            val themeKey = LocalAppTheme.key
            val composerImpl = composer as UiComposerImpl
            val background = BackgroundModifier.background(
                sized, (composerImpl.consume(themeKey) as AppTheme).colors.accent, RoundShapes.circle
            )
            // BoxCenter alignment places the single check icon in the middle of the 24-size
            // circle.
            val measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.BoxCenter, false)
            val compoundKeyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentLocalMap()
            // From here on, materialize, the node setters and the icon receive the UiComposer
            // parameter rather than composerImpl. Both names refer to the same composer object,
            // cast once above.
            val materialized = ModifierMaterializer.materialize(composer, background)
            val nodeFactory = UiNodeCompanion.Constructor
            // Emits the filled circle box node that holds the check icon
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, UiNodeCompanion.SetMeasurePolicy, measurePolicy)
            NodeUpdater.set(composer, UiNodeCompanion.SetResolvedCompositionLocals, localMap)
            NodeUpdater.set(composer, UiNodeCompanion.SetCompositeKeyHash, compoundKeyHash)
            NodeUpdater.update(composer, UiNodeCompanion.UpdateNode)
            NodeUpdater.set(composer, UiNodeCompanion.SetModifier, materialized)
            val doneIcon = Composables.painterResource(R.drawable.done, composer, 0)
            val iconTint = (composerImpl.consume(themeKey) as AppTheme).colors.onAccent
            Icon(doneIcon, null, SizeModifier.size(modifier, 14.0f), iconTint, composer, 440, 0)
            // This closes the box opened by startReusableNode, after its one icon child.
            composerImpl.end(true)
        })

    /**
     * This is the unselected marker: a 24-size circle outline drawn with a 1.5 border in the
     * theme's outline colour. It is emitted through BoxLayout.Box with no children, and like the
     * selected marker it has no shouldExecute check.
     */
    internal val `lambda$1051167447`: ScopedContentLambda =
        ComposableLambdaHolder(1051167447, false, { _: AnimatedSelectionScope, composer: UiComposer, changed: Int ->
            val sized = SizeModifier.size(Modifier, 24.0f)
            val themeKey = LocalAppTheme.key
            BoxLayout.Box(
                BorderStyleModifier.border(
                    sized, 1.5f, ((composer as UiComposerImpl).consume(themeKey) as AppTheme).colors.outline,
                    RoundShapes.circle
                ),
                composer,
                0
            )
        })
}
