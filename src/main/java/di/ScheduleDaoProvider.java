/*
 * Supplies ScheduleDao via DatabaseModule.provideScheduleDao, drawing the CrewDatabase from an
 * injected Provider at the moment the DAO is needed.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ScheduleDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScheduleDaoProvider implements Factory<ScheduleDao> {

    /**
     * Usable directly with a database in hand; a null DAO throws NullPointerException.
     */
    public static ScheduleDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideScheduleDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public ScheduleDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Runs both lookups afresh on every call.
     */
    @Override
    public ScheduleDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Equivalent to the constructor; null arguments fail later, in get().
     */
    public static ScheduleDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new ScheduleDaoProvider(instance, databaseProvider);
    }
}
