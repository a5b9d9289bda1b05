package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalendarRepositoryProvider implements Factory<Gson> {
    /**
     * RepositoryProvider also yields Gson, from NetworkModule instead of EventBusModule.
     */
    public static Gson provide(EventBusModule instance) {
        Gson gson = Preconditions.checkNotNullFromProvides(instance.provideGson());
        return gson;
    }
}
