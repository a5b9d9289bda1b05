package app.di2;

public final class RepositoryProvider implements pd.c_2<t9.d_2> {
    /**
     * CalendarRepositoryProvider also yields t9.d_2, from EventBusModule.provideGson.
     */
    public static t9.d_2 provide(NetworkModule instance) {
        t9.d_2 gson = pd.e_2.d(instance.provideConfiguredGson());
        return gson;
    }
}
