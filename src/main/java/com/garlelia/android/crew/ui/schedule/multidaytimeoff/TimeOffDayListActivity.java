/*
 * Activity that shows a RecyclerView of time-off entries for a single DateTime, which it reads
 * from its launch extras. Callers must build those extras with factory.createBundle, because the
 * key is private to this class. onCreate first checks the organization and user ids, the intent,
 * the extras and the DateTime, and closes if any is missing. It then wires a TimeOffDayAdapter
 * into the list and hands that same adapter to a TimeOffDayPresenterImpl, which it starts. The
 * presenter also receives the device time-zone and date-time changes. onDestroy stops the
 * presenter and detaches the adapter.
 */
package com.garlelia.android.crew.ui.schedule.multidaytimeoff;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.core.bus.BusProvider;
import com.garlelia.android.crew.core.loaders.CalendarRequestLoader;
import com.garlelia.android.crew.databinding.TimeOffOverviewLayoutBinding;
import com.garlelia.android.crew.ui.DateTimeChangeListener;
import app.base.OrganizationActivity;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class TimeOffDayListActivity extends OrganizationActivity implements TimeOffDayView {

    /**
     * This key is shared by BundleFactory.createBundle and onCreate, so both must keep using the
     * same constant.
     */
    private static final String timeOffDayKey = "TimeOffDayKey";

    private TimeOffDayPresenter presenter;

    public TimeOffOverviewLayoutBinding bindings;

    @Override
    public void setOverviewHeader(@NonNull String text) {
        bindings.timeOffOverviewHeader.setText(text);
    }

    @Override
    protected void onDeviceDateTimeZone(@NonNull DateTimeZone deviceDateTimeZone) {
        presenter.updateDeviceDateTimeZone(deviceDateTimeZone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity closes before the layout is inflated, so bindings and presenter stay null
        // on this path; onDestroy checks both for null.
        if (TextUtils.isEmpty(getOrganizationId()) || TextUtils.isEmpty(getCurrentUserId())) {
            closeActivity();
            return;
        }

        bindings = DataBindingUtil.setContentView(this, R.layout.time_off_overview_layout);

        Intent intent = getIntent();
        if (intent == null) {
            closeActivity();
            return;
        }

        Bundle extra = intent.getExtras();
        if (extra == null) {
            closeActivity();
            return;
        }
        // getSerializable returns null when the key is absent, which the next check turns into
        // closing the activity.
        final DateTime dateTime = (DateTime) extra.getSerializable(timeOffDayKey);

        if (dateTime == null) {
            closeActivity();
            return;
        }

        n.a bus = BusProvider.getBus();
        LoaderManager loaderManager = getSupportLoaderManager();

        TimeOffDayAdapter adapter = new TimeOffDayAdapter(this, loaderManager, getCurrentUserId(), getOrganizationId(), this, bus, dateTime);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        bindings.timeOffOverviewRecyclerView.setLayoutManager(layoutManager);
        bindings.timeOffOverviewRecyclerView.setAdapter(adapter);
        bindings.timeOffOverviewRecyclerView.setHasFixedSize(true);

         CalendarRequestLoader calendarRequestLoader = new CalendarRequestLoader(this, loaderManager, getCurrentUserId(), getOrganizationId());
         // The presenter gets the same adapter instance the RecyclerView displays, so it drives
         // the list's content. It is started only after the list is fully wired.
         presenter = new TimeOffDayPresenterImpl(dateTime, this, adapter, calendarRequestLoader);
         presenter.start();

        // The listener is registered after presenter exists, so date-time changes always reach a
        // constructed presenter.
        getDateTimeChangeListeners().add(new DateTimeChangeListener() {
            @Override
            public void onDateTimeChanged(long timeInMillis) {
                presenter.onDateTimeChanged(timeInMillis);
            }
        });

        showHeader();
        setHeaderTitle(R.string.time_off);
    }


    @Override
    protected void onDestroy() {
        // The presenter is nulled after stop so a second pass through this method does not stop it
        // twice.
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }

        if (bindings != null) {
            // Detaching the adapter from the RecyclerView before the activity is torn down.
            bindings.timeOffOverviewRecyclerView.setAdapter(null);
        }

        super.onDestroy();
    }

    public static final class BundleFactory {

        /**
         * The private constructor limits BundleFactory to the single shared instance held in
         * factory.
         */
        private BundleFactory() {

        }

        public Bundle createBundle(@NonNull DateTime dateTime) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(timeOffDayKey, dateTime);
            return bundle;
        }

    }

    public static final BundleFactory factory = new BundleFactory();

}
