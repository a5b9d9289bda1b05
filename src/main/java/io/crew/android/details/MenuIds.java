/*
 * Integer ids for the location and member options menus, held as compile-time constants.
 */
package io.crew.android.details;

public final class MenuIds {
    public static final int location_fragment_options_menu = 2131623951;
    public static final int member_fragment_options_menu = 2131623954;

}
