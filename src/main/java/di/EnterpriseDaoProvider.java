/*
 * Provides EnterpriseDao through DatabaseModule.provideEnterpriseDao, resolving the CrewDatabase
 * lazily from an injected Provider instead of holding it as a value.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.EnterpriseDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EnterpriseDaoProvider implements Factory<EnterpriseDao> {

    /**
     * Usable without a provider when a database is in hand; a null from the module surfaces as
     * NullPointerException.
     */
    public static EnterpriseDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideEnterpriseDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public EnterpriseDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * The database lookup happens here, at request time, on every call, and its result is not
     * kept.
     */
    @Override
    public EnterpriseDao get() {
        return get(instance, databaseProvider.get());
    }

    public static EnterpriseDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new EnterpriseDaoProvider(instance, databaseProvider);
    }
}
