package io.crew.android.goldstar;

import providers.Provider;
import providers.Providers;

/**
 * Provides the ViewModel key built from {@link GoldStarCustomReasonViewModelName}.
 */
public final class RecipientViewModelKeyProvider implements Provider<String> {
    /**
     * The key depends only on the string returned by
     * GoldStarCustomReasonViewModelName.getClassName().
     */
    public static String provideKey() {
        return Providers.of(GoldStarCustomReasonViewModelName.getClassName());
    }

    @Override
    public String get() {
        return provideKey();
    }

    public static RecipientViewModelKeyProvider create() {
        return new RecipientViewModelKeyProvider();
    }
}
