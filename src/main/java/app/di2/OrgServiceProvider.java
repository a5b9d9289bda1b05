package app.di2;

import app.entityoperation.EntityOperationFactory;

import com.garlelia.android.crew.EntityOperationMapper;

public final class OrgServiceProvider implements pd.c_2<EntityOperationFactory> {
    /**
     * Supplies EntityOperationFactory; OrgDetailsServiceProvider supplies EntityOperationProcessor
     * from the same DataAccessModule.
     */
    public static EntityOperationFactory provide(DataAccessModule instance,
            EntityOperationMapper entityOperationMapper) {
        EntityOperationFactory entityOperationFactory = pd.e_2.d(instance.provideEntityOperations(entityOperationMapper));
        return entityOperationFactory;
    }
}
