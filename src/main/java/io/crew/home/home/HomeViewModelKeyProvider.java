/*
 * Dagger factory for the HomeViewModel class-name key; get and the static getKey both return that
 * name after a non-null check.
 */
package io.crew.home.home;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class HomeViewModelKeyProvider implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(HomeViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }

    public static HomeViewModelKeyProvider create() {
        return new HomeViewModelKeyProvider();
    }
}
