/*
 * Provides TaskDao through DatabaseModule.provideTaskDao, with the CrewDatabase argument resolved
 * from databaseProvider per request, not at construction.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.TaskDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskDaoProvider implements Factory<TaskDao> {

    /**
     * checkNotNullFromProvides makes a null from provideTaskDao throw NullPointerException.
     */
    public static TaskDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaskDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public TaskDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each call fetches the database and the DAO again; nothing is kept between calls.
     */
    @Override
    public TaskDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Static shorthand for the constructor; arguments are not validated.
     */
    public static TaskDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new TaskDaoProvider(instance, databaseProvider);
    }
}
