package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.CalendarItemDao;
import provision.Provider;
import provision.Providers;

public final class CalendarItemDaoProvider implements Provider<CalendarItemDao> {

    public static CalendarItemDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the CalendarItemDao from the module for the supplied database.
        return Providers.of(instance.provideCalendarItemDao(database));
    }
}
