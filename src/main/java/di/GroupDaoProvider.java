/*
 * Obtains GroupDao from DatabaseModule.provideGroupDao, supplying the CrewDatabase that
 * databaseProvider returns when a GroupDao is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.GroupDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GroupDaoProvider implements Factory<GroupDao> {

    /**
     * Direct-call form for a known database; NullPointerException replaces a null module result.
     */
    public static GroupDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideGroupDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public GroupDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Repeats the provider and module calls each time and caches nothing.
     */
    @Override
    public GroupDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Plain constructor wrapper that validates neither argument.
     */
    public static GroupDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new GroupDaoProvider(instance, databaseProvider);
    }
}
