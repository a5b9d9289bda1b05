/*
 * Builds OrganizationDao via DatabaseModule.provideOrganizationDao, with the CrewDatabase resolved
 * lazily through databaseProvider rather than passed in as a value.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.OrganizationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrganizationDaoProvider implements Factory<OrganizationDao> {

    /**
     * checkNotNullFromProvides converts a null module result into NullPointerException.
     */
    public static OrganizationDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideOrganizationDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Stores references without calling either, so no database is touched until get().
     */
    public OrganizationDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each call repeats both lookups; nothing is kept here between calls.
     */
    @Override
    public OrganizationDao get() {
        return get(instance, databaseProvider.get());
    }

    public static OrganizationDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new OrganizationDaoProvider(instance, databaseProvider);
    }
}
