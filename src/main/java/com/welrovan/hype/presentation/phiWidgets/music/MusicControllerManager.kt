/*
 * Keeps a StateFlow list with one MediaSessionData per active media session, and lets the UI drive
 * playback through each entry's controller. Two sources update the list, both on the main looper.
 * The active-sessions listener reconciles the whole list, and a callback per session refreshes or
 * removes a single entry. The callbacks map holds exactly the tokens whose callbacks are
 * registered, and every removal unregisters the callback before the entry goes. checkPermission
 * has to run and find notification access before anything is followed.
 */
package com.welrovan.hype.presentation.phiWidgets.music

import android.content.ComponentName
import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import com.welrovan.hype.receivers.NotificationBadgeListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Follows the active media sessions through MediaSessionManager. Android hands them only to an app
 * whose notification listener (NotificationBadgeListener) is enabled, so nothing is followed until
 * checkPermission finds that access.
 */
object MusicControllerManager {
    private val _hasPermission = MutableStateFlow(false)
    val hasPermission: StateFlow<Boolean> = _hasPermission.asStateFlow()

    private val _sessions = MutableStateFlow<List<MediaSessionData>>(emptyList())
    val sessions: StateFlow<List<MediaSessionData>> = _sessions.asStateFlow()

    private var sessionManager: MediaSessionManager? = null
    /**
     * One callback per session token. When an entry leaves the list or its controller is replaced,
     * its callback is unregistered and dropped from the map.
     */
    private val callbacks = mutableMapOf<MediaSession.Token, MediaController.Callback>()
    /**
     * A null controller list is taken as no sessions.
     */
    private val sessionsListener = MediaSessionManager.OnActiveSessionsChangedListener { controllers ->
        updateSessions(controllers.orEmpty())
    }

    /** Reads the notification access again and starts following sessions once it is granted. */
    fun checkPermission(context: Context) {
        val granted = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
        _hasPermission.value = granted
        // sessionManager is set only after the listener is registered. Later calls therefore add
        // no second listener, and a failed attempt is retried on the next call. If access is
        // withdrawn later, only the flag turns false.
        if (granted && sessionManager == null) {
            val manager = context.getSystemService(MediaSessionManager::class.java) ?: return
            val listener = ComponentName(context, NotificationBadgeListener::class.java)
            try {
                manager.addOnActiveSessionsChangedListener(sessionsListener, listener, Handler(Looper.getMainLooper()))
                sessionManager = manager
                // The listener reports only changes, so the sessions that are already active are
                // read once here.
                updateSessions(manager.getActiveSessions(listener))
            } catch (e: SecurityException) {
                _hasPermission.value = false
            }
        }
    }

    private fun updateSessions(controllers: List<MediaController>) {
        val tokens = controllers.map { it.sessionToken }.toSet()
        // Sessions that are no longer active are removed first. Then each current controller is
        // added or refreshed.
        _sessions.value.filter { it.token !in tokens }.forEach { removeSession(it.token) }
        controllers.forEach { addOrUpdateSession(it) }
    }

    private fun addOrUpdateSession(controller: MediaController) {
        val token = controller.sessionToken
        val previous = _sessions.value.firstOrNull { it.token == token }
        // A session can come back with a new controller object. The old controller's callback is
        // unregistered and dropped, so the check below registers a callback on the new one.
        if (previous != null && previous.controller !== controller) {
            releaseControllerCallback(previous.controller, callbacks.remove(token))
        }
        if (token !in callbacks) {
            val callback = object : MediaController.Callback() {
                override fun onPlaybackStateChanged(state: PlaybackState?) = addOrUpdateSession(controller)
                override fun onMetadataChanged(metadata: MediaMetadata?) = addOrUpdateSession(controller)
                override fun onSessionDestroyed() = removeSession(token)
            }
            registerSessionCallback(controller, callback, token)
        }
        val state = controller.playbackState
        val data = MediaSessionData(
            token = token,
            controller = controller,
            packageName = controller.packageName,
            metadata = controller.metadata,
            playbackState = state,
            isPlaying = state?.state == PlaybackState.STATE_PLAYING
        )
        val current = _sessions.value
        val index = current.indexOfFirst { it.token == token }
        // An existing entry is replaced at its position, and a new one goes to the end.
        _sessions.value = if (index >= 0) current.toMutableList().also { it[index] = data } else current + data
    }

    private fun removeSession(token: MediaSession.Token) {
        // An unknown token is a no-op.
        val gone = _sessions.value.firstOrNull { it.token == token } ?: return
        releaseControllerCallback(gone.controller, callbacks.remove(token))
        _sessions.value = _sessions.value.filter { it.token != token }
    }

    fun registerSessionCallback(controller: MediaController, callback: MediaController.Callback, token: MediaSession.Token) {
        controller.registerCallback(callback, Handler(Looper.getMainLooper()))
        callbacks[token] = callback
    }

    fun releaseControllerCallback(controller: MediaController, callback: MediaController.Callback?) {
        if (callback != null) controller.unregisterCallback(callback)
    }

    fun playPause(session: MediaSessionData) {
        val controls = session.controller.transportControls
        // Chooses by the isPlaying value stored at the last update, not by asking the controller
        // again.
        if (session.isPlaying) controls.pause() else controls.play()
    }

    fun skipToNext(session: MediaSessionData) = session.controller.transportControls.skipToNext()

    fun skipToPrevious(session: MediaSessionData) = session.controller.transportControls.skipToPrevious()

    fun seekTo(session: MediaSessionData, positionMs: Long) = session.controller.transportControls.seekTo(positionMs)
}
