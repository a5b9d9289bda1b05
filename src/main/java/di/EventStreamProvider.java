package di;

import relay.EventStream;
import app.entityoperation.EntityOperation;
import provision.Provider;
import provision.Providers;

public final class EventStreamProvider implements Provider<EventStream<EntityOperation>> {

    public static EventStream<EntityOperation> get(DatabaseModule instance) {
        // Needs no database, because the module supplies the entity event stream directly.
        return Providers.of(instance.provideEntityEventStream());
    }
}
