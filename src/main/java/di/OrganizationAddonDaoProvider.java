/*
 * Dagger Factory for OrganizationAddonDao: get() takes a CrewDatabase from databaseProvider and
 * passes it to DatabaseModule.provideOrganizationAddonDao.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.OrganizationAddonDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrganizationAddonDaoProvider implements Factory<OrganizationAddonDao> {

    /**
     * Callable directly with an existing database; a null return from the module throws
     * NullPointerException.
     */
    public static OrganizationAddonDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideOrganizationAddonDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public OrganizationAddonDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Fetches the database and the DAO again on every call and keeps neither.
     */
    @Override
    public OrganizationAddonDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Constructor shorthand; neither argument is null-checked, so errors appear only in get().
     */
    public static OrganizationAddonDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new OrganizationAddonDaoProvider(instance, databaseProvider);
    }
}
