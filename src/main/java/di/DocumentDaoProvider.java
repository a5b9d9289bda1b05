package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.DocumentDao;
import provision.Provider;
import provision.Providers;

public final class DocumentDaoProvider implements Provider<DocumentDao> {

    public static DocumentDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the DocumentDao from the module for the supplied database.
        return Providers.of(instance.provideDocumentDao(database));
    }
}
