/*
 * Sets two dependencies on a DisplayOrgQRCodeActivity by direct field writes: an
 * OrganizationRepository and a RepositoryContainer.
 */
package injection.coworkers;

import com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity;

import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;

public final class DisplayOrgQRCodeActivityInjector
{
    public static void injectOrganizationRepository(DisplayOrgQRCodeActivity instance,
                                         OrganizationRepository organizationRepository)
    {
        instance.organizationRepository = organizationRepository;
    }

    /**
     * The RepositoryContainer argument is stored in the activity's permissionFactory field.
     */
    public static void injectPermissionFactory(DisplayOrgQRCodeActivity instance,
                                            RepositoryContainer repositoryContainer)
    {
        instance.permissionFactory = repositoryContainer;
    }
}
