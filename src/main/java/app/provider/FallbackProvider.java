/*
 * Singleton Dagger factory whose get and static provide each build a fresh fallback AdminListener
 * through ObjectFactories.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FallbackProvider implements Factory<AdminListener> {
    private static final FallbackProvider INSTANCE = new FallbackProvider();

    public static FallbackProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public AdminListener get() {
        return provide();
    }

    public static AdminListener provide() {
        // checkNotNull throws NullPointerException with this message on a null result.
        return Preconditions.checkNotNull(ObjectFactories.newFallback(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
