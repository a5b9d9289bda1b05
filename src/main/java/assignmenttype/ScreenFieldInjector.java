/*
 * Injects an OrganizationRepository and a RepositoryContainer into an AssignmentTypeFragment's
 * fields. The two setters are independent and can run in either order.
 */
package assignmenttype;

import app.data.OrganizationRepository;

import app.di4.RepositoryContainer;

/**
 * Sets fields directly, with no null checks.
 */
public final class ScreenFieldInjector {
    public static void setOrganizationRepository(AssignmentTypeFragment receiver, OrganizationRepository organizationRepository) {
        receiver.organizationRepository = organizationRepository;
    }

    /**
     * The RepositoryContainer is stored in the field named permissionFactory.
     */
    public static void setPermissionFactory(AssignmentTypeFragment receiver, RepositoryContainer permissionFactory) {
        receiver.permissionFactory = permissionFactory;
    }
}
