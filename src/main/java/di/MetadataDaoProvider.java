package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import dao.MetadataDao;
import provision.Provider;
import provision.Providers;

public final class MetadataDaoProvider implements Provider<MetadataDao> {

    public static MetadataDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MetadataDao from the module for the given database.
        return Providers.of(instance.provideMetadataDao(database));
    }
}
