package unnamed

import android.os.Looper
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlin.math.abs

/**
 * Runs the drag action, then settles on the closest anchor when it is near enough and accepted.
 */
internal suspend fun runGestureSettle(
    state: SettleState,
    action: DragAction) {
    awaitSettle(SettleSnapshot(state, 2), SettleDragBlock(action, state, null, 3))
    val closest = state.anim().closest(state.value())
    if (closest != null) {
        val position = state.anim().positionOf(closest)
        // Settles only within half a unit of the anchor. For example, a value of 99.7 near an
        // anchor at 100 is off by 0.3 and settles, while 99.4 does not.
        if (abs(state.value() - position) < 0.5f && state.canSettle.invoke(closest) as Boolean) {
            (state.holder as SnapshotValueState).value = closest
            state.onSettled(closest)
        }
    }
}

/**
 * Shows the toolbar on the view's looper and waits until its session closes, then hides it.
 */
internal suspend fun runLooperPost(host: ViewHost,
                          menuState: MenuState) {
    val toolbarState = host.toolbarState
    val view = host.view
    val session = ToolbarSession()
    var callbacks = ToolbarCallbacks(
        session,
        ToolbarMenuAction(host, menuState, 0),
        ToolbarMenuAction(host, menuState, 1),
        view
    )
    val transform = host.callbackTransform
    if (transform != null) {
        val replaced = transform.invoke(callbacks) as ToolbarCallbacks?
        if (replaced != null) {
            callbacks = replaced
        }
    }
    if (Looper.myLooper() != view.handler?.looper) {
        // The show task is cached on the host so that the instance later passed to removeCallbacks
        // is the same one that was posted.
        val show = ShowToolbarTask(host, callbacks, session, 0)
        host.showRunnable = show
        view.post(show)
    } else {
        // When no action mode starts, the function returns at once without waiting for the
        // session.
        val mode = view.startActionMode(ToolbarModeCallback(callbacks), 1) ?: return
        host.actionMode = mode
    }
    try {
        session.closed.receive()
    } finally {
        // The finally block also runs on cancellation, so the toolbar is always hidden and its
        // pending show task removed.
        toolbarState.reset()
        if (Looper.myLooper() != view.handler?.looper) {
            var hide = host.hideRunnable
            if (hide == null) {
                hide = HostTask(3, host)
                host.hideRunnable = hide
            }
            view.post(hide)
        } else {
            host.actionMode?.finish()
        }
        val show = host.showRunnable
        if (show != null) {
            view.removeCallbacks(show)
        }
        host.actionMode = null
    }
}

/**
 * Publishes the request in the holder until it completes, then clears it.
 */
internal suspend fun runChannelSet(holder: ChannelHolder,
                           request: PendingRequest) {
    try {
        (holder.current as SnapshotValueState).value = request
        request.completion.receive()
    } finally {
        (holder.current as SnapshotValueState).value = null
    }
}

/**
 * Reads the state; a failure is reported together with the current version.
 */
internal suspend fun runBlockingCount(owner: CountOwner): ReadOutcome {
    val state: StoreState = try {
        CountOwner.readState(owner, true) as StoreState
    } catch (t: Throwable) {
        val version = owner.coordinator().version()
        ReadFailure(t, (version as Number).toInt())
    }
    return ReadOutcome(state, true)
}

/**
 * Reads the file with the source's reader; when it cannot be opened and is missing, the empty value is used.
 */
internal suspend fun runFileRead(source: FileSource): Any? {
    try {
        return FileInputStream(source.file).use { source.reader.read(it) }
    } catch (e: FileNotFoundException) {
        // FileNotFoundException is also thrown for a file that exists but cannot be opened. In
        // that case the read is tried once more, and a second failure is reported with the parent
        // directory.
        if (source.file.exists()) {
            try {
                return FileInputStream(source.file).use { source.reader.read(it) }
            } catch (error: Exception) {
                throw if (error is FileNotFoundException) FileErrors.missingParent(source.file.parent, error) else error
            }
        }
        return source.reader.empty()
    }
}
