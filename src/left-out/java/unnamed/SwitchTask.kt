/*
 * Packs many small callbacks into one function type. Each SwitchTask stores a kind and three
 * opaque slots, and invoke casts the slots to suit that kind and runs the matching branch. Most
 * branches forward to an action handler. Others update sheet, popup, viewport or composition
 * state, decrement a shared counter, or build item providers. Nothing checks the slot types up
 * front, so a caller must fill them with the types that its kind's branch casts to, or invoke
 * fails with a ClassCastException.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.UserHandle
import android.os.UserManager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.room.BaseRoomConnectionManager

import com.welrovan.hype.components.dev.onRepoCardAction
import com.welrovan.hype.components.drawer.onBottomSheetAction
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.icon.IconPackInfo
import com.welrovan.hype.presentation.drawer2.DrawerViewModel2
import com.welrovan.hype.presentation.drawer2.onDrawerScreenAction
import com.welrovan.hype.presentation.drawer2.onGridItemAction
import com.welrovan.hype.presentation.drawer2.onSearchMenuAction
import com.welrovan.hype.presentation.drawer2.onUserProfileAction
import com.welrovan.hype.presentation.globalsearch.onSearchResultAction
import com.welrovan.hype.presentation.home.elements.appgroup.onGroupAppsAction
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import com.welrovan.hype.presentation.phiWidgets.event.onEventCounterAction
import com.welrovan.hype.presentation.phiWidgets.finance.SpendingEntry
import com.welrovan.hype.presentation.phiWidgets.finance.onSpendingEntryAction
import com.welrovan.hype.presentation.settings.backup.BackupRestoreViewModel
import com.welrovan.hype.presentation.settings.backup.onBackupContextAction
import com.welrovan.hype.presentation.settings.backup.onBackupDialogAction
import com.welrovan.hype.presentation.settings.backup.onBackupStateAction
import com.welrovan.hype.presentation.settings.category.CategorySettingsViewModel
import com.welrovan.hype.presentation.settings.category.onCategorySettingsAction
import com.welrovan.hype.presentation.settings.dialogs.onTimePickerAction
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.drawer.onDrawerSettingsAction
import com.welrovan.hype.presentation.settings.icon.onBadgeStyleAction
import com.welrovan.hype.presentation.settings.iconpicker.onIconPackAction

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwitchTask : () -> Any? {
	/**
	 * Selects the branch that invoke runs. Values 0 through 28 each have their own branch, and
	 * every other value falls through to the time-picker handler.
	 */
	val kind: Int
	/**
	 * The meaning of each slot depends on kind, and no slot is reassigned after construction.
	 */
	val first: Any?
	val second: Any?
	val third: Any?

	constructor(
		countSource: () -> Any?,
		contentState: MutableState<*>,
		actionState: MutableState<*>
	) {
		// This constructor always builds kind 27. It stores actionState in first, countSource in
		// second and contentState in third, which is what that branch casts.
		this.kind = 27
		this.third = contentState
		this.first = actionState
		this.second = countSource
	}

	override fun invoke(): Any? {
		when (this.kind) {
			0 -> return onDrawerSettingsAction(
				this.first as DrawerSettingsData,
				this.second as DrawerSettingsViewModel,
				this.third as MutableState<*>
			)

			1 -> {
				val item = this.first as WorkItem
				val builder = this.second as RegistryBuilder
				val slot = this.third as WorkerSlot

				item.execute()
				val counter: AtomicInteger = builder.interceptors as StateCounter
				val index = slot.index
				var current: Int
				// Decrements the counter only while bits 27..30 still hold this slot's index.
				do {
					// compareAndSet retries whenever another thread changes the value between get
					// and set. Example: with index 3, the value 0x18000005 holds 3 in bits 27..30
					// and becomes 0x18000004. With index 2, the same value is written back
					// unchanged.
					current = counter.get()
				} while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == index) current - 1 else current))

				return Unit
			}
			2 -> {
				return onBackupStateAction(
					this.first as BackupRestoreViewModel,
					this.second as State<*>,
					this.third as MutableState<*>
				)
			}
			3 -> {
				return onBackupContextAction(
					this.first as State<*>,
					this.second as Context,
					this.third as BackupRestoreViewModel
				)
			}
			4 -> {
				return onBackupDialogAction(
					this.first as RestorePrompt,
					this.second as BackupRestoreViewModel,
					this.third as State<*>
				)
			}
			5 -> {
				return BaseRoomConnectionManager.DriverWrapper.a(
					this.first as BaseRoomConnectionManager,
					this.second as BaseRoomConnectionManager.DriverWrapper,
					this.third as String?
				)
			}
			6 -> {
				val popup = this.first as PopupState
				val scope = this.second as CoroutineScope
				val visibleState = this.third as MutableState<Boolean>

				val popupImpl = popup as PopupStateImpl
				// Nothing happens while the popup is not showing. Otherwise the dismissal runs in
				// a launched coroutine, and visibleState drops to false at once, before that
				// coroutine finishes.
				if (popupImpl.isShowing()) {
					scope.launch(block = PopupDismissTask(popupImpl, null, 0))
					visibleState.value = false
				}

				return Unit
			}
			7 -> {
				val sheet = this.first as SheetController
				val openMotion = this.second as SheetMotion
				val closeMotion = this.third as SheetMotion

				// This branch only stores both motions on the sheet; nothing is animated here.
				sheet.openMotion = openMotion
				sheet.closeMotion = closeMotion

				return Unit
			}
			8 -> {
				val sheet = this.first as SheetController
				val scope = this.second as CoroutineScope
				val target = this.third as SheetController

				// The expand animation on third launches only if confirmValueChange accepts
				// Expanded, yet the branch returns true either way.
				if (sheet.confirmValueChange.invoke(SheetPosition.Expanded) as Boolean) {
					scope.launch(block = SheetAnimationTask(target, null, 4))
				}

				return true
			}
			9 -> {
				val node = this.first as BringIntoViewNode

				val rect = BringIntoViewNode.localRect(node, this.second as LayoutHandle, this.third as BoundsSource)

				// Without a local rectangle the branch returns null. Otherwise the rectangle is
				// shifted by the viewport's relocation offset.
				if (rect != null) {
					val viewport = node.viewportNode
					// A packed viewport size of -1L is rejected with the placement error before
					// any offset is computed.
					if (PackedSizes.equal(viewport.viewportSize, -1L)) {
						LayoutChecks.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
					}
					// The xor flips the sign bit of both packed float halves, negating the offset.
					return rect.translate(
						viewport.relocationOffset(rect, viewport.currentViewportSize(), 0L) xor (Long.MIN_VALUE or 0x80000000L)
					)
				}

				return null
			}
			10 -> {
				// In this call, third is passed before second.
				return onCategorySettingsAction(
					this.first as CategorySettingsViewModel,
					this.third as MutableState<*>,
					this.second as MutableState<*>
				)
			}
			11 -> {
				val node = this.first as ViewportContentNode
				val destination = this.second as ResultRef
				val animation = this.third as ScrollAnimation

				val queue = node.requestQueue

				// Resumes queued requests from the end while their bounds are already visible.
				while (true) {
					val requests = queue.requests
					var size = requests.size
					if (size == 0) {
						break
					}
					if (size == 0) {
						CollectionChecks.noSuchElement("MutableVector is empty.")
						return null
					}
					size--
					val bounds = (requests.content[size] as PendingRequest).bounds.invoke() as RectBox?

					val visible = if (bounds == null) {
						true
					} else {
						ViewportContentNode.isVisibleInViewport(node, bounds, 0L, 0L, 3)
					}

					if (!visible) {
						break
					}
					// The last request is removed before its continuation resumes, so the resumed
					// code sees a queue that no longer holds it.
					val remaining = queue.requests
					(remaining.removeAt(remaining.size - 1) as PendingRequest).continuation.resumeWith(Result.success(Unit))
				}

				// Focus tracking switches off once the focused bounds lie inside the viewport.
				// Null focused bounds leave tracking on.
				if (node.trackingFocus) {
					val focused = node.focusedBounds.invoke() as RectBox?
					if (focused != null && ViewportContentNode.isVisibleInViewport(node, focused, 0L, 0L, 3)) {
						node.trackingFocus = false
					}
				}

				// The destination is recomputed after the queue has been drained, however many
				// requests the loop resumed.
				destination.value = ViewportContentNode.computeDestination(node, animation, 0L)

				return Unit
			}
			12 -> {
				val node = this.first as IndicationNode
				val primaryColor = this.second as ColorToken
				val secondaryColor = this.third as ColorToken

				val motion = (LocalReads.currentValueOf(node, ThemeLocals.theme) as ThemeValues).motion

				val focusConfig = LocalReads.currentValueOf(node, RippleLocals.focusConfig) as FocusRippleConfig

				val rippleConfig = LocalReads.currentValueOf(node, RippleLocals.rippleConfig) as RippleConfig

				val hover: HoverEffect
				val focus: FocusEffect
				val press: PressEffect
				val drag: DragEffect

				// Each of the four effects is chosen on its own from the matching enabled flag. A
				// disabled flag uses the shared disabled instance.
				if (node.hoverEnabled) {
					hover = ActiveHoverEffect()
				} else {
					hover = DisabledHoverEffect.instance
				}

				if (node.focusEnabled) {
					val theme = focusConfig.theme

					// The focus theme must be SimpleFocusTheme or LayeredFocusTheme; any other
					// theme reports illegalState and the branch returns null. Only the layered
					// effect uses the node tint and the two colour tokens.
					if (theme is SimpleFocusTheme) {
						focus = SimpleFocusEffect()
					} else {
						if (theme !is LayeredFocusTheme) {
							Errors.illegalState("Unknown focus ripple theme configuration")
							return null
						}

						focus = LayeredFocusEffect(node.tint, primaryColor, secondaryColor, MotionSpecs.enterSpec, MotionSpecs.exitSpec)
					}
				} else {
					focus = DisabledFocusEffect.instance
				}

				if (node.pressEnabled) {
					press = ActivePressEffect()
				} else {
					press = DisabledPressEffect.instance
				}

				if (node.dragEnabled) {
					drag = ActiveDragEffect()
				} else {
					drag = DisabledDragEffect.instance
				}

				return IndicationEffects(hover, focus, press, drag)
			}
			13 -> {
				val callback = this.first as Function1<*, *>
				val appEntity = this.second as AppEntity

				return onGridItemAction(callback, this.third as MutableState<*>, appEntity)
			}
			14 -> {
				return onUserProfileAction(this.first as UserHandle, this.second as UserManager, this.third as MutableState<*>)
			}
			15 -> {
				return onDrawerScreenAction(
					this.first as DrawerViewModel2,
					this.second as State<*>,
					this.third as MutableState<*>
				)
			}
			16 -> {
				return onSearchMenuAction(this.first as String, this.second as Function0<*>, this.third as MutableState<*>)
			}
			17 -> {
				val context = this.first as Context
				val label = this.second as String
				val onDone = this.third as Function0<*>

				return onBottomSheetAction(context, label, onDone)
			}
			18 -> {
				val pickerState = this.first as PickerState
				val counterState = this.second as CounterValueState
				val visibleState = this.third as MutableState<*>

				return onEventCounterAction(pickerState, counterState, visibleState)
			}
			19 -> {
				val phiViewModel = this.first as PhiViewModel
				val dialogState = this.third as MutableState<*>
				val spendingEntry = this.second as SpendingEntry

				return onSpendingEntryAction(phiViewModel, dialogState, spendingEntry)
			}
			20 -> {
				val host = this.first as RecomposeHost

				val changeList = this.second as ChangeList

				val slotStore = this.third as SlotStore

				val writer = host.changeWriter
				val savedChangeList = writer.changeList
				// Swaps in the given state, always ends in a NullPointerException and restores the saved state on the way out.
				try {
					writer.changeList = changeList

					val savedSlotStore = host.slotStore
					val savedIndices = host.pendingIndices
					val savedMap = host.pendingMap
					// pendingIndices and pendingMap stay cleared while the swapped-in state is in
					// place. Each finally restores what its own try replaced, innermost first, so
					// writer.deferred, then the host fields, then writer.changeList return in the
					// reverse of the order they were set.
					host.pendingIndices = null
					host.pendingMap = null
					try {
						host.slotStore = slotStore

						val savedDeferred = writer.deferred
						try {
							writer.deferred = false
							throw NullPointerException()
						} finally {
							writer.deferred = savedDeferred
						}
					} finally {
						host.slotStore = savedSlotStore
						host.pendingIndices = savedIndices
						host.pendingMap = savedMap
					}
				} finally {
					writer.changeList = savedChangeList
				}
			}
			21 -> {
				return onRepoCardAction(
					this.first as String,
					this.second as GitHubRepo,
					this.third as Context
				)
			}
			22 -> {
				return onSearchResultAction(
					this.first as SearchResultItem,
					this.second as Function1<*, *>,
					this.third
				)
			}
			23 -> {
				return onGroupAppsAction(
					this.first as Function1<*, *>,
					this.second as SnapshotStateList<*>,
					this.third as Function0<*>
				)
			}
			24 -> {
				return onIconPackAction(
					this.first as Function1<*, *>,
					this.second as IconPackInfo,
					this.third as MutableState<*>
				)
			}
			25 -> {
				return onBadgeStyleAction(
					this.first as Function1<*, *>,
					this.second as BadgeStyle,
					this.third as MutableState<*>
				)
			}
			26 -> {
				val tracker = this.first as NetworkRequestTracker
				val connectivityManager = this.second as ConnectivityManager
				val callback = this.third as NetworkStateCallback

				// The callback is unregistered only while the tracker's flag says it is
				// registered, because ConnectivityManager throws when asked to unregister a
				// callback it does not hold.
				if (tracker.callbackRegistered) {
					WorkLogger.get().debug(NetworkLogTags.tag, "NetworkRequestConstraintController unregister callback")
					connectivityManager.unregisterNetworkCallback(callback)
				}

				return Unit
			}
			27 -> {
				val contentState = this.third as State<*>
				val actionState = this.first as State<*>
				val countSource = this.second as Function0<*>
				// Both state values and the count are read on every invoke, so each call builds a
				// fresh ItemProvider from current values. The count source must return a Number.
				val content = contentState.value as ItemContent
				val action = actionState.value as Function1<*, *>
				val count = (countSource.invoke() as Number).toInt()
				return ItemProvider(content, action, count)
			}
			28 -> {
				val contentState = this.first as ItemContentState
				val gridState = this.second as GridState
				val scope = this.third as GridItemScope

				// The provider is rebuilt from the current content value and the grid's nearest
				// range each time invoke runs.
				val content = contentState.value as GridItemContent
				val range = gridState.scrollPosition.nearestRange.value as IndexRange
				val keyIndexMap = androidx.compose.foundation.lazy.layout.c(range, content)
				return GridItemProvider(gridState, content, scope, keyIndexMap)
			}
			else -> {
				return onTimePickerAction(
					this.first as Function1<*, *>,
					this.second as Function0<*>,
					this.third as PickerState
				)
			}
		}
	}

	constructor(
		host: HostModel,
		state: MutableState<*>,
		value: Any?,
		kind: Int
	) {
		// Stores host in first, value in second and state in third, under the given kind.
		this.kind = kind
		this.first = host
		this.third = state
		this.second = value
	}

	constructor(
		first: Any?,
		second: Any?,
		third: Any?,
		kind: Int
	) {
		// Fills first, second and third in argument order; the caller chooses kind.
		this.kind = kind
		this.first = first
		this.second = second
		this.third = third
	}

	constructor(
		first: Any?,
		second: Any?,
		third: Any?,
		extra: Any?,
		kind: Int
	) {
		// Fills first, second and third in argument order, the same way as the four-argument form.
		this.kind = kind
		this.first = first
		this.second = second
		this.third = third
	}
}
