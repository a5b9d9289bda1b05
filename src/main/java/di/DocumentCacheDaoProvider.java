package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.DocumentCacheDao;
import provision.Provider;
import provision.Providers;

public final class DocumentCacheDaoProvider implements Provider<DocumentCacheDao> {

    public static DocumentCacheDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the DocumentCacheDao from the module for the supplied database.
        return Providers.of(instance.provideDocumentCacheDao(database));
    }
}
