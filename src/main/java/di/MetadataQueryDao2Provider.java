package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataQueryDao2;
import provision.Provider;
import provision.Providers;

public final class MetadataQueryDao2Provider implements Provider<MetadataQueryDao2> {

    public static MetadataQueryDao2 get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MetadataQueryDao2 from the module for the supplied database.
        return Providers.of(instance.provideMetadataQueryDao2(database));
    }
}
