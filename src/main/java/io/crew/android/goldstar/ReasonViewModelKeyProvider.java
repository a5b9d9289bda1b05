package io.crew.android.goldstar;

import providers.Provider;
import providers.Providers;

/**
 * Provides the ViewModel key built from {@link GoldStarReasonViewModelName}.
 */
public final class ReasonViewModelKeyProvider implements Provider<String> {
    /**
     * Same shape as RecipientViewModelKeyProvider, but keyed on GoldStarReasonViewModelName.
     */
    public static String provideKey() {
        return Providers.of(GoldStarReasonViewModelName.getClassName());
    }

    @Override
    public String get() {
        return provideKey();
    }

    public static ReasonViewModelKeyProvider create() {
        return new ReasonViewModelKeyProvider();
    }
}
