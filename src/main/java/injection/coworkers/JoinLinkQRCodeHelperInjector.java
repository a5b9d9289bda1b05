/*
 * Sets the two repository fields of a JoinLinkQRCodeHelper, organizationMembershipRepository and
 * organizationRepository, by direct assignment; each method writes one field and checks nothing.
 */
package injection.coworkers;

import com.garlelia.android.crew.ui.coworkers.JoinLinkQRCodeHelper;

import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;

public final class JoinLinkQRCodeHelperInjector
{
    public static void injectOrganizationMembershipRepository(JoinLinkQRCodeHelper instance,
                                     OrganizationMembershipRepository organizationMembershipRepository)
    {
        instance.organizationMembershipRepository = organizationMembershipRepository;
    }

    public static void injectOrganizationRepository(JoinLinkQRCodeHelper instance,
                                      OrganizationRepository organizationRepository)
    {
        instance.organizationRepository = organizationRepository;
    }
}
