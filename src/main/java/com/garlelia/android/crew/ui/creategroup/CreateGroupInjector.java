package com.garlelia.android.crew.ui.creategroup;

import app.listdiff.ObservableStore;
import app.model.User;

import app.data.GroupRepository;
import app.data.GroupToUserMembershipRepository;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;

/**
 * Static setters that write straight into the recycler model's fields. Go by each assignment, not
 * the method name: injectRouter fills groupRepository and injectFormatter fills memberRepository.
 */
public final class CreateGroupInjector {
    public static void injectRouter(final CreateGroupRecyclerModel target, final GroupRepository source) {
        target.groupRepository = source;
    }

    public static void injectStore(final CreateGroupRecyclerModel target, final GroupToUserMembershipRepository source) {
        target.coworkerSource = source;
    }

    public static void injectCache(final CreateGroupRecyclerModel target, final ObservableStore<User> source) {
        target.groupSource = source;
    }

    public static void injectTracker(final CreateGroupRecyclerModel target, final OrganizationMembershipRepository source) {
        target.settingsSource = source;
    }

    public static void injectFormatter(final CreateGroupRecyclerModel target, final OrganizationRepository source) {
        target.memberRepository = source;
    }
}
