/*
 * Routing screen for assigning a calendar item. The item ID comes only from the intent, while the
 * user and the organization come from the base activity. When all three are non-empty it creates
 * an AdminStatusMonitor and a CalendarItemPresenter with the session and the item ID. It then ties
 * the presenter to this activity's create and destroy.
 */
package com.garlelia.android.crew.routing.calendaritem.assign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import app.adminstatus.AdminStatusMonitor;
import app.base.OrganizationActivity;
import app.calendar2.CalendarItemPresenter;
import app.calendar2.StateListener;

public class CalendarItemAssignmentRoutingActivity extends OrganizationActivity implements StateListener {

    private CalendarItemPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String calendarItemId = null;

        Intent intent = getIntent();
        if (intent != null) {
            calendarItemId = intent.getStringExtra("calendarItemId");
        }

        // TextUtils.isEmpty treats null and the empty string alike, so a missing calendarItemId
        // extra also ends here.
        if (TextUtils.isEmpty(getSignedInUserId())
                || TextUtils.isEmpty(getOrganizationId())
                || TextUtils.isEmpty(calendarItemId)) {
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

        presenter = new CalendarItemPresenter(this,
                AdminStatusMonitor,
                getSession(),
                calendarItemId);
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate closed the activity early.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroy();
    }
}
