package assignmenttype;

import app.data.OrganizationRepository;

import app.di4.RepositoryContainer;

/**
 * Sets fields directly, with no null checks: session goes to organizationRepository, request to
 * permissionFactory.
 */
public final class ScreenFieldInjector {
    public static void setOrganizationRepository(AssignmentTypeFragment receiver, OrganizationRepository session) {
        receiver.organizationRepository = session;
    }

    public static void setPermissionFactory(AssignmentTypeFragment receiver, RepositoryContainer request) {
        receiver.permissionFactory = request;
    }
}
