/*
 * Sets two fields of a ShareJoinLinkActivity by direct assignment: organizationRepository, and
 * permissionFactory, which takes a RepositoryContainer.
 */
package injection.coworkers;

import com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity;

import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;

public final class ShareJoinLinkActivityInjector
{
    public static void injectOrganizationRepository(ShareJoinLinkActivity instance,
                                            OrganizationRepository organizationRepository)
    {
        instance.organizationRepository = organizationRepository;
    }

    public static void injectPermissionFactory(ShareJoinLinkActivity instance,
                                               RepositoryContainer permissionFactory)
    {
        instance.permissionFactory = permissionFactory;
    }
}
