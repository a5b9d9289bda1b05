/*
 * Returns the EntityEventsFetcher from NetworkModule.provideCrewConfigInstance; because the module
 * needs no inputs, get and the static provide do the same work.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.EntityEventsFetcher;

public final class CrewSessionProvider implements Factory<EntityEventsFetcher> {
    public static EntityEventsFetcher provide(NetworkModule instance) {
        // A null from the module ends in a NullPointerException from checkNotNullFromProvides
        // rather than a null fetcher.
        EntityEventsFetcher entityEventsFetcher = Preconditions.checkNotNullFromProvides(instance.provideCrewConfigInstance());
        return entityEventsFetcher;
    }

    private final NetworkModule instance;

    public CrewSessionProvider(NetworkModule instance) {
        this.instance = instance;
    }

    @Override
    public EntityEventsFetcher get() {
        return provide(instance);
    }

    public static CrewSessionProvider create(NetworkModule instance) {
        return new CrewSessionProvider(instance);
    }
}
