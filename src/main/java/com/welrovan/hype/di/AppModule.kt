/*
 * Sets up the app's dependency graph for Koin in one module. Repositories and helper objects are
 * registered as singles, and view models are registered as factories. Most singles give Koin an
 * object that the MyApp instance already exposes. Several settings repositories are built here
 * instead, around the dataStore of SettingsRepository. View models get their dependencies through
 * get(), which Koin matches by each constructor parameter's declared type, so every such type must
 * be registered in a loaded module. Definitions are resolved lazily, so the order in which they
 * are written does not matter.
 */
package com.welrovan.hype.di

import com.welrovan.hype.MyApp
import com.welrovan.hype.data.local.repository.GestureSettingsRepository
import com.welrovan.hype.data.local.repository.IconSettingsRepository
import com.welrovan.hype.data.local.repository.PhiDataStore
import com.welrovan.hype.data.local.repository.ProRepository
import com.welrovan.hype.data.local.repository.SettingsRepository
import com.welrovan.hype.data.local.repository.ThemePresetRepository
import com.welrovan.hype.data.local.repository.settings.DevSettingsRepository
import com.welrovan.hype.data.local.repository.settings.DrawerSettingsRepository
import com.welrovan.hype.data.local.repository.settings.FocusSettingsRepository
import com.welrovan.hype.data.local.repository.settings.HomeSettingsRepository
import com.welrovan.hype.data.local.repository.settings.SettingsMigrationRepository
import com.welrovan.hype.data.local.repository.settings.SpacePropertiesRepository
import com.welrovan.hype.data.local.repository.settings.SpaceScheduleRepository
import com.welrovan.hype.data.local.repository.settings.SystemSettingsRepository
import com.welrovan.hype.data.notification.NotificationBadgeRepository
import com.welrovan.hype.data.room.dao.NotificationDao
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
import com.welrovan.hype.icon.CustomIconStateHolder
import com.welrovan.hype.icon.CustomIconViewModel
import com.welrovan.hype.presentation.drawer.DrawerViewModel
import com.welrovan.hype.presentation.drawer2.DrawerViewModel2
import com.welrovan.hype.presentation.focus.MinimalScreenViewModel
import com.welrovan.hype.presentation.globalsearch.GlobalSearchViewModel
import com.welrovan.hype.presentation.home.HomeElementViewModel
import com.welrovan.hype.presentation.home.ModernHomeViewModel
import com.welrovan.hype.presentation.home.pages.PagesViewModel
import com.welrovan.hype.presentation.home.pages.WidgetListViewModel
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.presentation.notification.NotificationsViewModel
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import com.welrovan.hype.presentation.phiWidgets.music.MusicSectionViewModel
import com.welrovan.hype.presentation.settings.SettingsViewModel
import com.welrovan.hype.presentation.settings.category.CategorySettingsViewModel
import com.welrovan.hype.presentation.settings.dev.DevSettingsViewModel
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.focus.FocusModeViewModel
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel
import com.welrovan.hype.presentation.settings.friction.DelaySettingsViewModel
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsViewModel
import com.welrovan.hype.presentation.settings.hidden.HiddenAppsViewModel
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import com.welrovan.hype.presentation.settings.home.ScenesViewModel
import com.welrovan.hype.presentation.settings.home.clock.ClockSettingsViewModel
import com.welrovan.hype.presentation.settings.home.grid.GridSettingsViewModel
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsViewModel
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleViewModel
import com.welrovan.hype.presentation.settings.icon.IconSettingsViewModel
import com.welrovan.hype.presentation.settings.ignoreapps.IgnoreAppsViewModel
import com.welrovan.hype.presentation.settings.system.SystemSettingsViewModel
import com.welrovan.hype.presentation.settings.theming.ThemePresetsViewModel
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import com.welrovan.hype.spaces.SpacePropertiesApplier
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * This module must be loaded by startKoin with an Android context. Without one,
 * androidApplication() fails. Every MyApp cast throws ClassCastException if the running
 * Application is not a MyApp.
 */
