/*
 * Supplies an EntityOperationFactory by giving an EntityOperationMapper to
 * DataAccessModule.provideEntityOperations. get looks up the mapper at call time and passes it
 * with the module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.entityoperation.EntityOperationFactory;

import com.garlelia.android.crew.EntityOperationMapper;
import javax.inject.Provider;

public final class OrgServiceProvider implements Factory<EntityOperationFactory> {
    public static EntityOperationFactory provide(DataAccessModule instance,
            EntityOperationMapper entityOperationMapper) {
        // checkNotNullFromProvides turns a null factory from the module into a
        // NullPointerException.
        EntityOperationFactory entityOperationFactory = Preconditions.checkNotNullFromProvides(instance.provideEntityOperations(entityOperationMapper));
        return entityOperationFactory;
    }

    private final DataAccessModule instance;
    /**
     * A Provider is kept instead of the mapper itself, so the mapper is resolved lazily on each
     * get.
     */
    private final Provider<EntityOperationMapper> entityOperationMapperProvider;

    public OrgServiceProvider(DataAccessModule instance, Provider<EntityOperationMapper> entityOperationMapperProvider) {
        this.instance = instance;
        this.entityOperationMapperProvider = entityOperationMapperProvider;
    }

    @Override
    public EntityOperationFactory get() {
        return provide(instance, entityOperationMapperProvider.get());
    }

    public static OrgServiceProvider create(DataAccessModule instance, Provider<EntityOperationMapper> entityOperationMapperProvider) {
        return new OrgServiceProvider(instance, entityOperationMapperProvider);
    }
}
