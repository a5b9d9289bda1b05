package di;

import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MessageDao;
import provision.Provider;
import provision.Providers;

public final class MessageDaoProvider implements Provider<MessageDao> {

    public static MessageDao get(DatabaseModule instance, CrewDatabase database) {
        // Obtains the MessageDao from the module for the supplied database.
        return Providers.of(instance.provideMessageDao(database));
    }
}
