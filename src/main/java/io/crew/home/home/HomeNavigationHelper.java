/*
 * Singleton with no members besides its shared INSTANCE and private constructor.
 */
package io.crew.home.home;

public final class HomeNavigationHelper {
    public static final HomeNavigationHelper INSTANCE = new HomeNavigationHelper();

    private HomeNavigationHelper() {
    }
}
