/*
 * Supplies an Observable of EntityOperation by handing a PublishRelay from subjectProvider to
 * DatabaseModule.provideEntityEventStream; EventSubjectProvider in this package is a Factory of
 * that PublishRelay type.
 */
package di;

import app.di.DatabaseModule;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxrelay3.PublishRelay;
import app.entityoperation.EntityOperation;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class Observable2Provider implements Factory<Observable<EntityOperation>> {

    /**
     * The relay goes in and the Observable comes out; a null Observable throws
     * NullPointerException.
     */
    public static Observable<EntityOperation> get(DatabaseModule instance, PublishRelay<EntityOperation> subject) {
        return Preconditions.checkNotNullFromProvides(instance.provideEntityEventStream(subject));
    }

    private final DatabaseModule instance;
    private final Provider<PublishRelay<EntityOperation>> subjectProvider;

    public Observable2Provider(DatabaseModule instance, Provider<PublishRelay<EntityOperation>> subjectProvider) {
        this.instance = instance;
        this.subjectProvider = subjectProvider;
    }

    /**
     * subjectProvider.get() runs on every call, so whether every stream shares one relay rests on
     * how that provider is scoped.
     */
    @Override
    public Observable<EntityOperation> get() {
        return get(instance, subjectProvider.get());
    }

    public static Observable2Provider create(DatabaseModule instance, Provider<PublishRelay<EntityOperation>> subjectProvider) {
        return new Observable2Provider(instance, subjectProvider);
    }
}
