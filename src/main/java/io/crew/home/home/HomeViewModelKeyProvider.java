package io.crew.home.home;

import providers.Providers;
import providers.Provider;

public final class HomeViewModelKeyProvider implements Provider<String> {
    /**
     * Null-checks a constant, so the returned key never changes.
     */
    public static String getKey() {
        return Providers.requireNonNull(HomeViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }

    public static HomeViewModelKeyProvider create() {
        return new HomeViewModelKeyProvider();
    }
}
