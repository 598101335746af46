/*
 * Builds a new DataBundle on every get() by asking each provider for its value and assigning the
 * results to the bundle's fields. Whether those values are shared between bundles depends on each
 * provider.
 */
package unnamed;

public final class DataBundleFactory implements ObjectFactory {
    public final CachedProvider appRepository;
    public final CachedProvider clockSource;
    public final CachedProvider settingsRepository;
    public final InstanceProvider themePreferences;
    public final InstanceProvider userPreferences;
    public final ModuleProvider analyticsTracker;
    public final ScopedProvider layoutProvider;
    public final CachedProvider widgetRepository;

    /**
     * Only stores the providers; nothing is fetched until get().
     */
    public DataBundleFactory(CachedProvider settingsRepository, InstanceProvider userPreferences, CachedProvider widgetRepository, CachedProvider appRepository, CachedProvider clockSource, InstanceProvider themePreferences, ScopedProvider layoutProvider, ModuleProvider analyticsTracker) {
        this.settingsRepository = settingsRepository;
        this.userPreferences = userPreferences;
        this.widgetRepository = widgetRepository;
        this.appRepository = appRepository;
        this.clockSource = clockSource;
        this.themePreferences = themePreferences;
        this.layoutProvider = layoutProvider;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public final Object get() {
        // Each value is cast to its expected type, so a provider that returns another type fails
        // here with ClassCastException.
        StateFlowBuilder stateFlowBuilder = (StateFlowBuilder) this.settingsRepository.get();
        UserPreferences userPrefs = (UserPreferences) this.userPreferences.get();
        WidgetRepository widgetRepo = (WidgetRepository) this.widgetRepository.get();
        AppRepository appRepo = (AppRepository) this.appRepository.get();
        this.clockSource.get();
        ThemePreferences themePrefs = (ThemePreferences) this.themePreferences.get();
        LayoutConfig layoutConfig = (LayoutConfig) this.layoutProvider.get();
        AnalyticsTracker tracker = (AnalyticsTracker) this.analyticsTracker.get();
        // Fields are assigned after construction; the bundle is complete only when get() returns
        // it.
        DataBundle dataBundle = new DataBundle();
        dataBundle.stateFlowBuilder = stateFlowBuilder;
        dataBundle.userPreferences = userPrefs;
        dataBundle.widgetRepository = widgetRepo;
        dataBundle.appRepository = appRepo;
        dataBundle.themePreferences = themePrefs;
        dataBundle.layoutConfig = layoutConfig;
        dataBundle.analyticsTracker = tracker;
        return dataBundle;
    }
}
