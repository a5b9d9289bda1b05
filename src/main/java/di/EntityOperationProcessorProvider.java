/*
 * Supplies EntityOperationProcessor by passing a DaoOperationExecutor from executorProvider into
 * DatabaseModule.provideOperationExecutor; unlike the DAO factories here, it takes no CrewDatabase
 * directly.
 */
package di;

import app.di.DatabaseModule;
import app.entityoperation.DaoOperationExecutor;
import app.entityoperation.EntityOperationProcessor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EntityOperationProcessorProvider implements Factory<EntityOperationProcessor> {

    /**
     * The executor goes in and the processor comes out; a null from provideOperationExecutor
     * throws NullPointerException.
     */
    public static EntityOperationProcessor get(DatabaseModule instance, DaoOperationExecutor executor) {
        return Preconditions.checkNotNullFromProvides(instance.provideOperationExecutor(executor));
    }

    private final DatabaseModule instance;
    private final Provider<DaoOperationExecutor> executorProvider;

    public EntityOperationProcessorProvider(DatabaseModule instance, Provider<DaoOperationExecutor> executorProvider) {
        this.instance = instance;
        this.executorProvider = executorProvider;
    }

    /**
     * executorProvider.get() runs on every call, so the executor's own scoping decides whether it
     * is shared.
     */
    @Override
    public EntityOperationProcessor get() {
        return get(instance, executorProvider.get());
    }

    public static EntityOperationProcessorProvider create(DatabaseModule instance, Provider<DaoOperationExecutor> executorProvider) {
        return new EntityOperationProcessorProvider(instance, executorProvider);
    }
}
