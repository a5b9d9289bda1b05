/*
 * Supplies a Gson from NetworkModule.provideConfiguredGson; because no other input is needed, get
 * simply calls provide with the stored module.
 */
package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryProvider implements Factory<Gson> {
    /**
     * CalendarRepositoryProvider also yields Gson, from EventBusModule.provideGson.
     */
    public static Gson provide(NetworkModule instance) {
        // checkNotNullFromProvides throws a NullPointerException instead of returning a null Gson.
        Gson gson = Preconditions.checkNotNullFromProvides(instance.provideConfiguredGson());
        return gson;
    }

    private final NetworkModule instance;

    public RepositoryProvider(NetworkModule instance) {
        this.instance = instance;
    }

    @Override
    public Gson get() {
        return provide(instance);
    }

    public static RepositoryProvider create(NetworkModule instance) {
        return new RepositoryProvider(instance);
    }
}
