package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ConversationDao;
import provision.Provider;
import provision.Providers;

public final class ConversationDaoProvider implements Provider<ConversationDao> {

    public static ConversationDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the ConversationDao from the module for the supplied database.
        return Providers.of(instance.provideConversationDao(database));
    }
}
