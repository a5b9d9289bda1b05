/*
 * Offers static setters for the controller's three package-visible injected repository fields, one
 * setter per field, each by direct field assignment.
 */
package app.invite;

import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;

public final class InviteByPhoneMembersInjector {
    /**
     * Replaces any value already in the field.
     */
    public static void setRepository(InviteByPhoneController instance, RepositoryContainer repository) {  
        instance.repository = repository;
    }

    public static void setInviteRepository(InviteByPhoneController instance, OrganizationRepository inviteRepository) {  
        instance.inviteRepository = inviteRepository;
    }

    public static void setContactsRepository(InviteByPhoneController instance, OrganizationMembershipRepository contactsRepository) {  
        instance.contactsRepository = contactsRepository;
    }
}
