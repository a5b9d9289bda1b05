package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.InboxEntryDao;
import provision.Provider;
import provision.Providers;

public final class InboxEntryDaoProvider implements Provider<InboxEntryDao> {

    public static InboxEntryDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the InboxEntryDao from the module for the supplied database.
        return Providers.of(instance.provideInboxEntryDao(database));
    }
}
