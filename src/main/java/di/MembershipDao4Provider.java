/*
 * Produces MembershipDao4 by calling DatabaseModule.provideMembershipDao4 with whatever
 * CrewDatabase databaseProvider returns when the DAO is requested.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao4;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MembershipDao4Provider implements Factory<MembershipDao4> {

    /**
     * Static core of get(); a null DAO becomes NullPointerException through
     * checkNotNullFromProvides.
     */
    public static MembershipDao4 get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMembershipDao4(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public MembershipDao4Provider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * This factory holds no DAO, so any sharing comes from the module or from outer scoping.
     */
    @Override
    public MembershipDao4 get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Same effect as calling the constructor.
     */
    public static MembershipDao4Provider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MembershipDao4Provider(instance, databaseProvider);
    }
}
