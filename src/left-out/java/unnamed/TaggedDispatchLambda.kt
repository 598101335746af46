/*
 * Combines many unrelated one-argument callbacks into one function type and picks the branch by
 * the integer tag fixed at construction. Each branch casts the two captured values and the call
 * argument to the types it expects, so an instance built with values that don't match its tag
 * fails with ClassCastException on its first call. Some branches forward to helpers from the home,
 * settings and database layers. Others register a listener and return a DispatchState holding it,
 * or place a child during layout. Any tag outside 0 to 28 falls to the last branch, which records
 * the argument.
 */
package unnamed

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import androidx.work.impl.model.Preference
import com.welrovan.hype.components.dev.populateFriendsList
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.data.room.dao.NoteDao_Impl
import com.welrovan.hype.data.room.dao.NotificationDao_Impl
import com.welrovan.hype.data.room.dao.PageDao_Impl
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.SavedNotificationEntity
import com.welrovan.hype.presentation.home.HomeElementViewModel
import com.welrovan.hype.presentation.home.animateHomeOffset
import com.welrovan.hype.presentation.home.onElementValueChanged
import com.welrovan.hype.presentation.home.onFolderChosen
import com.welrovan.hype.presentation.home.onShortcutTextChanged
import com.welrovan.hype.presentation.home.onWidgetChosen
import com.welrovan.hype.presentation.phiWidgets.music.LyricsManager
import com.welrovan.hype.presentation.settings.about.licenseItems
import com.welrovan.hype.presentation.settings.miscellaneous.onSettingToggled
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

/**
 * One-argument callback whose behaviour is picked by [outer], using the two captured values.
 */
class TaggedDispatchLambda(val outer: Int, val delegate: Any?, val moveRuns: Any?) : (Any?) -> Any? {

