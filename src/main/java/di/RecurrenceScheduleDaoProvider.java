/*
 * Provides RecurrenceScheduleDao through DatabaseModule.provideRecurrenceScheduleDao, feeding it a
 * CrewDatabase drawn from databaseProvider each time the DAO is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.RecurrenceScheduleDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RecurrenceScheduleDaoProvider implements Factory<RecurrenceScheduleDao> {

    /**
     * A module that returns null here causes NullPointerException via checkNotNullFromProvides
     * instead of a null injection.
     */
    public static RecurrenceScheduleDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideRecurrenceScheduleDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Holds both dependencies without invoking them; a null module fails only on first use.
     */
    public RecurrenceScheduleDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Database first, then DAO, on every call; neither is cached.
     */
    @Override
    public RecurrenceScheduleDao get() {
        return get(instance, databaseProvider.get());
    }

    public static RecurrenceScheduleDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new RecurrenceScheduleDaoProvider(instance, databaseProvider);
    }
}
