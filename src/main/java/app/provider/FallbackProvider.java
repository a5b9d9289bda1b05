package app.provider;

import pd.c_2;
import pd.e_2;

public final class FallbackProvider implements c_2<AdminListener> {
    private static final FallbackProvider INSTANCE = new FallbackProvider();

    public static FallbackProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The single shared instance holds no state, and every get() still builds a new object through
     * newFallback.
     */
    @Override
    public AdminListener get() {
        return provide();
    }

    public static AdminListener provide() {
        return e_2.c(ObjectFactories.newFallback(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
