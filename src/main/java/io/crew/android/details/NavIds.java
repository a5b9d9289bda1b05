/*
 * Integer id constant for the default_details_nav resource, held as a compile-time constant.
 */
package io.crew.android.details;

public final class NavIds {
    public static final int default_details_nav = 2131755011;

}
