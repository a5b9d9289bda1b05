/*
 * Sets the activity's organizationId field to the given id, without checking either argument.
 */
package io.crew.calendar.organizationshiftrequest;

public final class OrganizationShiftRequestActivityInjector {
    public static void setOrganizationId(final OrganizationShiftRequestActivity activity, final String organizationId) {
        activity.organizationId = organizationId;
    }
}
