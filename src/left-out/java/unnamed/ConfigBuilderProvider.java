/*
 * Builds a new ConfigBuilder on every get call. It asks each of the seven providers for a value,
 * casts it to the type the builder field expects, creates a fresh RetryPolicy and Cache, and
 * assigns all nine fields. The pairing of providers to fields is fixed here: preferencesProvider
 * yields the EventDatabase stored as localDatabase, dispatcherProvider yields the ConfigStore, and
 * ioExecutorProvider and appProvider yield backupDatabase and eventDatabase.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ConfigBuilderProvider implements Supplier {
    public final Provider contextProvider;
    public final Provider configProvider;
    public final Provider preferencesProvider;
    public final SchedulerProvider dispatcherProvider;
    public final Provider executorProvider;
    public final Provider ioExecutorProvider;
    public final Provider appProvider;

    /**
     * The schedulerProvider argument is stored in the dispatcherProvider field.
     */
    public ConfigBuilderProvider(Provider contextProvider, Provider configProvider, Provider preferencesProvider, SchedulerProvider schedulerProvider, Provider executorProvider, Provider ioExecutorProvider, Provider appProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
        this.dispatcherProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.ioExecutorProvider = ioExecutorProvider;
        this.appProvider = appProvider;
    }

    @Override
    public final Object get() {
        // A provider that returns a different type fails its cast with ClassCastException before
        // any builder is created.
        Context context = (Context) this.contextProvider.get();
        ConfigSource configSource = (ConfigSource) this.configProvider.get();
        EventDatabase eventDatabase = (EventDatabase) this.preferencesProvider.get();
        ConfigStore configStore = (ConfigStore) this.dispatcherProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        EventDatabase backupDatabase = (EventDatabase) this.ioExecutorProvider.get();
        // RetryPolicy and Cache are created on each call, so builders from separate get calls
        // never share them.
        RetryPolicy retryPolicy = new RetryPolicy(13);
        Cache cache = new Cache(10);
        EventDatabase appDatabase = (EventDatabase) this.appProvider.get();
        ConfigBuilder builder = new ConfigBuilder();
        builder.context = context;
        builder.configSource = configSource;
        builder.localDatabase = eventDatabase;
        builder.configStore = configStore;
        builder.executor = executor;
        builder.backupDatabase = backupDatabase;
        builder.retryPolicy = retryPolicy;
        builder.cache = cache;
        builder.eventDatabase = appDatabase;
        return builder;
    }
}
