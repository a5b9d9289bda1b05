/*
 * Dagger Factory for WeekDefinitionSummaryDao that forwards the CrewDatabase from databaseProvider
 * to DatabaseModule.provideWeekDefinitionSummaryDao at request time.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.WeekDefinitionSummaryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WeekDefinitionSummaryDaoProvider implements Factory<WeekDefinitionSummaryDao> {

    /**
     * Shared static body; code holding a database can call it directly, and a null module result
     * throws NullPointerException.
     */
    public static WeekDefinitionSummaryDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideWeekDefinitionSummaryDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Stores both dependencies without calling either.
     */
    public WeekDefinitionSummaryDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Nothing is kept between calls, so the provider and the module run each time.
     */
    @Override
    public WeekDefinitionSummaryDao get() {
        return get(instance, databaseProvider.get());
    }

    public static WeekDefinitionSummaryDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new WeekDefinitionSummaryDaoProvider(instance, databaseProvider);
    }
}
