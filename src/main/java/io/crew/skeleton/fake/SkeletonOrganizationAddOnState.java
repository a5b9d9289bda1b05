/*
 * Two-valued enum for whether an organization add-on is installed or uninstalled.
 */
package io.crew.skeleton.fake;

public enum SkeletonOrganizationAddOnState {
    INSTALLED,

    UNINSTALLED,
}
