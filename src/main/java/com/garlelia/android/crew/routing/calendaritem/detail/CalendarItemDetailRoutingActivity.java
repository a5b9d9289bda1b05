/*
 * Opens a calendar item reached by a route. onCreate reads the "calendarItemId" extra and checks
 * that a signed-in user and an organization are present. It then hands the id and a calendar
 * loader for that user and organization to a presenter, starting it in onCreate and stopping it in
 * onDestroy.
 */
package com.garlelia.android.crew.routing.calendaritem.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.data.loaders.CalendarRequestLoader;
import app.base.OrganizationActivity;

public class CalendarItemDetailRoutingActivity extends OrganizationActivity implements CalendarItemDetailView {

    private CalendarItemDetailPresenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // A null intent is tolerated and treated as a missing id.
        final String calendarItemId = intent == null ? null : intent.getStringExtra("calendarItemId");
        // Any missing value fails the route and finishes before a presenter exists, so onDestroy
        // then finds the presenter null.
        if (TextUtils.isEmpty(getSignedInUserId())
                || TextUtils.isEmpty(getOrganizationId())
                || TextUtils.isEmpty(calendarItemId)) {
            onRouteFailed();
            finishRouting();
            return;
        }
        final LoaderManager loaderManager = getSupportLoaderManager();
        final CalendarRequestLoader calendarRequestLoader =
                new CalendarRequestLoader(this, loaderManager, getSignedInUserId(), getOrganizationId());
        presenter = new CalendarItemDetailPresenter(this, calendarRequestLoader, calendarItemId);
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
