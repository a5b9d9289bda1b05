/*
 * Produces UserDao via DatabaseModule.provideUserDao, taking the CrewDatabase from
 * databaseProvider each time get() runs.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.UserDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserDaoProvider implements Factory<UserDao> {

    /**
     * Direct entry for callers with a database; a null from provideUserDao throws
     * NullPointerException instead of being injected.
     */
    public static UserDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public UserDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Both lookups repeat on every call; neither is cached.
     */
    @Override
    public UserDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Constructor shorthand; a null module fails only at get().
     */
    public static UserDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new UserDaoProvider(instance, databaseProvider);
    }
}
