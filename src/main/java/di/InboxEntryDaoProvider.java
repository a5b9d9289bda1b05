/*
 * Provides InboxEntryDao to the object graph by calling DatabaseModule.provideInboxEntryDao with a
 * CrewDatabase fetched from its Provider at request time.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.InboxEntryDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InboxEntryDaoProvider implements Factory<InboxEntryDao> {

    /**
     * A module that returns null causes NullPointerException here rather than a null injection.
     */
    public static InboxEntryDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideInboxEntryDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public InboxEntryDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No DAO is stored, so each call runs the full chain again.
     */
    @Override
    public InboxEntryDao get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Same as calling the constructor.
     */
    public static InboxEntryDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new InboxEntryDaoProvider(instance, databaseProvider);
    }
}
