/*
 * Three segment scopes for variations, with user and device merged into one.
 */
package com.garlelia.android.crew.experiment;

public enum VariationSegmentType {
    USER_OR_DEVICE,
    ORGANIZATION,
    ENTERPRISE
}
