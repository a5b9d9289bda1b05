package com.garlelia.android.crew.util;

/**
 * Represents the build types.
 */
public enum BuildType {
    /**
     * Exactly two build types, so a switch handling both is exhaustive.
     */
    DEBUG,
    RELEASE,
}
