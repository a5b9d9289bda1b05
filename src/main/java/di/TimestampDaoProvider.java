package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.TimestampDao;
import provision.Provider;
import provision.Providers;

public final class TimestampDaoProvider implements Provider<TimestampDao> {

    public static TimestampDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the TimestampDao from the module for the supplied database.
        return Providers.of(instance.provideTimestampDao(database));
    }
}
