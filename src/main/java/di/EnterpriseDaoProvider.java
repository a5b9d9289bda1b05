package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.EnterpriseDao;
import provision.Provider;
import provision.Providers;

public final class EnterpriseDaoProvider implements Provider<EnterpriseDao> {

    public static EnterpriseDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the EnterpriseDao from the module for the supplied database.
        return Providers.of(instance.provideEnterpriseDao(database));
    }
}
