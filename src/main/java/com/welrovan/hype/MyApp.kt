/*
 * Builds the launcher's process-wide objects and starts the work that runs at launch. The Room
 * database opens on first access. Each repository wraps one of its DAOs, and each is a lazy
 * property, so nothing is built until a caller or onCreate asks for it. Repositories that depend
 * on others pull them in through their own lazy properties, so the first use of pages or shortcuts
 * builds the whole chain. onCreate runs in a fixed order: preferences, Koin, the launcher-apps
 * callback, cancelling older scheduled work, starting the space properties applier, then a
 * background coroutine that seeds spaces, ensures their pages and runs cleanupZombieWidgets.
 */
package com.welrovan.hype

import android.app.Application
import android.content.pm.LauncherApps
import androidx.work.Configuration
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.ProRepository
import com.welrovan.hype.data.local.repository.ScreenOrderRepository
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.ThemePresetRepository
import com.welrovan.hype.data.local.repository.dataStoreScreen
import com.welrovan.hype.data.local.repository.settings.SettingsMigrationRepository
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.CustomIconRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PageRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository
import com.welrovan.hype.data.room.repository.ShortcutRepository
import com.welrovan.hype.data.room.repository.SpaceRepository
import com.welrovan.hype.data.room.repository.StackedWidgetRepository
import com.welrovan.hype.data.usecase.DeleteAppUseCase
import com.welrovan.hype.di.appModule
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import com.welrovan.hype.services.LauncherAppsCallback
import com.welrovan.hype.spaces.SpacePropertiesApplier
import com.welrovan.hype.utility.cleanupZombieWidgets
import com.welrovan.hype.workmanager.LegacyWorkCanceller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The launcher's Application: it owns the one Room database, the repositories built over it and
 * the settings stores, which Koin and the screens share, and starts the work that runs for the
 * whole process.
 */
class MyApp : Application(), Configuration.Provider {
    /** Work started at launch belongs to no screen, so it runs in the application's scope. */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Kotlin's lazy is synchronized by default, so callers on different threads still share one
     * instance; the database opens the first time any repository below is touched.
     */
    val database: AppDatabase by lazy { AppDatabase.build(this) }

    /**
     * Each DAO-backed repository is built at most once and reaches the database through database,
     * so the first repository used also opens the database.
     */
    val repository: AppRepository by lazy { AppRepository(database.appDao()) }
    val homeElementRepository: HomeElementRepository by lazy { HomeElementRepository(database.homeElementDao()) }
    val stackedWidgetRepository: StackedWidgetRepository by lazy { StackedWidgetRepository(database.stackedWidgetDao()) }
    val customIconRepository: CustomIconRepository by lazy { CustomIconRepository(database.customIconDao()) }
    val spaceRepository: SpaceRepository by lazy { SpaceRepository(database.spaceDao()) }
    val folderRepository: FolderRepository by lazy { FolderRepository(database.folderDao()) }
    val categoryRepository: CategoryRepository by lazy { CategoryRepository(database.categoryDao()) }
    val appGroupRepository: AppGroupRepository by lazy { AppGroupRepository(database.appGroupDao()) }
    val phiShortcutRepository: PhiShortcutRepository by lazy { PhiShortcutRepository(database.phiShortcutDao()) }
    /**
     * Building shortcuts also builds the home element and custom icon repositories it is given, if
     * they do not exist yet.
     */
    val shortcutRepository: ShortcutRepository by lazy {
        ShortcutRepository(this, database.shortcutDao(), homeElementRepository, customIconRepository)
    }

    val widgetHostManager: WidgetHostManager by lazy { WidgetHostManager(this) }

    /**
     * Pages need the shortcut repository and the widget host as well, so asking for this property
     * builds all of them; the launch coroutine does this through ensureInitialized.
     */
    val pageRepository: PageRepository by lazy {
        PageRepository(
            this,
            database.pageDao(),
            homeElementRepository,
            stackedWidgetRepository,
            shortcutRepository,
            widgetHostManager
        )
    }

