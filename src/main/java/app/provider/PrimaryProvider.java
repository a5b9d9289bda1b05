package app.provider;

import pd.c_2;
import pd.e_2;

public final class PrimaryProvider implements c_2<AdminListener> {
    private static final PrimaryProvider INSTANCE = new PrimaryProvider();

    public static PrimaryProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The single shared instance holds no state, and every get() still builds a new object through
     * newPrimary.
     */
    @Override
    public AdminListener get() {
        return provide();
    }

    public static AdminListener provide() {
        return e_2.c(ObjectFactories.newPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
