/*
 * Builds AvailabilityDao for Dagger through DatabaseModule.provideAvailabilityDao;
 * databaseProvider is asked for the CrewDatabase only when get() runs, not at construction.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.AvailabilityDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AvailabilityDaoProvider implements Factory<AvailabilityDao> {

    /**
     * Lets code that already owns a CrewDatabase skip the provider; checkNotNullFromProvides turns
     * a null result into NullPointerException.
     */
    public static AvailabilityDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideAvailabilityDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public AvailabilityDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Holds no instance, so repeated calls repeat both lookups.
     */
    @Override
    public AvailabilityDao get() {
        return get(instance, databaseProvider.get());
    }

    public static AvailabilityDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new AvailabilityDaoProvider(instance, databaseProvider);
    }
}
