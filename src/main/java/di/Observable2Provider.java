package di;

import reactive.Observable2;
import relay.EventSubject;
import app.entityoperation.EntityOperation;
import provision.Provider;
import provision.Providers;

public final class Observable2Provider implements Provider<Observable2<EntityOperation>> {

    public static Observable2<EntityOperation> get(DatabaseModule instance, EventSubject<EntityOperation> subject) {
        // Derives the entity-operation observable from the supplied event subject through the
        // module.
        return Providers.of(instance.provideEntityEventSubject(subject));
    }
}
