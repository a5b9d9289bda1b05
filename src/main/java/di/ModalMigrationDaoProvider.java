/*
 * Produces ModalMigrationDao by calling DatabaseModule.provideModalMigrationDao with the
 * CrewDatabase obtained from databaseProvider whenever get() runs.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ModalMigrationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModalMigrationDaoProvider implements Factory<ModalMigrationDao> {

    /**
     * Shared by get() and direct callers; checkNotNullFromProvides rejects a null DAO with
     * NullPointerException.
     */
    public static ModalMigrationDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideModalMigrationDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Only stores references.
     */
    public ModalMigrationDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No caching, so whether two calls see the same DAO is up to the module or to outer scoping.
     */
    @Override
    public ModalMigrationDao get() {
        return get(instance, databaseProvider.get());
    }

    public static ModalMigrationDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new ModalMigrationDaoProvider(instance, databaseProvider);
    }
}
