/*
 * Static setters that give a CreateGroupRecyclerModel its repositories and user cache by direct
 * field assignment, so the fields must be visible to this package. No argument is checked: a null
 * source is stored as given, and a second call overwrites the earlier value.
 */
package com.garlelia.android.crew.ui.creategroup;

import app.listdiff.ObservableStore;
import app.model.User;

import app.data.GroupRepository;
import app.data.GroupToUserMembershipRepository;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;

/**
 * Static setters that write straight into the recycler model's fields, each into the one it is named after.
 */
public final class CreateGroupInjector {
    public static void injectGroupRepository(final CreateGroupRecyclerModel target, final GroupRepository source) {
        target.groupRepository = source;
    }

    public static void injectGroupToUserMembershipRepository(final CreateGroupRecyclerModel target, final GroupToUserMembershipRepository source) {
        target.groupToUserMembershipRepository = source;
    }

    /**
     * usersCache takes an ObservableStore of User objects, unlike the other setters, which each
     * take a repository.
     */
    public static void injectUsersCache(final CreateGroupRecyclerModel target, final ObservableStore<User> source) {
        target.usersCache = source;
    }

    public static void injectOrganizationMembershipRepository(final CreateGroupRecyclerModel target, final OrganizationMembershipRepository source) {
        target.organizationMembershipRepository = source;
    }

    public static void injectOrganizationRepository(final CreateGroupRecyclerModel target, final OrganizationRepository source) {
        target.organizationRepository = source;
    }
}
