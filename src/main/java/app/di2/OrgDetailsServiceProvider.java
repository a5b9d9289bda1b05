package app.di2;

import app.entityoperation.EntityOperationProcessor;

import com.garlelia.android.crew.ContentEntityOperationHandler;

public final class OrgDetailsServiceProvider implements pd.c_2<EntityOperationProcessor> {
    /**
     * Passes the content handler straight to provideLegacyEntityOperations; the result goes
     * through pd.e_2.d before returning.
     */
    public static EntityOperationProcessor provide(DataAccessModule instance,
            ContentEntityOperationHandler contentEntityOperationHandler) {
        EntityOperationProcessor entityOperationProcessor = pd.e_2.d(instance.provideLegacyEntityOperations(contentEntityOperationHandler));
        return entityOperationProcessor;
    }
}
