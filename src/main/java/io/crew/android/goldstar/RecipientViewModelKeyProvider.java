/*
 * Dagger factory returning the class name from GoldStarCustomReasonViewModelName. create makes a
 * new stateless instance on each call, and each get recomputes the key through the static
 * provideKey with a not-null check.
 */
package io.crew.android.goldstar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the ViewModel key built from {@link GoldStarCustomReasonViewModelName}.
 */
public final class RecipientViewModelKeyProvider implements Factory<String> {
    public static String provideKey() {
        return Preconditions.checkNotNullFromProvides(GoldStarCustomReasonViewModelName.getClassName());
    }

    @Override
    public String get() {
        return provideKey();
    }

    public static RecipientViewModelKeyProvider create() {
        return new RecipientViewModelKeyProvider();
    }
}
