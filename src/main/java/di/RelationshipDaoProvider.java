/*
 * Produces RelationshipDao by passing the CrewDatabase from databaseProvider to
 * DatabaseModule.provideRelationshipDao on each request.
 */
package di;

import app.di.DatabaseModule;
import io.crew.android.persistence.sqlite.CrewDatabase;
import app.data.dao.RelationshipDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RelationshipDaoProvider implements Factory<RelationshipDao> {

    /**
     * checkNotNullFromProvides rejects a null module result with NullPointerException, so callers
     * never receive null from here.
     */
    public static RelationshipDao get(DatabaseModule instance, CrewDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideRelationshipDao(database));
    }

    private final DatabaseModule instance;
    private final Provider<CrewDatabase> databaseProvider;

    /**
     * Only saves the two references.
     */
    public RelationshipDaoProvider(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        this.instance = instance;
        this.databaseProvider = databaseProvider;
    }

    /**
     * No instance is held; any sharing comes from the module or from outer scoping.
     */
    @Override
    public RelationshipDao get() {
        return get(instance, databaseProvider.get());
    }

    public static RelationshipDaoProvider create(DatabaseModule instance, Provider<CrewDatabase> databaseProvider) {
        return new RelationshipDaoProvider(instance, databaseProvider);
    }
}
