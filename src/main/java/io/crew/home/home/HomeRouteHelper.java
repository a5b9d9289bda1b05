/*
 * Singleton with no members besides its shared INSTANCE and private constructor.
 */
package io.crew.home.home;

public final class HomeRouteHelper {
    public static final HomeRouteHelper INSTANCE = new HomeRouteHelper();

    private HomeRouteHelper() {
    }
}
