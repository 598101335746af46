/*
 * Renders one app cell of the folder popup grid as the content function a lazy grid calls with its
 * item scope and index. invoke first works out whether the scope or index changed and lets the
 * composer skip the body when neither did. It then looks up the app at that index, keeps a
 * remembered bounds state that layout updates, and attaches click handling only while the folder
 * is open. The long-click action is handed that same bounds state alongside onAppLongClick. The
 * cell is a column holding a fixed-size icon box, whose badge count comes from badgeCounts, and an
 * optional one-line label.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.material3.MaterialTheme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.UnifiedAppIcon
import com.welrovan.hype.presentation.home.utility.scaleCombinedClickable

/**
 * One app cell of the folder popup grid. Clicks only react while isOpen, but bounds are tracked
 * either way.
 */
class IndexedItemContent(
    private val items: List<AppEntity>,
    private val isOpen: Boolean,
    private val onAppClick: (AppEntity) -> Unit,
    private val onAppLongClick: (AppEntity, IntRect) -> Unit,
    private val iconSizeDp: Float,
    private val hideFolderPopupLabels: Boolean,
    private val textColor: Color,
    private val pinnedIconSetting: IconSettings,
    private val badgeCounts: State<Map<String, Int>>,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    /**
     * Items, callbacks and styling come from the constructor, so only the scope and itemIndex are
     * checked here as inputs that can change between calls.
     */
    override fun invoke(
        `$this$item`: LazyGridItemScope,
        itemIndex: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        val `dirty`: Int
        val `dirty$iv`: Int
        // When the incoming flags don't already settle the scope's state, the composer is asked
        // whether the scope changed and the answer is merged into dirty$iv; otherwise the flags
        // are kept as given.
        if (`$changed` and 0b0110 == 0) {
            `dirty$iv` = `$changed` or (if (`$composer`.changed(`$this$item`)) 4 else 2)
        } else {
            `dirty$iv` = `$changed`
        }
        // Same step for itemIndex, built on top of dirty$iv, so dirty ends up holding the status
        // of both inputs.
        if (`$changed` and 0b0011_0000 == 0) {
            `dirty` = `dirty$iv` or (if (`$composer`.changed(itemIndex)) 32 else 16)
        } else {
            `dirty` = `dirty$iv`
        }
        // When shouldExecute says no, skipToGroupEnd keeps the previous output and the method
        // returns before opening any group.
        if (!(`$composer`.shouldExecute((`dirty` and 0b1001_0011) != 0b1001_0010, `dirty` and 1))) {
            `$composer`.skipToGroupEnd()
            return
        }
        // itemIndex must lie within items; an out-of-range index throws here, before any group is
        // started.
        val app = items[itemIndex] as AppEntity
        // This group wraps the rest of the body and is closed on the last line, so every path
        // below has to reach that endReplaceGroup.
        `$composer`.startReplaceGroup(-221940206)
        // Remembered per item so the bounds survive recomposition and the long click reads the
        // latest layout.
        val bounds = remember {
            mutableStateOf(IntRect.Zero)
        }
        // The bounds tracker stays attached while closed, so bounds are already known when the
        // folder opens.
        val handleModifier = Modifier.onGloballyPositioned(remember { BoundsUpdater(bounds) })
        val itemModifier: Modifier
        // Each branch has its own replace group, so toggling isOpen does not misalign remembered
        // state.
        if (isOpen) {
            `$composer`.startReplaceGroup(-221511291)
            // Both actions are remembered keyed on the callback and the app, so a new action is
            // built only when one of them changes; the long-click action holds the bounds state
            // object itself.
            itemModifier =
                Modifier.scaleCombinedClickable(
                    onClick = remember(onAppClick, app) { AppClickAction(onAppClick, app) },
                    onLongClick = remember(onAppLongClick, app) { AppLongClickAction(onAppLongClick, app, bounds) })
            `$composer`.endReplaceGroup()
        } else {
            `$composer`.startReplaceGroup(-221176584)
            itemModifier = Modifier
            `$composer`.endReplaceGroup()
        }
        // The bounds tracker and the optional click modifier sit on the same column, so the
        // tracked bounds cover the icon and the label together.
        Column(
            modifier = handleModifier.then(itemModifier),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(iconSizeDp.dp),
                contentAlignment = Alignment.Center,
            ) {
                // userName takes precedence over appName. The badge lookup uses the same
                // "package:userSerial" key and shows 0 when the key is absent.
                UnifiedAppIcon(
                    packageName = app.packageName,
                    label = app.userName ?: app.appName,
                    settings = pinnedIconSetting,
                    iconContext = IconContext.PINNED,
                    isWorkProfile = app.isWorkProfile,
                    isClonedApp = app.isClonedApp,
                    badgeCount = badgeCounts.value["${app.packageName}:${app.userSerial}"] ?: 0,
                )
            }
            // Hiding labels also drops the spacer, leaving only the icon box.
            if (!hideFolderPopupLabels) {
                Spacer(modifier = Modifier.height(4.dp))
                val typography = MaterialTheme.typography
                // Uses the same userName-or-appName fallback as the icon; clip comes before
                // padding, so the rounded shape spans the padded area.
                Text(
                    text = app.userName ?: app.appName,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.bodySmall,
                )
            }
        }
        // Pairs with the group started before the bounds state was remembered.
        `$composer`.endReplaceGroup()
    }
}
