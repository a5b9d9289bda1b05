package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ScheduleDao;
import provision.Provider;
import provision.Providers;

public final class ScheduleDaoProvider implements Provider<ScheduleDao> {

    public static ScheduleDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the ScheduleDao from the module for the supplied database.
        return Providers.of(instance.provideScheduleDao(database));
    }
}
