package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.entityoperation.EntityOperationFactory;

import com.garlelia.android.crew.EntityOperationMapper;

public final class OrgServiceProvider implements Factory<EntityOperationFactory> {
    /**
     * Supplies EntityOperationFactory; OrgDetailsServiceProvider supplies EntityOperationProcessor
     * from the same DataAccessModule.
     */
    public static EntityOperationFactory provide(DataAccessModule instance,
            EntityOperationMapper entityOperationMapper) {
        EntityOperationFactory entityOperationFactory = Preconditions.checkNotNullFromProvides(instance.provideEntityOperations(entityOperationMapper));
        return entityOperationFactory;
    }
}
