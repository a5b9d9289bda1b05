/*
 * Yields MembershipDao3 from DatabaseModule.provideMembershipDao3, resolving its CrewDatabase
 * argument through databaseProvider at request time.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao3;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MembershipDao3Provider implements Factory<MembershipDao3> {

    /**
     * Works without a Provider when a database is already at hand; a null from the module throws
     * NullPointerException.
     */
    public static MembershipDao3 get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMembershipDao3(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Neither argument is checked here; a null only fails inside get().
     */
    public MembershipDao3Provider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Each call repeats both steps, database first, then the DAO.
     */
    @Override
    public MembershipDao3 get() {
        return get(instance, databaseProvider.get());
    }

    public static MembershipDao3Provider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MembershipDao3Provider(instance, databaseProvider);
    }
}
