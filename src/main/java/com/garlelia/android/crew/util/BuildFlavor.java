package com.garlelia.android.crew.util;

/**
 * Represents the build flavors.
 */
public enum BuildFlavor {
    /**
     * Exactly two flavors, so a switch handling both is exhaustive.
     */
    DEVELOPMENT,
    PRODUCTION,
}
