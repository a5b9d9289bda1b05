/*
 * Yields a PublishRelay of EntityOperation from DatabaseModule.createEntityEventRelay;
 * Observable2Provider in this package takes a Provider of this same type as its subjectProvider.
 */
package di;

import app.di.DatabaseModule;
import com.jakewharton.rxrelay3.PublishRelay;
import app.entityoperation.EntityOperation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventSubjectProvider implements Factory<PublishRelay<EntityOperation>> {

    public static PublishRelay<EntityOperation> get(DatabaseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.createEntityEventRelay());
    }

    private final DatabaseModule instance;

    public EventSubjectProvider(DatabaseModule instance) {
        this.instance = instance;
    }

    /**
     * Each call goes back to the module, so whether callers share one relay depends on the module
     * or on outside scoping.
     */
    @Override
    public PublishRelay<EntityOperation> get() {
        return get(instance);
    }

    public static EventSubjectProvider create(DatabaseModule instance) {
        return new EventSubjectProvider(instance);
    }
}
