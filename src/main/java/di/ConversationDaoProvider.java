/*
 * Produces ConversationDao by calling DatabaseModule.provideConversationDao with the CrewDatabase
 * obtained from databaseProvider; construction only stores the two references.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.ConversationDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConversationDaoProvider implements Factory<ConversationDao> {

    /**
     * Direct entry point taking a concrete database; checkNotNullFromProvides throws
     * NullPointerException when the module hands back null.
     */
    public static ConversationDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideConversationDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public ConversationDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Resolves the database first, then the DAO, on every call, and keeps neither.
     */
    @Override
    public ConversationDao get() {
        return get(instance, databaseProvider.get());
    }

    public static ConversationDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new ConversationDaoProvider(instance, databaseProvider);
    }
}
