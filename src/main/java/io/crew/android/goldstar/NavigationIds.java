/*
 * Holds one navigation graph resource id as a compile-time constant.
 */
package io.crew.android.goldstar;

public final class NavigationIds {
    public static final int default_gold_star_nav = 2131755013;
}