    /**
     * Built from the app repository together with the home element, shortcut, group, folder and
     * category repositories, all shared with the rest of the app through these lazy properties.
     */
    val deleteAppUseCase: DeleteAppUseCase by lazy {
        DeleteAppUseCase(
            repository,
            homeElementRepository,
            phiShortcutRepository,
            appGroupRepository,
            folderRepository,
            categoryRepository
        )
    }

    /**
     * These stores are built from the Application context rather than the database, so they can be
     * used before Room is ever opened.
     */
    val settingsRepository: SettingsRepository by lazy { SettingsRepository(this) }
    val gestureSettingsRepository: GestureSettingsRepository by lazy { GestureSettingsRepository(this) }
    val iconSettingsRepository: IconSettingsRepository by lazy { IconSettingsRepository(this) }
    val phiDataStore: PhiDataStore by lazy { PhiDataStore(this) }
    val proRepository: ProRepository by lazy { ProRepository(phiDataStore) }
    /**
     * Space properties, theme presets and the applier all read the same
     * settingsRepository.dataStore, so they share one set of settings values.
     */
    val spacePropertiesRepository: SpacePropertiesRepository by lazy {
        SpacePropertiesRepository(settingsRepository.dataStore)
    }
    val themePresetRepository: ThemePresetRepository by lazy {
        ThemePresetRepository(database.themePresetDao(), settingsRepository.dataStore)
    }
    val spacePropertiesApplier: SpacePropertiesApplier by lazy {
        SpacePropertiesApplier(
            this,
            settingsRepository.dataStore,
            spacePropertiesRepository,
            themePresetRepository,
            iconSettingsRepository
        )
    }

    /** True when this install replaced an earlier version rather than being the first install. */
    val isUpdatedInstall: Boolean by lazy {
        // Flag 0 asks for no extra package details; only the two install times are compared. For
        // example, an install that was never updated has equal times and gives false.
        val info = packageManager.getPackageInfo(packageName, 0)
        info.lastUpdateTime != info.firstInstallTime
    }

    /** WorkManager starts on first use with its defaults. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Prefs is set up first, before Koin and before any callback or coroutine in onCreate can
        // run.
        Prefs.init(this)
        // Starts the process-wide Koin container with appModule and this Application as its
        // Android context; it stays up until onTerminate stops it.
        startKoin {
            androidContext(this@MyApp)
            modules(appModule)
        }
        // LauncherApps reports package changes to the registered callback from this point on, for
        // as long as the process lives.
        val launcherApps = getSystemService(LAUNCHER_APPS_SERVICE) as LauncherApps
        launcherApps.registerCallback(LauncherAppsCallback(this))
        LegacyWorkCanceller.cancelLegacyScheduledWork(this)
        // The applier gets appScope, so its work outlives any screen; the SupervisorJob keeps a
        // failing child from cancelling the other launch work.
        spacePropertiesApplier.start(appScope)
        // Runs on Dispatchers.IO, and the order matters: the spaces table must be seeded before
        // its names are read, and pages are ensured for those names before cleanupZombieWidgets
        // runs.
        appScope.launch {
            // Spaces were once a JSON list in the settings; the first start copies that list into
            // the spaces table, and every space gets its pages.
            val legacyScenes = SettingsMigrationRepository(settingsRepository.dataStore).getSceneListJson()
                ?.let { runCatching { Json.decodeFromString<List<String>>(it) }.getOrNull() }
                .orEmpty()
            // A missing setting, or JSON that fails to decode, becomes an empty list instead of an
            // exception. For example, a stored value of ["Home","Work"] yields two names to seed.
            spaceRepository.seedFromList(legacyScenes)
            // Reads the table back instead of reusing legacyScenes, so spaces that were already in
            // the table are included as well.
            val scenes = spaceRepository.getSpacesSnapshot().map { it.name }
            pageRepository.ensureInitialized(scenes, ScreenOrderRepository(dataStoreScreen))
            cleanupZombieWidgets(this@MyApp)
        }
    }

    /** Koin is global to the process; an application that ends (in the test host) takes it along. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
