/*
 * Produces the EntityOperationProcessor that DataAccessModule.provideLegacyEntityOperations builds
 * from a ContentEntityOperationHandler. get resolves the handler through its provider on every
 * call and forwards it with the stored module to provide, so each get asks the module afresh.
 * OrgServiceProvider uses the same module to produce an EntityOperationFactory from an
 * EntityOperationMapper.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.entityoperation.EntityOperationProcessor;

import com.garlelia.android.crew.ContentEntityOperationHandler;
import javax.inject.Provider;

public final class OrgDetailsServiceProvider implements Factory<EntityOperationProcessor> {
    /**
     * Passes the content handler straight to provideLegacyEntityOperations; the result goes
     * through Preconditions.checkNotNullFromProvides before returning.
     */
    public static EntityOperationProcessor provide(DataAccessModule instance,
            ContentEntityOperationHandler contentEntityOperationHandler) {
        EntityOperationProcessor entityOperationProcessor = Preconditions.checkNotNullFromProvides(instance.provideLegacyEntityOperations(contentEntityOperationHandler));
        return entityOperationProcessor;
    }

    private final DataAccessModule instance;
    /**
     * Held as a Provider rather than as an instance, so the handler is looked up at each get call,
     * not when the factory is constructed.
     */
    private final Provider<ContentEntityOperationHandler> contentEntityOperationHandlerProvider;

    public OrgDetailsServiceProvider(DataAccessModule instance, Provider<ContentEntityOperationHandler> contentEntityOperationHandlerProvider) {
        this.instance = instance;
        this.contentEntityOperationHandlerProvider = contentEntityOperationHandlerProvider;
    }

    @Override
    public EntityOperationProcessor get() {
        return provide(instance, contentEntityOperationHandlerProvider.get());
    }

    public static OrgDetailsServiceProvider create(DataAccessModule instance, Provider<ContentEntityOperationHandler> contentEntityOperationHandlerProvider) {
        return new OrgDetailsServiceProvider(instance, contentEntityOperationHandlerProvider);
    }
}
