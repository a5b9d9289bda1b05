/*
 * Dagger Factory for AddonDao that defers to DatabaseModule.provideAddonDao, pulling the
 * CrewDatabase from an injected Provider each time a DAO is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.AddonDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddonDaoProvider implements Factory<AddonDao> {

    /**
     * Static path for callers that already hold a database; a null from the module throws
     * NullPointerException via checkNotNullFromProvides.
     */
    public static AddonDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideAddonDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public AddonDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Nothing is cached, so each call runs provideAddonDao again.
     */
    @Override
    public AddonDao get() {
        return get(instance, databaseProvider.get());
    }

    public static AddonDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new AddonDaoProvider(instance, databaseProvider);
    }
}
