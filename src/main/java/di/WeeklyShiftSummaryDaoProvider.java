/*
 * Builds WeeklyShiftSummaryDao through DatabaseModule.provideWeeklyShiftSummaryDao, supplying the
 * CrewDatabase that databaseProvider returns when the DAO is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.WeeklyShiftSummaryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WeeklyShiftSummaryDaoProvider implements Factory<WeeklyShiftSummaryDao> {

    /**
     * checkNotNullFromProvides guards the module result, turning null into NullPointerException
     * rather than injecting it.
     */
    public static WeeklyShiftSummaryDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideWeeklyShiftSummaryDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public WeeklyShiftSummaryDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each call repeats the database lookup and the module call; whether the DAO is shared is
     * decided outside this class.
     */
    @Override
    public WeeklyShiftSummaryDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Constructor equivalent, with no argument checks.
     */
    public static WeeklyShiftSummaryDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new WeeklyShiftSummaryDaoProvider(instance, databaseProvider);
    }
}
