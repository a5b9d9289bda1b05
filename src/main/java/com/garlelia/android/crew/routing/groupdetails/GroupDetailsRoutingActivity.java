/*
 * Opens a group's details reached by a route. onCreate reads the "groupId" extra and requires a
 * signed-in user and an organization. It then passes the group id, the user id and a calendar
 * loader to a presenter, starting it in onCreate and stopping it in onDestroy.
 */
package com.garlelia.android.crew.routing.groupdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.data.loaders.CalendarRequestLoader;
import app.base.OrganizationActivity;

public class GroupDetailsRoutingActivity extends OrganizationActivity implements GroupDetailsView {

    private GroupDetailsPresenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String groupId = intent == null ? null : intent.getStringExtra("groupId");
        // If any value is empty, the route fails and the activity finishes before a presenter is
        // created.
        if (TextUtils.isEmpty(getSignedInUserId())
                || TextUtils.isEmpty(getOrganizationId())
                || TextUtils.isEmpty(groupId)) {
            onRouteFailed();
            finishRouting();
            return;
        }
        final LoaderManager loaderManager = getSupportLoaderManager();
        final CalendarRequestLoader calendarRequestLoader =
                new CalendarRequestLoader(this, loaderManager, getSignedInUserId(), getOrganizationId());
        // Unlike the calendar item route, this presenter also receives the signed-in user id.
        presenter = new GroupDetailsPresenter(this, calendarRequestLoader, getSignedInUserId(), groupId);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate returned early.
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
        super.onDestroy();
    }
}
