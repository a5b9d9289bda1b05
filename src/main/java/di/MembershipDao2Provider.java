/*
 * Dagger Factory for MembershipDao2: its get() passes the CrewDatabase from databaseProvider to
 * DatabaseModule.provideMembershipDao2 and returns what comes back.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.MembershipDao2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MembershipDao2Provider implements Factory<MembershipDao2> {

    /**
     * checkNotNullFromProvides rejects a null module result with NullPointerException instead of
     * letting it be injected.
     */
    public static MembershipDao2 get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideMembershipDao2(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public MembershipDao2Provider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Fresh provider and module calls per request; no result is kept.
     */
    @Override
    public MembershipDao2 get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Constructor shorthand with no argument checks.
     */
    public static MembershipDao2Provider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new MembershipDao2Provider(instance, databaseProvider);
    }
}
