/*
 * Presenter that routes to group creation after checking the user's standing in the organization.
 * onCreate registers both listeners and starts the AdminStatusMonitor, and onDestroy stops it, so
 * the two calls belong together. The visibility result decides whether CreateGroupActivity opens,
 * and this screen closes after either result.
 */
package com.garlelia.android.crew.routing.newgroup;

import androidx.annotation.NonNull;

import app.adminstatus.AdminStatusMonitor;
import app.base.Controller;

import com.garlelia.android.crew.ui.creategroup.CreateGroupActivity;

public class NewGroupRoutingPresenter implements Controller {

    @NonNull private final NewGroupRoutingView view;
    @NonNull private final AdminStatusMonitor loader;
    private final String groupType;

    public NewGroupRoutingPresenter(@NonNull NewGroupRoutingView view,
                                    @NonNull AdminStatusMonitor loader,
                                    String groupType) {
        this.view = view;
        this.loader = loader;
        this.groupType = groupType;
    }

    @Override
    public void onCreate() {
        // Both listeners are set before start(), so the monitor has somewhere to report from the
        // moment it begins.
        loader.setMembershipListener(listListener);
        loader.setVisibilityListener(dialogListener);
        loader.start();
    }

    @Override
    public void onDestroy() {
        loader.stop();
    }

    @Override
    public void goBack() {
        view.closeActivity();
    }

    /**
     * Only a reset membership (the user left the organization) acts: it finishes this screen.
     * Loaded, admin and non-admin memberships are ignored here.
     */
    @NonNull
    private final AdminStatusMonitor.OrgMembershipListener listListener =
            new AdminStatusMonitor.OrgMembershipListener() {
                @Override
                public void onMembershipLoaded() {
                }

                @Override
                public void onMembershipReset() {
                    view.finishActivity();
                }

                @Override
                public void onAdminMembership() {
                }

                @Override
                public void onNonAdminMembership() {
                }
            };

    /**
     * showVisibility opens CreateGroupActivity only if the view says the activity is not gone,
     * then closes this screen either way. hideVisibility only closes it, so that path does not
     * open group creation.
     */
    @NonNull
    private final AdminStatusMonitor.VisibilityListener dialogListener =
            new AdminStatusMonitor.VisibilityListener() {
                @Override
                public void showVisibility() {
                    if (!view.isActivityGone()) {
                        view.openActivity(CreateGroupActivity.class);
                    }
                    view.closeActivity();
                }

                @Override
                public void hideVisibility() {
                    view.closeActivity();
                }
            };
}
