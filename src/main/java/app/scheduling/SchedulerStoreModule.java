/*
 * Provides the EventStore implementation: a new SqliteEventStore built from the Android Context,
 * the SchedulerStore and the SchedulerConfig, created on every call.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import app.provider.ConfigSource;
import eventstore.EventStore;
import eventstore.SqliteEventStore;
import schedulerstore.SchedulerStore;

public abstract class SchedulerStoreModule {
    static EventStore provideSchedulerStore(Context context, SchedulerStore schedulerStore, SchedulerConfig config, ConfigSource configSource) {
        return new SqliteEventStore(context, schedulerStore, config);
    }
}
