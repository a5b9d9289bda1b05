/*
 * Dagger factory that returns GoldStarReasonViewModelName's class name string. get delegates to
 * the static provideKey, so instances hold no state, and checkNotNullFromProvides rejects a null
 * name.
 */
package io.crew.android.goldstar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ViewModel key built from {@link GoldStarReasonViewModelName}.
 */
public final class ReasonViewModelKeyProvider implements Factory<String> {
    public static String provideKey() {
        return Preconditions.checkNotNullFromProvides(GoldStarReasonViewModelName.getClassName());
    }

    @Override
    public String get() {
        return provideKey();
    }

    public static ReasonViewModelKeyProvider create() {
        return new ReasonViewModelKeyProvider();
    }
}
