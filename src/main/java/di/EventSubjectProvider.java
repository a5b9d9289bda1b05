package di;

import relay.EventSubject;
import app.entityoperation.EntityOperation;
import provision.Provider;
import provision.Providers;

public final class EventSubjectProvider implements Provider<EventSubject<EntityOperation>> {

    public static EventSubject<EntityOperation> get(DatabaseModule instance) {
        // Needs no database, because the module creates the entity event relay itself.
        return Providers.of(instance.createEntityEventRelay());
    }
}
