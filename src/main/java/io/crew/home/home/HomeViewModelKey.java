/*
 * Supplies the HomeViewModel's fully qualified class name as a string key.
 */
package io.crew.home.home;

public final class HomeViewModelKey {
    public static String getClassName() {
        return "io.crew.home.home.HomeViewModel";
    }
}
