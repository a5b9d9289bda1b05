/*
 * Singleton Dagger factory whose get and static provide each build a fresh primary AdminListener
 * through ObjectFactories.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrimaryProvider implements Factory<AdminListener> {
    private static final PrimaryProvider INSTANCE = new PrimaryProvider();

    public static PrimaryProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public AdminListener get() {
        return provide();
    }

    public static AdminListener provide() {
        // checkNotNull throws NullPointerException with this message if newPrimary returns null.
        return Preconditions.checkNotNull(ObjectFactories.newPrimary(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
