/*
 * Supplies Gson from EventBusModule.provideGson. The module needs no other input, so get just
 * calls provide with the stored module each time.
 */
package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalendarRepositoryProvider implements Factory<Gson> {
    /**
     * RepositoryProvider also yields Gson, from NetworkModule instead of EventBusModule.
     */
    public static Gson provide(EventBusModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if provideGson returns null.
        Gson gson = Preconditions.checkNotNullFromProvides(instance.provideGson());
        return gson;
    }

    private final EventBusModule instance;

    public CalendarRepositoryProvider(EventBusModule instance) {
        this.instance = instance;
    }

    @Override
    public Gson get() {
        return provide(instance);
    }

    public static CalendarRepositoryProvider create(EventBusModule instance) {
        return new CalendarRepositoryProvider(instance);
    }
}
