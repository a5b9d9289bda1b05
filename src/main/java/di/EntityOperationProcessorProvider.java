package di;

import app.entityoperation.DaoOperationExecutor;
import app.entityoperation.EntityOperationProcessor;
import provision.Provider;
import provision.Providers;

public final class EntityOperationProcessorProvider implements Provider<EntityOperationProcessor> {

    public static EntityOperationProcessor get(DatabaseModule instance, DaoOperationExecutor executor) {
        // Builds the operation processor around the given DAO executor, using the module.
        return Providers.of(instance.provideOperationExecutor(executor));
    }
}
