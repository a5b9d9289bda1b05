/*
 * Builds ShiftDao by handing DatabaseModule.provideShiftDao the CrewDatabase that databaseProvider
 * returns when get() is called.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ShiftDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShiftDaoProvider implements Factory<ShiftDao> {

    /**
     * Static core behind get(); checkNotNullFromProvides turns a null from the module into
     * NullPointerException.
     */
    public static ShiftDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideShiftDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Stores references only and triggers no lookup.
     */
    public ShiftDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Nothing is cached, so repeated calls reach the provider and the module each time.
     */
    @Override
    public ShiftDao get() {
        return get(instance, databaseProvider.get());
    }

    public static ShiftDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new ShiftDaoProvider(instance, databaseProvider);
    }
}
