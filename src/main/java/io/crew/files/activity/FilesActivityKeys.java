/*
 * Provides the current user id as a String dependency. Each get() fetches a fresh AppConfig2 from
 * its provider and asks CurrentUserIdProvider for the id, failing fast on null. resolveKey holds
 * that logic and is usable without an instance, and create is the static way to build one.
 */
package io.crew.files.activity;

import app.config2.AppConfig2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the current user id resolved from the app config; the value is checked for null.
 */
public final class FilesActivityKeys implements Factory<String> {

    /**
     * Throws NullPointerException instead of returning null when the provider yields no id, so
     * consumers never receive null.
     */
    public static String resolveKey(CurrentUserIdProvider currentUserIdProvider, AppConfig2 appConfig) {
        return Preconditions.checkNotNullFromProvides(currentUserIdProvider.getCurrentUserId(appConfig));
    }

    private final CurrentUserIdProvider currentUserIdProvider;
    private final Provider<AppConfig2> appConfigProvider;

    public FilesActivityKeys(CurrentUserIdProvider currentUserIdProvider, Provider<AppConfig2> appConfigProvider) {
        this.currentUserIdProvider = currentUserIdProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public String get() {
        return resolveKey(currentUserIdProvider, appConfigProvider.get());
    }

    public static FilesActivityKeys create(CurrentUserIdProvider currentUserIdProvider, Provider<AppConfig2> appConfigProvider) {
        return new FilesActivityKeys(currentUserIdProvider, appConfigProvider);
    }

}
