/*
 * Builds JobDao via DatabaseModule.provideJobDao, with the CrewDatabase supplied by
 * databaseProvider rather than captured at construction.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.JobDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JobDaoProvider implements Factory<JobDao> {

    /**
     * Static worker behind get(); a null from the module throws NullPointerException via
     * checkNotNullFromProvides.
     */
    public static JobDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideJobDao(database));
    }

    /**
     * The module whose provideJobDao does the actual creation.
     */
    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public JobDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each invocation fetches the database and asks the module afresh.
     */
    @Override
    public JobDao get() {
        return get(instance, databaseProvider.get());
    }

    public static JobDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new JobDaoProvider(instance, databaseProvider);
    }
}
