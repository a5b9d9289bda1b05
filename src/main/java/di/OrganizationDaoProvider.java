package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.OrganizationDao;
import provision.Provider;
import provision.Providers;

public final class OrganizationDaoProvider implements Provider<OrganizationDao> {

    public static OrganizationDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the OrganizationDao from the module for the supplied database.
        return Providers.of(instance.provideOrganizationDao(database));
    }
}
