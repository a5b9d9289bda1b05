/*
 * Holds the static provider method that turns a ConfigSource into a SchedulerConfig through
 * SchedulerConfig.e.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.provider.ConfigSource;

public abstract class SchedulerConfigModule {
    static SchedulerConfig provideSchedulerConfig(ConfigSource configSource) {
        return SchedulerConfig.e(configSource);
    }
}
