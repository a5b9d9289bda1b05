/*
 * Supplies the Executor returned by DatabaseModule.provideDatabaseExecutor, with no other
 * dependencies.
 */
package di;

import app.di.DatabaseModule;
import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExecutorProvider implements Factory<Executor> {

    /**
     * A null Executor from the module throws NullPointerException here.
     */
    public static Executor get(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDatabaseExecutor());
    }

    private final DatabaseModule instance;

    public ExecutorProvider(DatabaseModule instance) {
        this.instance = instance;
    }

    /**
     * Not cached; every call invokes the module method again.
     */
    @Override
    public Executor get() {
        return get(instance);
    }

    public static ExecutorProvider create(DatabaseModule instance) {
        return new ExecutorProvider(instance);
    }
}
