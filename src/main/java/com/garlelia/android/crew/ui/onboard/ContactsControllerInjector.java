/*
 * Static setters assign the three repository dependencies of InviteContactsController, one field
 * per method. They write the controller's package-private fields directly, so this class must stay
 * in the controller's package.
 */
package com.garlelia.android.crew.ui.onboard;

import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;

public final class ContactsControllerInjector
{
    public static void injectMembershipRepository(InviteContactsController to, OrganizationMembershipRepository membershipRepository)
    {
        to.membershipRepository = membershipRepository;
    }

    public static void injectOrganizationRepository(InviteContactsController to, OrganizationRepository organizationRepository)
    {
        to.organizationRepository = organizationRepository;
    }

    public static void injectRepositoryContainer(InviteContactsController to, RepositoryContainer repositoryContainer)
    {
        to.repositoryContainer = repositoryContainer;
    }
}
