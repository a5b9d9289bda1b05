package app.di2;

public final class CalendarRepositoryProvider implements pd.c_2<t9.d_2> {
    /**
     * RepositoryProvider also yields t9.d_2, from NetworkModule instead of EventBusModule.
     */
    public static t9.d_2 provide(EventBusModule instance) {
        t9.d_2 gson = pd.e_2.d(instance.provideGson());
        return gson;
    }
}
