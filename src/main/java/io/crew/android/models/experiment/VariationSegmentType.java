/*
 * Carries no annotations, so Gson uses each constant's exact name as its string.
 */
package io.crew.android.models.experiment;

public enum VariationSegmentType {

    USER_OR_DEVICE,

    ORGANIZATION,

    ENTERPRISE
}
