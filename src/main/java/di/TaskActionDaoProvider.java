/*
 * Dagger Factory for TaskActionDao: get() obtains a CrewDatabase from databaseProvider and asks
 * DatabaseModule.provideTaskActionDao for the DAO.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.TaskActionDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskActionDaoProvider implements Factory<TaskActionDao> {

    /**
     * Callable without a Provider when a database exists; a null result throws
     * NullPointerException.
     */
    public static TaskActionDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideTaskActionDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public TaskActionDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Keeps no DAO, so each call repeats the database lookup and the module call.
     */
    @Override
    public TaskActionDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Same as the constructor.
     */
    public static TaskActionDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new TaskActionDaoProvider(instance, databaseProvider);
    }
}
