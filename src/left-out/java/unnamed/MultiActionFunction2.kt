/*
 * Gathers many two-argument actions behind one zero-argument function: actionId selects a branch,
 * and firstArg and secondArg are cast to the types that branch expects. Most branches pass both
 * arguments to a helper and return its result. A few branches do the work inline: visiting the
 * occupied slots of a scatter set, unregistering a shared network callback, sending a pending
 * intent for a text classification, launching a coroutine, or computing a clamped point for a
 * selection drag. Any id without its own branch, including negative ones, reaches the tutorial
 * branch. Arguments of the wrong type for the chosen id throw ClassCastException.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.textclassifier.TextClassification

import com.welrovan.hype.components.widget.LegacyShortcutAppGroup
import com.welrovan.hype.components.widget.WidgetAppGroup
import com.welrovan.hype.components.widget.toggleShortcutGroup
import com.welrovan.hype.components.widget.toggleWidgetGroup
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.presentation.home.blurProgressFor
import com.welrovan.hype.presentation.home.elements.phishortcut.resetAppSelection
import com.welrovan.hype.presentation.home.pages.PagesViewModel
import com.welrovan.hype.presentation.home.pages.WidgetListViewModel
import com.welrovan.hype.presentation.home.pages.dismissProUpgradeAndOpenPremium
import com.welrovan.hype.presentation.home.pages.openPremiumFromDialog
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import com.welrovan.hype.presentation.phiWidgets.screentime.openUsageAccessSettings
import com.welrovan.hype.presentation.settings.home.schedule.showCopyDayIfNotEmpty
import com.welrovan.hype.presentation.settings.invokeItemClick
import com.welrovan.hype.presentation.settings.phiWidgets.saveOrder
import com.welrovan.hype.presentation.settings.requestHomeRole
import com.welrovan.hype.presentation.settings.theming.openPresetEdit
import com.welrovan.hype.presentation.settings.theming.selectPresetForEdit
import com.welrovan.hype.presentation.settings.theming.selectRoleTarget
import com.welrovan.hype.presentation.wrapped.screens.markTutorialSeen
import com.welrovan.hype.ui.theme.ThemePreset
import com.welrovan.hype.ui.theme.ThemeRole

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import org.koin.core.instance.ResolutionContext
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * The two arguments are stored untyped and nothing else is kept, so every call to invoke repeats
 * the same action with the same arguments.
 */
