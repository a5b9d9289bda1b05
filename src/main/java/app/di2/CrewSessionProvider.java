package app.di2;

import com.garlelia.android.crew.EntityEventsFetcher;

public final class CrewSessionProvider implements pd.c_2<EntityEventsFetcher> {
    /**
     * Takes only the module; provideCrewConfigInstance needs no other inputs.
     */
    public static EntityEventsFetcher provide(NetworkModule instance) {
        EntityEventsFetcher entityEventsFetcher = pd.e_2.d(instance.provideCrewConfigInstance());
        return entityEventsFetcher;
    }
}
