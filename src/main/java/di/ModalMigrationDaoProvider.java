package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ModalMigrationDao;
import provision.Provider;
import provision.Providers;

public final class ModalMigrationDaoProvider implements Provider<ModalMigrationDao> {

    public static ModalMigrationDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the ModalMigrationDao from the module for the supplied database.
        return Providers.of(instance.provideModalMigrationDao(database));
    }
}
