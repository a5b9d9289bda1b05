/*
 * Supplies the SchedulerConfig built by SchedulerConfigModule from a ConfigSource, passing the
 * result through Providers.checkNotNull with a message for a null return. get reads the
 * ConfigSource holder on each call, so each call asks the module again.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.provider.ConfigSource;
import inject.ProviderHolder;
import factory.Provider;
import factory.Providers;

public final class SchedulerConfigFactory implements Provider<SchedulerConfig> {
    private final ProviderHolder<ConfigSource> configSourceProvider;

    public SchedulerConfigFactory(ProviderHolder<ConfigSource> configSourceProvider) {
        this.configSourceProvider = configSourceProvider;
    }

    public static SchedulerConfig provideSchedulerConfig(ConfigSource configSource) {
        // The same null check applies whether this is called directly or through get.
        return Providers.checkNotNull(SchedulerConfigModule.provideSchedulerConfig(configSource), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerConfigFactory create(ProviderHolder<ConfigSource> configSourceProvider) {
        return new SchedulerConfigFactory(configSourceProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideSchedulerConfig(configSourceProvider.get());
    }
}
