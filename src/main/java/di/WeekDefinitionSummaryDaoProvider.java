package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.WeekDefinitionSummaryDao;
import provision.Provider;
import provision.Providers;

public final class WeekDefinitionSummaryDaoProvider implements Provider<WeekDefinitionSummaryDao> {

    public static WeekDefinitionSummaryDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the WeekDefinitionSummaryDao from the module for the supplied database instance.
        return Providers.of(instance.provideWeekDefinitionSummaryDao(database));
    }
}
