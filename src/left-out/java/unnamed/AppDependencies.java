/*
 * Holds one reference to each shared service, repository, store, clock, logger and executor, all
 * passed in through the single constructor and read straight from public final fields. Nothing is
 * created, checked or started here, so whoever builds this object chooses every instance and
 * controls its lifetime.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class AppDependencies {
    public final StoreSource firstStore;
    public final StoreSource secondStore;
    public final SettingsRepository settingsRepo;
    public final UserRepository userRepo;
    public final TokenStore tokenStore;
    public final CacheStore cacheStore;
    public final PrefsRepository prefsRepo;
    public final SyncClient syncClient;
    public final NetworkClient networkClient;
    public final AppClock clock;
    public final CryptoKeys cryptoKeys;
    public final AppScope appScope;
    public final TaskScheduler scheduler;
    public final AppLogger logger;
    public final Executor executor;

    /**
     * Arguments are stored as given, with no null checks. The parameter list takes the scheduler
     * before the app scope, the reverse of the field order, so positional callers must follow the
     * parameter order.
     */
    public AppDependencies(StoreSource firstStore, StoreSource secondStore, SettingsRepository settingsRepo, UserRepository userRepo, TokenStore tokenStore, CacheStore cacheStore, PrefsRepository prefsRepo, SyncClient syncClient, NetworkClient networkClient, AppClock clock, CryptoKeys cryptoKeys, TaskScheduler scheduler, AppScope appScope, AppLogger logger, Executor executor) {
        this.firstStore = firstStore;
        this.secondStore = secondStore;
        this.settingsRepo = settingsRepo;
        this.userRepo = userRepo;
        this.tokenStore = tokenStore;
        this.cacheStore = cacheStore;
        this.prefsRepo = prefsRepo;
        this.syncClient = syncClient;
        this.networkClient = networkClient;
        this.clock = clock;
        this.cryptoKeys = cryptoKeys;
        this.appScope = appScope;
        this.scheduler = scheduler;
        this.logger = logger;
        this.executor = executor;
    }
}
