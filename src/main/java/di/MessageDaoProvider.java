/*
 * Dagger Factory for MessageDao, delegating construction to DatabaseModule.provideMessageDao with
 * a CrewDatabase drawn from databaseProvider per request.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MessageDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MessageDaoProvider implements Factory<MessageDao> {

    /**
     * A null from provideMessageDao is turned into NullPointerException rather than passed on.
     */
    public static MessageDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMessageDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public MessageDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Resolves database and DAO anew on each call.
     */
    @Override
    public MessageDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Static equivalent of the constructor; arguments are not validated.
     */
    public static MessageDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MessageDaoProvider(instance, databaseProvider);
    }
}
