/*
 * Assigns the two repository fields of an AdminStatusMonitor from outside the instance; both must
 * be in place before start(), which subscribes through them.
 */
package app.adminstatus;

import app.data.CompositeMembershipRepository;
import app.data.OrganizationRepository;

public final class AdminStatusMonitorWiring {

    public static void setMembershipSource(AdminStatusMonitor target, CompositeMembershipRepository membershipSource) {
        target.membershipSource = membershipSource;
    }

    public static void setOrganizationSource(AdminStatusMonitor target, OrganizationRepository organizations) {
        target.organizations = organizations;
    }
}
