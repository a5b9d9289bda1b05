package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.LocationDao;
import provision.Provider;
import provision.Providers;

public final class LocationDaoProvider implements Provider<LocationDao> {

    public static LocationDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the LocationDao from the module for the supplied database.
        return Providers.of(instance.provideLocationDao(database));
    }
}
