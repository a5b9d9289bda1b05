package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import dao.WeeklyShiftSummaryDao;
import provision.Provider;
import provision.Providers;

public final class WeeklyShiftSummaryDaoProvider implements Provider<WeeklyShiftSummaryDao> {

    public static WeeklyShiftSummaryDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the WeeklyShiftSummaryDao from the module for the supplied database instance.
        return Providers.of(instance.provideWeeklyShiftSummaryDao(database));
    }
}
