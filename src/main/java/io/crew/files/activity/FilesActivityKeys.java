package io.crew.files.activity;

import app.config2.AppConfig2;

/**
 * Supplies the current user id resolved from the app config; the value is checked for null.
 */
public final class FilesActivityKeys implements pd.c_2<String> {

    /**
     * Static, so no instance is needed; the id is resolved from the given config on every call.
     */
    public static String resolveKey(CurrentUserIdProvider currentUserIdProvider, AppConfig2 appConfig) {
        return pd.e_2.d(currentUserIdProvider.getCurrentUserId(appConfig));
    }

}
