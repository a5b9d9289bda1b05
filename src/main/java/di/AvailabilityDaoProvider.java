package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.AvailabilityDao;
import provision.Provider;
import provision.Providers;

public final class AvailabilityDaoProvider implements Provider<AvailabilityDao> {

    public static AvailabilityDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the AvailabilityDao from the module for the supplied database.
        return Providers.of(instance.provideAvailabilityDao(database));
    }
}