val appModule = module {
    // Repositories
    single<AppRepository> { (androidApplication() as MyApp).repository }
    // Each single lambda runs only on first resolution. Koin then hands out that same cached
    // object for the rest of the container's life.
    single<GestureSettingsRepository> { (androidApplication() as MyApp).gestureSettingsRepository }
    single<ThemePresetRepository> { (androidApplication() as MyApp).themePresetRepository }
    single<PageRepository> { (androidApplication() as MyApp).pageRepository }
    single<ProRepository> { (androidApplication() as MyApp).proRepository }
    single<HomeElementRepository> { (androidApplication() as MyApp).homeElementRepository }
    single<ShortcutRepository> { (androidApplication() as MyApp).shortcutRepository }
    single<SpaceRepository> { (androidApplication() as MyApp).spaceRepository }
    // SettingsRepository is declared further down. That still works, because this get runs only
    // when FocusSettingsRepository is first resolved. Each repository built this way wraps the
    // dataStore read from the one SettingsRepository single.
    single<FocusSettingsRepository> { FocusSettingsRepository(get<SettingsRepository>().dataStore) }
    single<DevSettingsRepository> { DevSettingsRepository(get<SettingsRepository>().dataStore) }
    single<DrawerSettingsRepository> { DrawerSettingsRepository(get<SettingsRepository>().dataStore) }
    single<HomeSettingsRepository> { HomeSettingsRepository(get<SettingsRepository>().dataStore) }
    // This is read from MyApp like the other Room-backed repositories, so Koin and MyApp hand out
    // the object that MyApp exposes at first resolution.
    single<FolderRepository> { (androidApplication() as MyApp).folderRepository }
    single<StackedWidgetRepository> { (androidApplication() as MyApp).stackedWidgetRepository }
    single<IconSettingsRepository> { (androidApplication() as MyApp).iconSettingsRepository }
    single<CategoryRepository> { (androidApplication() as MyApp).categoryRepository }
    single<AppGroupRepository> { (androidApplication() as MyApp).appGroupRepository }
    // Built the same way as the focus, dev, drawer and home settings repositories, around
    // SettingsRepository's dataStore, rather than taken from MyApp.
    single<SpaceScheduleRepository> { SpaceScheduleRepository(get<SettingsRepository>().dataStore) }
    single<SpacePropertiesRepository> { (androidApplication() as MyApp).spacePropertiesRepository }
    single<CustomIconRepository> { (androidApplication() as MyApp).customIconRepository }
    // This supplies dataStore to five settings repositories. Resolving any of them first forces
    // this definition to run.
    single<SettingsRepository> { (androidApplication() as MyApp).settingsRepository }
    single<SystemSettingsRepository> { SystemSettingsRepository(get<SettingsRepository>().dataStore) }
    single<PhiDataStore> { (androidApplication() as MyApp).phiDataStore }
    // Shares the same dataStore source as the other settings repositories built here, so it works
    // on the store those repositories read.
    single<SettingsMigrationRepository> { SettingsMigrationRepository(get<SettingsRepository>().dataStore) }
    single<PhiShortcutRepository> { (androidApplication() as MyApp).phiShortcutRepository }

    // The DAO comes from MyApp's database object rather than from a repository, so NotificationDao
    // consumers use that database's DAO.
    single<NotificationDao> { (androidApplication() as MyApp).database.notificationDao() }

    // Exposes MyApp's applier through Koin, so view models that resolve it get the object MyApp
    // holds at first resolution.
    single<SpacePropertiesApplier> {
        (androidApplication() as MyApp).spacePropertiesApplier
    }

    // Unlike the nearby singles, this one is constructed here with no arguments and is not taken
    // from MyApp. All consumers in this container share this one instance.
    single<NotificationBadgeRepository> {
        NotificationBadgeRepository()
    }

    single<WidgetHostManager> { (androidApplication() as MyApp).widgetHostManager }
    // The single constructor argument is resolved by its declared type. This resolution first
    // happens when CustomIconStateHolder itself is first requested.
    single<CustomIconStateHolder> {
        CustomIconStateHolder(get())
    }

    // ViewModels
    factory<SettingsViewModel> { SettingsViewModel(get()) }
    // factory builds a new view model each time it is resolved. How long an instance lives is
    // decided by whatever requests it.
    factory<ModernHomeViewModel> { ModernHomeViewModel(get(), get(), get()) }
    // The Application goes in directly through androidApplication() rather than through get(). The
    // three remaining arguments are resolved by type.
    factory<GlobalSearchViewModel> { GlobalSearchViewModel(androidApplication(), get(), get(), get()) }
    factory<PhiViewModel> { PhiViewModel(get(), get(), get(), get()) }
    // The six arguments are each matched to the type of the constructor parameter at that
    // position. If a parameter type has no definition, resolution fails at runtime, not at compile
    // time.
    factory<GestureSettingsViewModel> { GestureSettingsViewModel(get(), get(), get(), get(), get(), get()) }
    factory<IconSettingsViewModel> { IconSettingsViewModel(androidApplication(), get(), get(), get(), get()) }
    factory<DrawerViewModel> { DrawerViewModel(androidApplication(), get(), get(), get()) }
    // Takes the Application plus four resolved dependencies, one more than DrawerViewModel
    // receives.
    factory<DrawerViewModel2> { DrawerViewModel2(androidApplication(), get(), get(), get(), get()) }
    factory<MusicSectionViewModel> { MusicSectionViewModel(get()) }
    factory<CustomIconViewModel> { CustomIconViewModel(androidApplication(), get()) }
    // Each new instance resolves its dependency from the graph. Where that dependency is a single,
    // all instances share the same object.
    factory<NotificationBadgeViewModel> { NotificationBadgeViewModel(get()) }
    factory<NotificationsViewModel> { NotificationsViewModel(get()) }
    factory<HiddenAppsViewModel> { HiddenAppsViewModel(get(), get(), get()) }
    factory<IgnoreAppsViewModel> { IgnoreAppsViewModel(get(), get()) }
    factory<FocusModeViewModel> { FocusModeViewModel(get(), get()) }
    // The Application comes first, followed by seven arguments resolved by type from the singles
    // registered above.
    factory<ScenesViewModel> { ScenesViewModel(
        androidApplication(),
        get(), get(), get(), get(), get(), get(),
        get() // SpacePropertiesApplier
    ) }
    // Two resolved dependencies. If the constructor gains a parameter, a matching get() and a
    // registered definition for its type are both needed.
    factory<SpaceScheduleViewModel> { SpaceScheduleViewModel(get(), get()) }
    factory<DelaySettingsViewModel> { DelaySettingsViewModel(get(), get()) }
    factory<MinimalScreenViewModel> { MinimalScreenViewModel(get(), get()) }
    factory<RadialWheelSettingsViewModel> { RadialWheelSettingsViewModel(get(), get()) }
    // The two arguments are resolved independently by parameter type. If both parameters have the
    // same type, they receive the same single.
    factory<SystemSettingsViewModel> { SystemSettingsViewModel(
        get(),
        get()
    ) }
    // Three dependencies, each resolved on every construction. Each resolution of a single returns
    // its cached object.
    factory<ThemePresetsViewModel> { ThemePresetsViewModel(get(), get(), get()) }
    factory<FocusSettingsViewModel> { FocusSettingsViewModel(get()) }
    factory<DevSettingsViewModel> { DevSettingsViewModel(get()) }
    factory<DrawerSettingsViewModel> { DrawerSettingsViewModel(get()) }
    // A new instance is created on every request, so any state held in the view model is not
    // shared between callers.
    factory<HomeSettingsViewModel> { HomeSettingsViewModel(get()) }
    factory<ClockSettingsViewModel> { ClockSettingsViewModel(get()) }
    // Three resolved dependencies. The argument count must match the constructor, or the call will
    // not compile.
    factory<CategorySettingsViewModel> { CategorySettingsViewModel(get(), get(), get()) }
    factory<GridSettingsViewModel> { GridSettingsViewModel(get(), get(), get(), get()) }
    // This has the longest positional list in the module, with nine dependencies. Adding or
    // removing a constructor parameter means changing the number of get() calls to match.
    factory<PagesViewModel> { PagesViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The page id and scene name are not in the graph and must be supplied by the caller as
    // parameters, Long first and then String. Passing them in another order or with other types
    // fails when the view model is resolved. Named arguments keep the remaining dependencies
    // independent of constructor order.
    factory<WidgetListViewModel> { (pageId: Long, pageSceneName: String) ->
        WidgetListViewModel(
            pageId = pageId,
            pageSceneName = pageSceneName,
            repository = get(),
            widgetHostManager = get(),
            focusRepo = get(),
            systemRepo = get(),
            homeRepo = get()
        )
    }
    // Like WidgetListViewModel, this takes a caller-supplied Long page id and then a String
    // scene name. Every named repository is the shared single registered above.
    factory<HomeElementViewModel> { (pageId: Long, pageSceneName: String) ->
        HomeElementViewModel(
            pageId = pageId,
            pageSceneName = pageSceneName,
            repository = get(),
            widgetHostManager = get(),
            phiShortcutRepository = get(),
            folderRepository = get(),
            categoryRepository = get(),
            appGroupRepository = get(),
            stackedWidgetRepository = get(),
            shortcutRepository = get(),
            homeSettingsRepository = get(),
            systemSettingsRepository = get(),
            drawerSettingsRepository = get(),
            iconSettingsRepository = get(),
            focusSettingsRepository = get(),
            appRepository = get()
        )
    }
}
