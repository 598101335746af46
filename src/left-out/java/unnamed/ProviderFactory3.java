/*
 * Builds a service from five stored sources on every get call. The constructor that ran fixes kind
 * and so the service type. Kind 0 fetches PrimaryData, CacheStore, ExtraConfig, RecordRules and
 * SettingsStore in that order and builds a RecordService. Kind 1 builds a FallbackService. The
 * same fields hold different roles in the two kinds, so each branch reads them in its own pattern.
 */
package unnamed;

public final class ProviderFactory3 implements SourceFactory {
    public final int kind;
    public final InstanceSource rrProvider;
    public final InstanceSource dataProvider;
    public final InstanceSource cacheProvider;
    public final LazySource settingsProvider;
    public final InstanceSource eqProvider;

    /**
     * The cacheProvider slot takes an InstanceHolder here, but kind 0 still reads it through get
     * like the others.
     */
    public ProviderFactory3(LazySource dataProvider, InstanceHolder cacheProvider, LazySource eqProvider, LazySource rrProvider, LazySource settingsProvider) {
        this.kind = 0;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.eqProvider = eqProvider;
        this.rrProvider = rrProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                PrimaryData data = (PrimaryData) this.dataProvider.get();
                CacheStore cache = (CacheStore) this.cacheProvider.get();
                ExtraConfig extra = (ExtraConfig) this.eqProvider.get();
                RecordRules rules = (RecordRules) this.rrProvider.get();
                SettingsStore settings = (SettingsStore) this.settingsProvider.get();
                return new RecordService(data, cache, extra, rules, settings);
            }
            default: {
                // In kind 1, rrProvider was given an InstanceHolder, so its held value is taken
                // directly instead of through get. The cast relies on the kind 1 constructor
                // having stored that type.
                InstanceHolder holder = (InstanceHolder) this.rrProvider;
                return new FallbackService((InputHandle) holder.value, (CacheStore) this.dataProvider.get(), (DualSourceFallback) this.cacheProvider.get(), (FetchRules) this.settingsProvider.get(), (az0) this.eqProvider.get());
            }
        }
    }

    /**
     * Kind 1 reuses the kind 0 fields with other meanings: rrProvider holds the input handle and
     * dataProvider the cache source.
     */
    public ProviderFactory3(InstanceHolder rrProvider, InstanceHolder dataProvider, LazySource cacheProvider, LazySource settingsProvider, InstanceHolder eqProvider) {
        this.kind = 1;
        this.rrProvider = rrProvider;
        this.dataProvider = dataProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.eqProvider = eqProvider;
    }
}
