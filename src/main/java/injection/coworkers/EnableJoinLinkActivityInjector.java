/*
 * Sets two fields of an EnableJoinLinkActivity by direct assignment: organizationRepository, and
 * permissionFactory, which takes a RepositoryContainer.
 */
package injection.coworkers;

import com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity;

import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;

public final class EnableJoinLinkActivityInjector
{
    public static void injectOrganizationRepository(EnableJoinLinkActivity instance,
                                          OrganizationRepository organizationRepository)
    {
        instance.organizationRepository = organizationRepository;
    }

    public static void injectPermissionFactory(EnableJoinLinkActivity instance,
                                             RepositoryContainer permissionFactory)
    {
        instance.permissionFactory = permissionFactory;
    }
}
