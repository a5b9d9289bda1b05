/*
 * Supplies an EventStore, despite the SchedulerStore name, by calling SchedulerStoreModule with a
 * Context, a SchedulerStore, a SchedulerConfig and a ConfigSource, each read from its own holder.
 * The static provideSchedulerStore applies Providers.checkNotNull to the module's result, and get
 * feeds it fresh values from the holders on every call.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.provider.ConfigSource;
import inject.ProviderHolder;
import factory.Provider;
import factory.Providers;
import eventstore.EventStore;
import schedulerstore.SchedulerStore;

public final class SchedulerStoreFactory implements Provider<EventStore> {
    private final ProviderHolder<Context> contextProvider;
    private final ProviderHolder<SchedulerStore> schedulerStoreProvider;
    private final ProviderHolder<SchedulerConfig> configProvider;
    private final ProviderHolder<ConfigSource> configSourceProvider;

    public SchedulerStoreFactory(ProviderHolder<Context> contextProvider, ProviderHolder<SchedulerStore> schedulerStoreProvider, ProviderHolder<SchedulerConfig> configProvider, ProviderHolder<ConfigSource> configSourceProvider) {
        this.contextProvider = contextProvider;
        this.schedulerStoreProvider = schedulerStoreProvider;
        this.configProvider = configProvider;
        this.configSourceProvider = configSourceProvider;
    }

    public static SchedulerStoreFactory create(ProviderHolder<Context> contextProvider, ProviderHolder<SchedulerStore> schedulerStoreProvider, ProviderHolder<SchedulerConfig> configProvider, ProviderHolder<ConfigSource> configSourceProvider) {
        return new SchedulerStoreFactory(contextProvider, schedulerStoreProvider, configProvider, configSourceProvider);
    }

    /**
     * Argument order here, in get and in the module is Context, SchedulerStore, SchedulerConfig,
     * ConfigSource; changing one signature means changing all three.
     */
    public static EventStore provideSchedulerStore(Context context, SchedulerStore schedulerStore, SchedulerConfig config, ConfigSource configSource) {
        return Providers.checkNotNull(SchedulerStoreModule.provideSchedulerStore(context, schedulerStore, config, configSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventStore get() {
        // Each call reads all four holders and calls the module again, so each get yields a
        // separately built store.
        return provideSchedulerStore(contextProvider.get(), schedulerStoreProvider.get(), configProvider.get(), configSourceProvider.get());
    }
}
