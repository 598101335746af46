package com.welrovan.hype.data.local

/**
 * The app's DataStores are process singletons held by their property delegates. Robolectric runs
 * every test in one process with a new files directory, so a test that needs the first opening of
 * a store (its migrations) forgets the instances earlier tests opened, as a new process would.
 */
internal fun forgetOpenedDataStores() {
    listOf(
        "SettingsRepositoryKtKt" to "dataStore\$delegate",
        "GestureSettingsRepository_2Kt" to "gestureDataStore\$delegate",
        "IconSettingKt" to "iconSettingsDataStore\$delegate",
        "ScreenOrderRepositoryKtKt" to "dataStoreScreen\$delegate",
        "PhiDataStoreKt" to "phiDataStore\$delegate",
    ).forEach { (owner, field) ->
        val delegate = Class.forName("com.welrovan.hype.data.local.repository.$owner")
            .getDeclaredField(field).apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }
}
