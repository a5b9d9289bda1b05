/*
 * Contract the activity component uses to inject an OrganizationShiftRequestActivity's members.
 */
package io.crew.calendar.organizationshiftrequest;

public interface OrganizationShiftRequestActivity_GeneratedInjector {
    void inject(OrganizationShiftRequestActivity organizationShiftRequestActivity);
}
