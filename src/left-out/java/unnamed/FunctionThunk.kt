/*
 * Packs many small no-argument actions into one class: caseIndex picks a branch in invoke, which
 * casts receiver and argument to the types that branch needs and runs it. Many branches return
 * UnitValue.INSTANCE, some return whatever a delegated handler returns, and others return a
 * computed value such as true, an InspectionResult, a PackedOffset or a descriptor. If caseIndex
 * does not fit the supplied objects, the first cast in that branch throws a ClassCastException.
 * Any index not matched, whether negative or above 28, runs the gesture-settings branch.
 */
package unnamed

import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase
import com.welrovan.hype.components.drawer.onDelayDialogDismiss
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer2.Drawer2DragState
import com.welrovan.hype.presentation.drawer2.onDragStateAction
import com.welrovan.hype.presentation.drawer2.onGridItemClick
import com.welrovan.hype.presentation.drawer2.onPagerAction
import com.welrovan.hype.presentation.home.components.ToolbarAction
import com.welrovan.hype.presentation.home.components.onToolbarActionClick
import com.welrovan.hype.presentation.phiWidgets.finance.SpendingEntry
import com.welrovan.hype.presentation.phiWidgets.finance.onSpendingEntryClick
import com.welrovan.hype.presentation.settings.backup.onBackupRestoreAction
import com.welrovan.hype.presentation.settings.category.onCategorySettingAction
import com.welrovan.hype.presentation.settings.dialogs.onDelaySelected
import com.welrovan.hype.presentation.settings.dialogs.onDoubleTapOptionSelected
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.drawer.onDrawerSettingConfirm
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel
import com.welrovan.hype.presentation.settings.focus.onFocusSettingAction
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsViewModel
import com.welrovan.hype.presentation.settings.gestures.onGestureSettingAction
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class FunctionThunk(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?,
) : ZeroArgFunction {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // Detaches the watcher from the manager in three steps: the accessibility state
            // listener always, the touch exploration listener only if one was set, and the
            // services state listener only on API 33 or later when it exists.
            val manager = receiver as AccessibilityStateWatcher
            val accessibilityManager = argument as AccessibilityManager
            accessibilityManager.removeAccessibilityStateChangeListener(manager)
            val touchExplorationStateChangeListener = manager.touchExplorationListener
            if (touchExplorationStateChangeListener != null) {
                accessibilityManager.removeTouchExplorationStateChangeListener(
                    touchExplorationStateChangeListener,
                )
            }
            // The services state listener removal API exists only from API 33, so older devices
            // never reach that call.
            if (Build.VERSION.SDK_INT >= 33) {
                val mvpMatrix = manager.servicesStateListener
                if (mvpMatrix != null) {
                    AccessibilityApi33.removeServicesStateListener(
                        accessibilityManager,
                        ServicesListenerCast.toListener(mvpMatrix),
                    )
                }
            }
            UnitValue.INSTANCE
        }

        1 -> {
            // Runs the supplied function now and stores its result, so the holder keeps the value
            // from the moment of this call.
            val holder = receiver as ObjectHolder
            holder.value = (argument as ZeroArgFunction).invoke()
            UnitValue.INSTANCE
        }

        2 -> {
            (receiver as Channel<Any?>).trySend(argument)
            UnitValue.INSTANCE
        }

        3 -> {
            val viewModel =
                receiver
            val coroutineScope =
                argument
            // The handler's own return value becomes the result of invoke, as in the other
            // branches that hand off to a named handler.
            onDrawerSettingConfirm(
                viewModel as DrawerSettingsViewModel,
                coroutineScope as ObservableState,
            )
        }

        4 -> {
            (receiver as CallbackHolder).action = argument as ZeroArgFunction
            UnitValue.INSTANCE
        }

        5 -> {
            val definition = receiver as OutlineNode
            val measureScope = argument as NodeDrawScope
            // Recomputes the node's outline from its shape using the current canvas size and
            // layout direction, with the draw scope as the third argument, so the stored outline
            // follows the latest size and direction.
            definition.outline = definition.shape.createOutline(
                measureScope.canvasScope.currentSize(),
                measureScope.layoutDirection,
                measureScope,
            )
            UnitValue.INSTANCE
        }

        6 -> {
            val uiState =
                receiver
            val dialogState =
                argument
            onBackupRestoreAction(uiState as BackupRestoreUiState, dialogState as ObservableState)
        }

        7 -> {
            val owner = receiver as TrackerRegistration
            val request = argument as ConstraintListener
            val callback = owner.tracker
            // Removal and the emptiness check run under the tracker's lock so that another
            // registration cannot slip in between them.
            synchronized(callback.lock) {
                // The receiver is unregistered only when this listener was present and was the
                // last one; removing an absent listener or leaving others registered keeps the
                // receiver active.
                if (callback.listeners.remove(request) && callback.listeners.isEmpty()) {
                    WorkLogger.get().debug(
                        ReceiverTrackerLog.TAG,
                        callback.javaClass.simpleName + ": unregistering receiver",
                    )
                    callback.appContext.unregisterReceiver(callback.receiver)
                }
            }
            UnitValue.INSTANCE
        }

        8 -> {
            val newValue =
                receiver as TextValue
            val valueState =
                argument as ObservableState
            // The state is written only when the selection or the composition differs from the
            // current value; a new value whose selection and composition both match the current
            // ones is not stored.
            if (!TextSelectionRange.rangesEqual(newValue.selection, (valueState.value as TextValue).selection) ||
                !EqualityUtils.areEqual(newValue.composition, (valueState.value as TextValue).composition)
            ) {
                valueState.value = newValue
            }
            UnitValue.INSTANCE
        }

        9 -> {
            val scope = receiver as CoroutineScope
            val stateObserver = argument as SnapshotObserverHandle
            // The coroutine object itself is the launch block.
            scope.launch(
                block = ObserverLaunchCoroutine(stateObserver, null, 0) as suspend CoroutineScope.() -> Unit,
            )
            // Returns true as soon as the launch is requested, without waiting for the observer
            // coroutine to run.
            true
        }

        10 -> {
            val sheetState = receiver as BottomSheetStateHolder
            val scope = argument as CoroutineScope
            // The sheet coroutine is launched only if confirmValueChange accepts
            // PartiallyExpanded, but the branch returns true either way.
            if ((sheetState.confirmValueChange.invoke(SheetPosition.PartiallyExpanded) as Boolean)) {
                // The coroutine object itself is the launch block.
                scope.launch(
                    block = SheetStateCoroutine(sheetState, null, 5) as suspend CoroutineScope.() -> Unit,
                )
            }
            true
        }

        11 -> {
            val dao = receiver as WorkManagerCore
            val id = argument as UUID
            val db: RoomDatabase = dao.workDatabase
            // TaskRunnable case 3 runs with the core and id inside one database transaction.
            // Scheduling is requested only after runInTransaction returns, so the schedulers see
            // the committed changes.
            db.runInTransaction(
                TaskRunnable(
                    3,
                    dao,
                    id,
                ),
            )
            WorkSchedulers.schedule(dao.configuration, dao.workDatabase, dao.schedulers)
            UnitValue.INSTANCE
        }

        12 -> {
            val workName = receiver as String
            val manager = argument as WorkManagerCore
            val db: WorkDatabase = manager.workDatabase
            // This branch follows the same pattern for the named work, running TransactionTask
            // case 1 in a transaction before scheduling.
            db.runInTransaction(TransactionTask(db, workName, manager, 1))
            WorkSchedulers.schedule(manager.configuration, db, manager.schedulers)
            UnitValue.INSTANCE
        }

        13 -> {
            val settingsState =
                receiver
            val coroutineScope =
                argument
            onCategorySettingAction(
                settingsState as CategorySettingsState,
                coroutineScope as ObservableState,
            )
        }

        14 -> {
            val book = receiver as CompositionInspector
            val pageCoroutineScope = argument
            // Searches the composition's slot table for the argument, checking each group first by
            // its object key and then by its slots. A match counts when the argument is the item
            // itself or the key of a KeyWrapper; groups are scanned in index order, and the first
            // match wins.
            val audioControllerProxy = book.composition
            val components = audioControllerProxy.slotTable
            val map = components.openReader()
            var position: GroupPosition? = null
            try {
                var s = 0
                loop@ while (s < components.groupsSize) {
                    if (map.hasObjectKey(s)) {
                        val key = map.objectKey(s)
                        if (key === pageCoroutineScope || (key as? KeyWrapper)?.key === pageCoroutineScope) {
                            // A match on the group's object key records a null slot, which stands
                            // for the group as a whole rather than one of its slots.
                            position = GroupPosition(s, null)
                            break
                        }
                    }
                    val groups = map.groups
                    val start = GroupLayout.slotStart(groups, s)
                    val next = s + 1
                    // Slots of this group end where the next group's slots begin.
                    val slotCount = (if (next < map.groupCount) groups[next * 5 + 4] else map.slotsSize) - start
                    var keyIndex = 0
                    while (keyIndex < slotCount) {
                        val key = map.slotAt(s, keyIndex)
                        if (key === pageCoroutineScope || (key as? KeyWrapper)?.key === pageCoroutineScope) {
                            position = GroupPosition(s, keyIndex)
                            // The labelled break leaves both loops, so the scan stops at the first
                            // slot match.
                            break@loop
                        }
                        keyIndex++
                    }
                    s = next
                }
            } finally {
                // Closing in finally releases the reader even if a cast or a read throws during
                // the scan.
                map.close()
            }
            val pageRecognizers: List<*>
            // When a match is found, a fresh reader collects the slots from that group and slot,
            // and the composition's extra entries are appended. When nothing matches, the list is
            // EmptyItems.INSTANCE.
            if (position != null) {
                val group = position.group
                val slot = position.slot
                val slotReader = components.openReader()
                val collected = try {
                    UiInternals.collectGroupSlots(slotReader, group, slot)
                } finally {
                    slotReader.close()
                }
                pageRecognizers = ListOps.plus(collected, audioControllerProxy.extraEntries())
            } else {
                pageRecognizers = EmptyItems.INSTANCE
            }
            // The result pairs the collected list with the composition's tag.
            InspectionResult(pageRecognizers, audioControllerProxy.tag)
        }

        15 -> {
            val controller =
                receiver
            val monitorBooleanResultProxy =
                argument
            // Evaluates the supplied function to get an anchor and asks the controller for its
            // position. That position is packed into one value and wrapped as a PackedOffset.
            val packed = GeometryPacking.pack(
                (controller as TextLayoutController).positionOf(
                    (monitorBooleanResultProxy as ZeroArgFunction).invoke() as LayoutAnchor,
                ),
            )
            PackedOffset(packed)
        }

        16 -> {
            val callbacks =
                receiver as SelectionCallbacks
            val downloadCallStartWrapper =
                argument as SelectionInfo
            // Forwards the selection info to the onChange callback unchanged.
            callbacks.onChange.invoke(downloadCallStartWrapper)
            UnitValue.INSTANCE
        }

        17 -> {
            val onChipClick = receiver as ZeroArgFunction
            val state = argument as IntValueState
            onDelayDialogDismiss(onChipClick, state)
        }

        18 -> {
            val onSelect =
                receiver
            val state =
                argument
            onDelaySelected(onSelect as OneArgFunction, state as IntValueState)
        }

        19 -> {
            val messageFormatter = receiver as NodeTracker
            val element = argument as TrackedNode
            // Marks the element as no longer tracked by passing false.
            messageFormatter.setTracked(element, false)
            UnitValue.INSTANCE
        }

        20 -> {
            val onSelect = receiver as OneArgFunction
            val onClose = argument as ZeroArgFunction
            onDoubleTapOptionSelected(onSelect, onClose)
        }

        21 -> {
            val appEntity = receiver as AppEntity
            val viewModel = argument as ObservableState
            onGridItemClick(appEntity, viewModel)
        }

        22 -> {
            val gridState = receiver as Drawer2DragState
            val density = argument as LambdaFunction
            onDragStateAction(gridState, density)
        }

        23 -> {
            val pagerState = receiver as DrawerPagerState
            val scope = argument as OneArgFunction
            onPagerAction(pagerState, scope)
        }

        24 -> {
            val toolbarAction =
                receiver
            val onAction =
                argument
            onToolbarActionClick(toolbarAction as ToolbarAction, onAction as ZeroArgFunction)
        }

        25 -> {
            val entity = receiver as EnumValuesSerializer
            val entity2 = argument as String
            val values = entity.values
            // Builds a descriptor named by the argument and sized to the number of values, then
            // adds one element per value name, in the order of values, each with false. For three
            // values, the descriptor is sized 3 and gets three elements.
            val descriptor: GeneratedDescriptor = EnumTypeDescriptor(entity2, values.size)
            for (value in values) {
                descriptor.addElement(value.name, false)
            }
            descriptor
        }

        26 -> {
            val viewModel = receiver
            val entryClick = argument
            onSpendingEntryClick(
                viewModel as OneArgFunction,
                entryClick as SpendingEntry,
            )
        }

        27 -> {
            val viewModel =
                receiver
            val coroutineScope =
                argument
            onFocusSettingAction(
                viewModel as FocusSettingsViewModel,
                coroutineScope as ObservableState,
            )
        }

        28 -> {
            val holder = receiver as ObjectHolder
            // Reads the value of ProvidedLocals.local as seen from the consumer node and stores it
            // in the holder.
            holder.value = LocalValues.currentValueOf(argument as LocalConsumerNode, ProvidedLocals.local)
            UnitValue.INSTANCE
        }

        else -> {
            // Reached for every caseIndex outside 0 to 28, including negative ones.
            val viewModel =
                receiver
            val coroutineScope =
                argument
            onGestureSettingAction(
                viewModel as GestureSettingsViewModel,
                coroutineScope as ObservableState,
            )
        }
    }
}
