/*
 * Supplies MembershipDao through DatabaseModule.provideMembershipDao, taking the CrewDatabase from
 * an injected Provider only when get() runs.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MembershipDaoProvider implements Factory<MembershipDao> {

    /**
     * Reachable directly by code that has its own database; a null from the module fails at once
     * as NullPointerException.
     */
    public static MembershipDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMembershipDao(database));
    }

    /**
     * The module whose provide method does the actual creation.
     */
    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public MembershipDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No caching: every call asks databaseProvider and the module again.
     */
    @Override
    public MembershipDao get() {
        return get(instance, databaseProvider.get());
    }

    public static MembershipDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MembershipDaoProvider(instance, databaseProvider);
    }
}
