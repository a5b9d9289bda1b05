package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MetadataDao2;
import provision.Provider;
import provision.Providers;

public final class MetadataDao2Provider implements Provider<MetadataDao2> {

    public static MetadataDao2 get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MetadataDao2 from the module for the supplied database.
        return Providers.of(instance.provideMetadataDao2(database));
    }
}
