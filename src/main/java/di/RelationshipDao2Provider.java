/*
 * Dagger Factory yielding RelationshipDao2 from DatabaseModule.provideRelationshipDao2, with the
 * CrewDatabase fetched from databaseProvider when get() runs.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.RelationshipDao2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RelationshipDao2Provider implements Factory<RelationshipDao2> {

    /**
     * Direct-call form for a known database; a null from the module becomes NullPointerException.
     */
    public static RelationshipDao2 get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideRelationshipDao2(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    public RelationshipDao2Provider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Keeps nothing between calls, so each request reruns the provider and the module.
     */
    @Override
    public RelationshipDao2 get() {
        return get(instance, databaseProvider.get());
    }

    /**
     * Static shorthand for the constructor, with no checks on its arguments.
     */
    public static RelationshipDao2Provider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new RelationshipDao2Provider(instance, databaseProvider);
    }
}
