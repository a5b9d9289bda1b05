package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.RecurrenceScheduleDao;
import provision.Provider;
import provision.Providers;

public final class RecurrenceScheduleDaoProvider implements Provider<RecurrenceScheduleDao> {

    public static RecurrenceScheduleDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the RecurrenceScheduleDao from the module for the supplied database instance.
        return Providers.of(instance.provideRecurrenceScheduleDao(database));
    }
}
