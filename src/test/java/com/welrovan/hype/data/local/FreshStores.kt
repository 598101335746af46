package com.welrovan.hype.data.local

/**
 * The "settings" DataStore is a process singleton held by its property delegate, and Robolectric
 * runs every test in one process. A test that needs the store's first opening (its migrations)
 * forgets the instance earlier tests opened, as a new process would.
 */
internal fun forgetOpenedSettingsStore() {
    val delegate = Class.forName("com.welrovan.hype.data.local.repository.SettingsRepositoryKtKt")
        .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
    delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
}
