/*
 * Supplies the fully qualified AdminViewModel class name as a string key.
 */
package io.crew.home.admin;

public final class AdminViewModelKey {
    public static String getClassName() {
        return "io.crew.home.admin.AdminViewModel";
    }
}
