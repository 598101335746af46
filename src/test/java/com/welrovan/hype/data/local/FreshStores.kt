package com.welrovan.hype.data.local

import com.welrovan.hype.data.awaitLaunchWork
import com.welrovan.hype.data.myApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The "settings" DataStore is a process singleton held by its property delegate, and Robolectric
 * runs every test in one process. A test that needs the store's first opening (its migrations)
 * forgets the instance earlier tests opened, as a new process would. MyApp's launch work opens it
 * too: that work is let finish, and the instance is closed (its scope cancelled) so that a new one
 * may open the same file.
 */
internal fun forgetOpenedSettingsStore() {
    myApp().awaitLaunchWork()
    val delegate = Class.forName("com.welrovan.hype.data.local.repository.SettingsRepositoryKtKt")
        .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
    val scope = delegate.javaClass.getDeclaredField("scope").apply { isAccessible = true }
    (scope.get(delegate) as CoroutineScope).cancel()
    scope.set(delegate, CoroutineScope(Dispatchers.IO + SupervisorJob()))
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}
