/*
 * Supplies LocationDao by forwarding the CrewDatabase from databaseProvider to
 * DatabaseModule.provideLocationDao whenever get() is called.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.LocationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationDaoProvider implements Factory<LocationDao> {

    /**
     * Also callable directly with a database; a null result from provideLocationDao raises
     * NullPointerException.
     */
    public static LocationDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideLocationDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Stores both references without invoking them.
     */
    public LocationDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Nothing is remembered between calls, so the module decides whether instances repeat.
     */
    @Override
    public LocationDao get() {
        return get(instance, databaseProvider.get());
    }

    public static LocationDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new LocationDaoProvider(instance, databaseProvider);
    }
}
