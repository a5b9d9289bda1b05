package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.AddonDao;
import provision.Provider;
import provision.Providers;

public final class AddonDaoProvider implements Provider<AddonDao> {

    public static AddonDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the AddonDao from the module for the given database.
        return Providers.of(instance.provideAddonDao(database));
    }
}