class MultiActionFunction2(
    val actionId: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : ZeroArgFunction {

    override fun invoke(): Any? {
        // Used as the request code in branch 15 when the classification has no text.
        var fallbackRequestCode = 0
        // Assigned only in branch 17, and still null if that branch leaves early.
        var dragResult: OffsetBox? = null
        when (actionId) {
            // Ids 0 to 3 and the later forwarding ids simply return whatever their helper returns.
            0 -> return blurProgressFor(firstArg as PagerPageInfo, secondArg as MutableState<*>)
            1 -> return openPremiumFromDialog(firstArg as PagesViewModel, secondArg as BottomSheetState)
            2 -> return resetAppSelection(firstArg as MutableIntState, secondArg as MutableState<*>)
            3 -> return saveOrder(firstArg as PhiViewModel, secondArg as String)
            4 -> {
                (firstArg as CallbackHolder).callback = secondArg as LambdaFunction
                return Unit
            }
            // The file name is the delegate's name plus ".preferences_pb", so a name of "settings"
            // gives "settings.preferences_pb".
            5 -> return db.dataStoreFile(firstArg as Context, (secondArg as PreferenceStoreDelegate).name + ".preferences_pb")
            6 -> {
                val set = firstArg as ScatterSetData
                val tracker = secondArg as CompositionTracker
                val elements = set.elements
                val metadata = set.metadata
                // The last metadata long is never scanned. With fewer than two longs, lastIndex is
                // negative and no element is visited.
                val lastIndex = metadata.size - 2
                // Walks every occupied slot; each metadata long covers eight slots
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slots = metadata[index]
                        // The mask test skips a whole group of eight slots in one step when none
                        // of them passes; otherwise each slot's byte is checked in turn.
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // count is 8 for every group before lastIndex and 7 at lastIndex. For
                            // example, with lastIndex 2, indexes 0 and 1 give 8 and index 2 gives
                            // 7.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A slot is visited when its low byte is below 128, and its
                                // element sits at group times eight plus slot, so group 2, slot 3
                                // is element 19.
                                if ((0xffL and slots) < 128L) {
                                    tracker.onElement(elements[(index shl 3) + slot])
                                }
                                slots = slots shr 8
                            }
                            // A count below 8 occurs only at lastIndex, so this stops the walk
                            // after the final group.
                            if (count != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                return Unit
            }
            7 -> return ScopedInstanceFactory.a(firstArg as ScopedInstanceFactory, secondArg as ResolutionContext)
            8 -> return openUsageAccessSettings(firstArg as Context, secondArg as ZeroArgFunction)
            9 -> return invokeItemClick(firstArg as OneArgFunction, secondArg as FeatureItem)
            10 -> return requestHomeRole(firstArg as Context, secondArg as ManagedLauncher)
            11 -> {
                val listener = firstArg as NetworkConstraintListener
                val connectivityManager = secondArg as ConnectivityManager
                // The removal and the emptiness check happen under one lock, so both see the same
                // listener list.
                synchronized(SharedNetworkRegistry.lock) {
                    val listeners = SharedNetworkRegistry.listeners
                    listeners.remove(listener)
                    // The shared callback is unregistered only when the last listener leaves, and
                    // the cached network, capabilities and registered flag are cleared along with
                    // it.
                    if (listeners.isEmpty()) {
                        WorkLogger.get().debug(NetworkLogTags.TAG, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(SharedNetworkRegistry.callback)
                        SharedNetworkRegistry.lastCapabilities = null
                        SharedNetworkRegistry.lastNetwork = null
                        SharedNetworkRegistry.isRegistered = false
                    }
                }
                return Unit
            }
            12 -> return SingleInstanceFactory.a(firstArg as SingleInstanceFactory, secondArg as ResolutionContext)
            13 -> {
                val key = firstArg as ObservedKey
                val observer = secondArg as KeyedObserver
                // When the key equals the observer's key nothing happens. Otherwise, entries
                // matching the key are removed and the observer's scope is invalidated if it has
                // an owner.
                if (key != observer.key) {
                    ListUtils.removeWhere(observer.entries, MatchLambda(6, key))
                    val scope = observer.scope
                    if (scope != null) {
                        val owner = scope.owner
                        if (owner != null) {
                            owner.invalidate(scope, null)
                        }
                    }
                }
                return Unit
            }
            14 -> return showCopyDayIfNotEmpty(firstArg as List<*>, secondArg as MutableState<*>)
            15 -> {
                val context = firstArg as Context
                val classification = secondArg as TextClassification
                val text = classification.text
                // The hash of the text serves as the request code, so texts with different hashes
                // produce separate pending intents; null text uses 0.
                val activity = PendingIntent.getActivity(context, text?.hashCode() ?: fallbackRequestCode, classification.intent, 201326592)
                // On API 34 and later, the intent is sent with options from ActivityOptionsHelper
                // and a cancelled intent is only logged. On older versions a CanceledException
                // from send is not caught here.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        activity.send(ActivityOptionsHelper.prepare(ActivityOptions.makeBasic()).toBundle())
                    } catch (error: PendingIntent.CanceledException) {
                        Log.e(
                            "TextClassification",
                            "error sending pendingIntent: " + activity + " error: " + error
                        )
                    }
                } else {
                    activity.send()
                }
                return Unit
            }
            16 -> {
                val scope = firstArg as CoroutineScope
                val action = secondArg as OneArgFunction
                // UNDISPATCHED starts the lambda on the calling thread and runs it until its first
                // suspension. invoke then returns Unit without waiting for the lambda to finish.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = ActionSuspendLambda(action, null, 18))
                return Unit
            }
            17 -> {
                val manager = firstArg as SelectionManager
                // The high 32 bits of this packed size serve below as the width for the distance
                // limit.
                val fieldSize = (secondArg as MutableState<PackedSize>).value.packed
                val dragPosition = manager.currentDragPosition()
                // Every failed check falls through to the constant at the end of this block; only
                // a drag that passes all checks yields a computed point.
                val position: Long = run l2@{
                    if (dragPosition != null) {
                        val dragOffset = dragPosition.packed
                        val annotated = manager.annotatedText()
                        if (annotated != null && annotated.text.length != 0) {
                            val handle = (manager.draggingHandle as State<SelectionHandle?>).value
                            // A null handle maps to -1, which skips straight to the fallback.
                            val handleIndex = if (handle == null) -1 else SelectionWhenMappings.handleOrdinals[handle.ordinal]
                            if (handleIndex != -1) {
                                val rawOffset: Long
                                // Ordinals 1 and 2 read the high 32 bits of the packed selection,
                                // and ordinal 3 reads the low 32 bits; any other value reaches
                                // unreachable.
                                if (handleIndex != 1 && handleIndex != 2) {
                                    if (handleIndex != 3) {
                                        Preconditions.unreachable()
                                        return dragResult
                                    }
                                    val selection = manager.fieldValue().selection
                                    rawOffset = selection and 0xffffffffL
                                } else {
                                    val selection = manager.fieldValue().selection
                                    rawOffset = selection shr 32
                                }
                                val textOffset = rawOffset.toInt()
                                val legacyState = manager.legacyState
                                if (legacyState != null) {
                                    val layout = legacyState.layoutResult()
                                    if (layout != null) {
                                        val currentState = manager.legacyState
                                        if (currentState != null) {
                                            val visibleText = currentState.delegate.text
                                            if (visibleText != null) {
                                                // The mapped offset is clamped to the range from 0
                                                // to the text length, so 15 in a 10-character text
                                                // becomes 10 and lineForOffset always gets a valid
                                                // offset.
                                                val offset = SqlExecutor.clampInt(manager.offsetMapper.mapOffset(textOffset), 0, visibleText.text.length)
                                                val dragX = Float.fromBits((layout.translateOffset(dragOffset) shr 32).toInt())
                                                val layoutData = layout.layout
                                                val paragraphs = layoutData.paragraphs
                                                val line = paragraphs.lineForOffset(offset)
                                                val lineLeft = layoutData.lineLeft(line)
                                                val lineRight = layoutData.lineRight(line)
                                                // The drag x is clamped between the line's two edges
                                                // in whichever order they come. For example, a drag
                                                // at 350 on a line from 0 to 240 becomes 240.
                                                val clampedX = SqlExecutor.clampFloat(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                                // Only follows the drag while it stays within half the field width of the line
                                                if (PackedSize.equalsPacked(fieldSize, 0L) || !(Math.abs(dragX - clampedX) > (fieldSize shr 32).toInt() / 2)) {
                                                    // Continuing that example, a field width of 200
                                                    // allows a distance of 100, so the gap of 110 yields
                                                    // the fallback instead. A field size of zero skips
                                                    // the distance check.
                                                    val lineTop = paragraphs.lineTop(line)
                                                    // y is the middle of the line, so top 40 and bottom
                                                    // 60 give 50. x and y are then packed as raw float
                                                    // bits, with x in the high half.
                                                    val centerY = (paragraphs.lineBottom(line) - lineTop) / 2.0F + lineTop
                                                    return@l2 (clampedX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Returned by every path that does not reach the inner return.
                    9205357640488583168L
                }
                dragResult = OffsetBox(position)
                return dragResult
            }
            18 -> return selectRoleTarget(firstArg as ThemeRole, secondArg as MutableState<*>)
            19 -> return openPresetEdit(firstArg as BottomSheetState, secondArg as ThemePreset)
            20 -> return selectPresetForEdit(firstArg as ThemePreset, secondArg as MutableState<*>)
            21 -> return dismissProUpgradeAndOpenPremium(firstArg as WidgetListViewModel, secondArg as BottomSheetState)
            22 -> return toggleWidgetGroup(firstArg as WidgetAppGroup, secondArg as MutableState<*>)
            23 -> return toggleShortcutGroup(firstArg as LegacyShortcutAppGroup, secondArg as MutableState<*>)
            else -> return markTutorialSeen(firstArg as SharedPreferences, secondArg as MutableState<*>)
        }
    }
}
