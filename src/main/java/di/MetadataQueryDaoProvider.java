package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataQueryDao;
import provision.Provider;
import provision.Providers;

public final class MetadataQueryDaoProvider implements Provider<MetadataQueryDao> {

    public static MetadataQueryDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MetadataQueryDao from the module for the supplied database.
        return Providers.of(instance.provideMetadataQueryDao(database));
    }
}
