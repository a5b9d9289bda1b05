package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.entityoperation.EntityOperationProcessor;

import com.garlelia.android.crew.ContentEntityOperationHandler;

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
}
