package di;

import java.util.concurrent.Executor;

import provision.Provider;
import provision.Providers;

public final class ExecutorProvider implements Provider<Executor> {

    public static Executor get(DatabaseModule instance) {
        // Needs no database, because the module supplies the Executor on its own.
        return Providers.of(instance.provideExecutor());
    }
}