    override fun invoke(idx: Any?): Any? {
        val result = idx
        val task = moveRuns
        val x = delegate
        // outer is a val, so an instance takes the same branch on every call, and only the
        // argument changes between calls.
        when (outer) {
            0 -> {
                val tag = x as TaggedFlow
                val event = result as ActionModeEvent
                // Registers the captured value before building the DispatchState tagged 3, so the
                // returned state refers to a registration that is already in place.
                tag.keys.register(task)
                return DispatchState(3, tag, task)
            }
            1 -> {
                val owner = x as FlowOwner
                val property = task as FlowEvent
                val inner = result as Map<*, *>
                // Builds a new TaggedFlow from the owner, the map argument and the captured event,
                // and registers nothing, unlike tag 0.
                return TaggedFlow(owner, inner, property)
            }
            2 -> {
                val composer = x as List<*>
                val group = task as LeetCodeProfile
                val session = result as ManagedScope
                return populateFriendsList(composer, group, session)
            }
            3 -> {
                return licenseItems(x as Context, task as LicensesState, result as ManagedScope)
            }
            4 -> {
                return LyricsManager.onLyricsLine(x as LyricsQuery, task as PoolLogger, result as String)
            }
            5 -> {
                val declaration1 = x as ClassDescriptor
                val declaration2 = task as ClassDescriptor
                val class3 = result as ComposerSetters
                // The first captured descriptor becomes the key element and the second the value
                // element, so swapping the captured values swaps the key and value types.
                ComposerSetters.addElement(
                    class3,
                    "key",
                    declaration1.descriptor
                )
                ComposerSetters.addElement(
                    class3,
                    "value",
                    declaration2.descriptor
                )
                return Unit
            }
            6 -> {
                val digit = x as SystemSettingsViewModel
                val domain = task as AnimatedInt
                return onSettingToggled(digit, domain, result as Boolean?)
            }
            7 -> {
                val arg2 = x as CoroutineScope
                val caller8 = task as OffsetValue
                return animateHomeOffset(
                    arg2,
                    caller8,
                    result as Float?
                )
            }
            8 -> {
                val inner = x as ChannelRegistry
                val receiver = task as SendChannel<*>
                // Only queues the argument with the captured channel as a pending entry; nothing
                // is sent on the channel here.
                inner.pendingEntries.add(ChannelEntry(receiver, result))
                return Unit
            }
            9 -> {
                val op3 = x as Set<*>
                val proxy = task as ChannelRegistry
                // Nothing is collected unless the argument is a member of the captured set.
                if (op3.contains(result)) {
                    val channelsByKey = proxy.channelsByKey
                    val matched = proxy.matchedChannels
                    // The lookup yields either a single channel, which is added directly, or a
                    // ChannelTable holding several, whose slots are scanned below.
                    val found = channelsByKey.lookup(result)
                    if (found != null) {
                        if (found is ChannelTable) {
                            val elements = found.elements
                            val metadata = found.metadata
                            // The scan covers metadata words 0 through size minus 2, so a table
                            // with fewer than two metadata words contributes no channels.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var word = metadata[index]
                                    // Each metadata byte below 0x80 marks an occupied slot; words without one are skipped.
                                    if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                        // Before lastIndex the difference is negative, its
                                        // complement is non-negative and shifts to 0, so 8 slots
                                        // are checked. At lastIndex the complement of zero is -1,
                                        // which shifts to 1, so 7 are checked. With three metadata
                                        // words, word 0 checks 8 slots and word 1 checks 7.
                                        val count = 8 - (index - lastIndex).inv().ushr(31)
                                        for (slot in 0 until count) {
                                            if ((word and 0xffL) < 128L) {
                                                // The element index is the word index times 8 plus
                                                // the slot, so slot 2 of word 1 maps to element 10.
                                                matched.add(elements[(index shl 3) + slot] as SendChannel<*>)
                                            }
                                            // Moves the next slot's byte into the low eight bits
                                            // for the next check.
                                            word = word shr 8
                                        }
                                        // Only the final word gives a count other than 8, so this
                                        // ends the scan after that word's slots are collected.
                                        if (count != 8) {
                                            return Unit
                                        }
                                    }
                                    // Also ends the scan when the final word has no occupied slot,
                                    // because the count check above is then skipped.
                                    if (index == lastIndex) {
                                        return Unit
                                    }
                                    index++
                                }
                            }
                        } else {
                            matched.add(found as SendChannel<*>)
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val font = x as File
                val scope = task as ProducerScope<Any?>
                // Signals the producer each time the argument equals the file's name;
                // trySendBlocking can block the calling thread until the channel takes the element
                // or fails.
                if (result as String? == font.name) {
                    scope.trySendBlocking(Unit)
                }
                return Unit
            }
            11 -> {
                val first = x as MergeTree
                val controller = (task as TreeState).controller
                val writer = result as TreeWriter
                val spec = writer.spec
                // Both animations are cleared before any pop is decided, so they stay zero even
                // when the tree is not a MergeBranch.
                spec.enterAnim = 0
                spec.exitAnim = 0
                if (first is MergeBranch) {
                    // Walks the merged entries. Meeting the current node's parent ends the walk
                    // with no pop set up; running out of entries sets up the pop below.
                    val iterator = merge(first).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            val graph = controller.graph()
                            // Pops up to the key id of the last element of the chain generated
                            // over the graph, then turns off single-top and asks for saved state
                            // to be restored.
                            writer.popUpTo((lastOf(generateChain(NodeStep(28), graph)) as MergeTree).key.id)
                            writer.singleTop = false
                            writer.restoreState = true
                            return Unit
                        }
                        val ancestor = iterator.next() as MergeTree
                        val current = controller.currentNode()
                        if (ancestor == current?.parent) {
                            break
                        }
                    }
                }
                return Unit
            }
            12 -> {
                val inner22 = x as AnimatedInt
                val container = task as EffectKey
                val `object` = result as ActionModeEvent
                // Returns the DispatchState tagged 4 for the animated value and effect key; unlike
                // tags 0 and 27, nothing is registered first.
                return DispatchState(4, inner22, container)
            }
            13 -> {
                val hostState: TreeState = x as TreeHostState
                val owner = task as LifecycleHolder
                val transform = result as ActionModeEvent
                val controller = hostState.controller
                val watcher = controller.lifecycleWatcher
                // Moves the controller's watcher only when the holder changed, and removes it from
                // the previous holder's lifecycle first so it is not attached to both.
                if (owner != controller.lifecycleHolder) {
                    val previous = controller.lifecycleHolder
                    if (previous != null) {
                        val lifecycle = previous.lifecycle
                        lifecycle?.removeObserver(watcher)
                    }
                    controller.lifecycleHolder = owner
                    owner.lifecycle.addObserver(watcher)
                }
                // A SimpleDisposable tagged 2 is returned whether or not the holder changed.
                return SimpleDisposable(2)
            }
            14 -> {
                val job = x as Job
                val channel: SendChannel<*> = task as ProducerScope<*>
                val cause = result as CloseCause
                // Cancels the job first, then calls d on the producer with the close cause.
                job.cancel()
                channel.d(cause)
                return Unit
            }
            15 -> {
                val cookie41 = x as HomeElementViewModel
                val inner33 = task as HomeElementEntity
                // Forwards the captured view model and entity with the nullable float argument; a
                // null argument is passed through unchanged.
                return onElementValueChanged(
                    cookie41,
                    inner33,
                    result as Float?
                )
            }
            16 -> {
                val first = x as HomeElementViewModel
                val arg2 = task as ManagedLauncher
                val inner31 = result as AppWidgetProviderInfo
                // Hands the chosen widget provider to the view model together with the captured
                // launcher.
                return onWidgetChosen(first, arg2, inner31)
            }
            17 -> {
                val arg2 = x as HomeElementViewModel
                val `object` = task as MutableValueState
                val inner2 = result as FolderEntity
                return onFolderChosen(arg2, `object`, inner2)
            }
            18 -> {
                val homeElement7 = x as HomeElementViewModel
                val vm = task as PhiShortcutEntity
                val definition = result as String
                return onShortcutTextChanged(
                    homeElement7,
                    vm,
                    definition
                )
            }
            19 -> {
                val arg2 = x as NoteDao_Impl
                val inner23 = task as List<*>
                val consumer = result as SqlConnection
                // Runs the DAO's note write with the captured list on the connection supplied as
                // the argument.
                return NoteDao_Impl.writeNotes(arg2, inner23, consumer)
            }
            20 -> {
                val insert2 = x as NotificationDao_Impl
                val closeable = task as SavedNotificationEntity
                val `object` = result as SqlConnection
                // Runs the DAO's notification write for the captured entity on the connection
                // argument.
                return NotificationDao_Impl.writeNotification(insert2, closeable, `object`)
            }
            21 -> {
                val first = x as GraphicsLayerState
                val base = task as ItemInfo
                val `object` = result as PlacementContext
                // The rtlAware flag picks placeRelative over place. In both cases offsetX and
                // offsetY are turned into pixels with roundToPx, and place also receives 0.0f as
                // its last argument.
                val inner34 = first.rtlAware
                val z = first.offsetX
                if (inner34) {
                    PlacementContext.placeRelative(`object`, base, `object`.roundToPx(z), `object`.roundToPx(first.offsetY))
                } else {
                    `object`.place(base, `object`.roundToPx(z), `object`.roundToPx(first.offsetY), 0.0f)
                }
                return Unit
            }
            22 -> {
                val inner22 = x as PathState
                val key2 = task as ItemInfo
                val a27 = result as PlacementContext
                // The offset arrives packed in one Long, with x in the high 32 bits and y in the
                // low 32 bits, so 0x0000000500000003 places the child at (5, 3).
                val inner3 = (inner22.offsetProvider.invoke(a27) as PackedOffset).packedValue
                if (inner22.rtlAware) {
                    PlacementContext.placeRelativeWithLayer(
                        a27,
                        key2,
                        (inner3 shr 32).toInt(),
                        (inner3 and 0xffffffffL).toInt(),
                        null,
                        12
                    )
                } else {
                    PlacementContext.placeWithLayer(
                        a27,
                        key2,
                        (inner3 shr 32).toInt(),
                        (inner3 and 0xffffffffL).toInt(),
                        null,
                        12
                    )
                }
                return Unit
            }
            23 -> {
                val flow10 = x as InsetState
                val id5 = task as ItemInfo
                val `object` = result as PlacementContext
                val inner34 = flow10.rtlAware
                val z = flow10.start
                // Same placement as tag 21, but the offsets come from start and top.
                if (inner34) {
                    PlacementContext.placeRelative(`object`, id5, `object`.roundToPx(z), `object`.roundToPx(flow10.top))
                } else {
                    `object`.place(id5, `object`.roundToPx(z), `object`.roundToPx(flow10.top), 0.0f)
                }
                return Unit
            }
            24 -> {
                val arg2 = x as PageDao_Impl
                val outer46 = task as List<*>
                val caller2 = result as SqlConnection
                // Runs the DAO's page write with the captured list on the connection argument.
                return PageDao_Impl.writePages(arg2, outer46, caller2)
            }
            25 -> {
                val arg2 = x as LambdaFunction
                val index4 = task as ScopeHolder
                // Passes the index from the item argument and the position of the holder's current
                // value to the captured function.
                arg2.invoke((result as IndexedItem).index, index4.current().position)
                return Unit
            }
            26 -> {
                val flag: AnimatedInt = x as MutableValueState
                val state12 = task as ArrayList<*>
                val scope = result as PlacementContext
                val proxy = ListRunner(0, state12)
                // motionFramePlacement is true only while ListRunner places the captured list, so
                // placements made by the runner see it set and later ones see it cleared.
                scope.motionFramePlacement = true
                proxy.invoke(scope)
                scope.motionFramePlacement = false
                // Read so that the caller observes this state.
                flag.value
                return Unit
            }
            27 -> {
                val arg2 = x as ListenerRegistry
                val flow1 = task as RegisteredListener
                val outer60 = result as ActionModeEvent
                arg2.register(flow1)
                // Registers the listener before returning the DispatchState tagged 5 that holds
                // the registry and the listener.
                return DispatchState(5, arg2, flow1)
            }
            28 -> {
                val arg2 = x as PreferenceStore
                val preference = task as Preference
                val `object` = result as SqlConnection
                // Inserts the captured preference through the store's insert adapter on the
                // connection argument.
                arg2.insertAdapter.insert(`object`, preference)
                return Unit
            }
            else -> {
                val arg2 = x as ReadRecorder
                val arg1 = task as ChannelTable?
                arg2.record(result)
                arg1?.add(result)
                return Unit
            }
        }
    }
}
