/*
 * Makes the next access to the "settings" DataStore open its file as if for the first time. It
 * reaches the property delegate by reflection and cancels the scope its open instance runs in. It
 * then gives the delegate a fresh scope and clears its cached instance.
 */
package com.welrovan.hype.data.local

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The "settings" DataStore is a process singleton held by its property delegate, and Robolectric
 * runs every test in one process. A test that needs the store's first opening (its migrations)
 * forgets the instance earlier tests opened, as a new process would. MyApp opens it at launch
 * too, so the instance is closed (its scope cancelled) and a new one may open the same file.
 */
internal fun forgetOpenedSettingsStore() {
    val delegate = Class.forName("com.welrovan.hype.data.local.repository.SettingsRepositoryKtKt")
        .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
    val scope = delegate.javaClass.getDeclaredField("scope").apply { isAccessible = true }
    (scope.get(delegate) as CoroutineScope).cancel()
    // A new scope is needed because the cancelled one could not run the instance opened next.
    scope.set(delegate, CoroutineScope(Dispatchers.IO + SupervisorJob()))
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}
