/*
 * Routing screen for creating a group. It requires a signed-in user and an organization and builds
 * an AdminStatusMonitor for them. It then gives that monitor, with the optional group type, to a
 * NewGroupRoutingPresenter whose lifetime follows this activity.
 */
package com.garlelia.android.crew.routing.newgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import app.adminstatus.AdminStatusMonitor;
import app.base.OrganizationActivity;

public class NewGroupRoutingActivity extends OrganizationActivity implements NewGroupRoutingView {

    private NewGroupRoutingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String groupType = null;

        Intent intent = getIntent();
        if (intent != null) {
            groupType = intent.getStringExtra("groupType");
        }

        // groupType is not checked, so a missing extra passes null through to the presenter.
        if (TextUtils.isEmpty(getSignedInUserId())
                || TextUtils.isEmpty(getOrganizationId())) {
            reportMissingData();
            closeActivity();
            return;
        }

        LoaderManager LoaderManager = getSupportLoaderManager();
        AdminStatusMonitor AdminStatusMonitor =
                new AdminStatusMonitor(this,
                        LoaderManager,
                        getSignedInUserId(),
                        getOrganizationId());

        presenter = new NewGroupRoutingPresenter(this, AdminStatusMonitor, groupType);
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // Skipped when onCreate closed the activity before the presenter existed.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroy();
    }
}
