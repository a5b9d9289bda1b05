/*
 * Supplies a Relay of EntityOperation from DatabaseModule.provideEntityOperationRelay, which takes
 * no arguments, so this factory carries only the module.
 */
package di;

import app.di.DatabaseModule;
import com.jakewharton.rxrelay3.Relay;
import app.entityoperation.EntityOperation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventStreamProvider implements Factory<Relay<EntityOperation>> {

    /**
     * A null relay from the module fails with NullPointerException.
     */
    public static Relay<EntityOperation> get(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideEntityOperationRelay());
    }

    private final DatabaseModule instance;

    public EventStreamProvider(DatabaseModule instance) {
        this.instance = instance;
    }

    /**
     * Asks the module on every call; nothing is cached here.
     */
    @Override
    public Relay<EntityOperation> get() {
        return get(instance);
    }

    public static EventStreamProvider create(DatabaseModule instance) {
        return new EventStreamProvider(instance);
    }
}
