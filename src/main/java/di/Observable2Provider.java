package di;

import io.reactivex.rxjava3.core.Observable;
import relay.EventSubject;
import app.entityoperation.EntityOperation;
import provision.Provider;
import provision.Providers;

public final class Observable2Provider implements Provider<Observable<EntityOperation>> {

    public static Observable<EntityOperation> get(DatabaseModule instance, EventSubject<EntityOperation> subject) {
        // Derives the entity-operation observable from the supplied event subject through the
        // module.
        return Providers.of(instance.provideEntityEventSubject(subject));
    }
}
