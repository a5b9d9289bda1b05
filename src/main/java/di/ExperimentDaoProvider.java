/*
 * Dagger Factory giving ExperimentDao: get() pulls a CrewDatabase from databaseProvider and hands
 * it to DatabaseModule.provideExperimentDao.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ExperimentDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExperimentDaoProvider implements Factory<ExperimentDao> {

    /**
     * Shared static body; a null DAO from the module makes checkNotNullFromProvides throw
     * NullPointerException.
     */
    public static ExperimentDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideExperimentDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Only saves references; neither is null-checked, so a null module fails on the first get().
     */
    public ExperimentDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Two lookups per call, none cached.
     */
    @Override
    public ExperimentDao get() {
        return get(instance, databaseProvider.get());
    }

    public static ExperimentDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new ExperimentDaoProvider(instance, databaseProvider);
    }
}
