/*
 * Routing screen for add-on settings. It collects the signed-in user, the organization and the
 * add-on ID, and closes at once if any of them is empty. Otherwise it builds an AdminStatusMonitor
 * on the activity's loader manager and hands it, with both IDs, to an AddOnSettingsPresenter that
 * also uses this activity as its view. The presenter's create and destroy follow this activity's
 * own.
 */
package com.garlelia.android.crew.routing.addon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import app.addon.AddOnSettingsPresenter;
import addon.AddOnSettingsView;
import app.adminstatus.AdminStatusMonitor;
import app.base.OrganizationActivity;

public class AddOnSettingsRoutingActivity extends OrganizationActivity implements AddOnSettingsView {

    private AddOnSettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String organizationId = null;
        String addOnId = null;

        Intent intent = getIntent();
        if (intent == null) {
            organizationId = getOrganizationId();
        } else {
            organizationId = intent.getStringExtra("organizationId");
            // An intent that lacks the extra falls back to the base activity's organization, the
            // same as when there is no intent at all.
            if (organizationId == null) {
                organizationId = getOrganizationId();
            }

            addOnId = intent.getStringExtra("addOnId");
        }

        // TextUtils.isEmpty treats null and the empty string alike, so a missing extra and a blank
        // one both end here.
        if (TextUtils.isEmpty(getSignedInUserId())
                || TextUtils.isEmpty(organizationId)
                || TextUtils.isEmpty(addOnId)) {
            reportMissingData();
            closeActivity();
            return;
        }

        LoaderManager LoaderManager = getSupportLoaderManager();
        AdminStatusMonitor AdminStatusMonitor =
                new AdminStatusMonitor(this,
                        LoaderManager,
                        getSignedInUserId(),
                        organizationId);

        presenter = new AddOnSettingsPresenter(this,
                AdminStatusMonitor,
                organizationId,
                addOnId);
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // presenter is still null after an early return in onCreate, so teardown is skipped in
        // that case.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroy();
    }
}
