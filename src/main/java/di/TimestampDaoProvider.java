/*
 * Supplies TimestampDao by passing the CrewDatabase that databaseProvider yields to
 * DatabaseModule.provideTimestampDao whenever a DAO is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.TimestampDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TimestampDaoProvider implements Factory<TimestampDao> {

    /**
     * Static form shared with get(); a null DAO from the module raises NullPointerException.
     */
    public static TimestampDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideTimestampDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Only stores the references.
     */
    public TimestampDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No result is stored, so whether calls share one DAO depends on the module or on outer
     * scoping.
     */
    @Override
    public TimestampDao get() {
        return get(instance, databaseProvider.get());
    }

    public static TimestampDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new TimestampDaoProvider(instance, databaseProvider);
    }
}
