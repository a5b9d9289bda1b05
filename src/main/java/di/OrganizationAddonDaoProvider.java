package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.OrganizationAddonDao;
import provision.Provider;
import provision.Providers;

public final class OrganizationAddonDaoProvider implements Provider<OrganizationAddonDao> {

    public static OrganizationAddonDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the OrganizationAddonDao from the module for the supplied database instance.
        return Providers.of(instance.provideOrganizationAddonDao(database));
    }
}
