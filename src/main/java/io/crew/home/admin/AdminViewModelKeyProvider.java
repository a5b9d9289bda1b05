/*
 * Dagger factory for the AdminViewModel class-name key; both the static getKey and get return that
 * name after a non-null check on the provided value.
 */
package io.crew.home.admin;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AdminViewModelKeyProvider implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(AdminViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }

    public static AdminViewModelKeyProvider create() {
        return new AdminViewModelKeyProvider();
    }
}
