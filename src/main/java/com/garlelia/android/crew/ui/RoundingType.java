/*
 * Names two rounding shapes: a full circle or rounded corners.
 */
package com.garlelia.android.crew.ui;

public enum RoundingType {
    CIRCLE, ROUNDED_CORNERS
}
