package io.crew.home.admin;

import providers.Providers;
import providers.Provider;

public final class AdminViewModelKeyProvider implements Provider<String> {
    /**
     * Null-checks a constant, so the returned key never changes.
     */
    public static String getKey() {
        return Providers.requireNonNull(AdminViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }

    public static AdminViewModelKeyProvider create() {
        return new AdminViewModelKeyProvider();
    }
}
