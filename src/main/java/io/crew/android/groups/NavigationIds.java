/*
 * Holds one navigation graph resource id as a compile-time constant.
 */
package io.crew.android.groups;

public final class NavigationIds {
    public static final int default_groups_nav = 2131755014;
}
