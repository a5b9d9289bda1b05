/*
 * An activity that hosts a ShiftCoverageFragment titled with the select-shift string, plus a "+"
 * header button that opens the calendar item creator in cover mode for the current day. onCreate
 * sets the layout, gives the fragment the signed-in user id, sets the title, calls
 * setupCreateButton, and adds the fragment only when there is no saved state. ShiftListArgsFactory
 * builds a Bundle holding an organization id under "organizationId" and a start DateTime under
 * "keyStart".
 */
package com.garlelia.android.crew.ui.schedule.coverage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity;
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMode;
import com.garlelia.android.crew.ui.common.BaseCrewActivity;
import app.base.OrganizationPermissionActivity;

import org.joda.time.DateTime;

import kotlin.Unit;

public final class ShiftCoverageListActivity extends OrganizationPermissionActivity {

    /**
     * This gathers the header-button setup: it initializes the buttons, binds the primary one to
     * the create action and then makes it visible.
     */
    private void setupCreateButton() {
        initHeaderActionButtons();
        setHeaderActionButton(
                BaseCrewActivity.HeaderActionButtonType.PRIMARY,
                R.string.crew_plus,
                view -> {
                    // Truncating to the start of day in the default zone means the creator always
                    // opens at midnight of the current date.
                    DateTime today = new DateTime().withTimeAtStartOfDay();
                    Bundle args = CreateCalendarItemActivity.Companion.createArguments(
                            getOrganizationId(),
                            CreateCalendarItemMode.COVER,
                            today);
                    launchActivity(CreateCalendarItemActivity.class, args);
                    // Unit.INSTANCE satisfies the Kotlin function type that the header button
                    // expects.
                    return Unit.INSTANCE;
                });

        showHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coverage_activity);

        ShiftCoverageFragment fragment = new ShiftCoverageFragment();
        Bundle args = new Bundle();
        args.putString("userId", getSignedInUserId());
        // Only the user id goes into the fragment's arguments; no organization id is passed from
        // here.
        fragment.setArguments(args);

        // Header text
        TextView titleText = (TextView) findViewById(R.id.header_title);
        titleText.setText(getString(R.string.select_shift_title));

        setupCreateButton();

        // On recreation the FragmentManager restores the fragment already added, so adding it only
        // on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is added without a tag, so it can be found only by its container id.
            transaction.add(R.id.coverage_activity_fragment_content, fragment);
            transaction.commit();
        }
    }

    public static final class ShiftListArgsFactory {
        /**
         * The private constructor leaves argsFactory as the only instance.
         */
        private ShiftListArgsFactory() {
        }

        /**
         * Returns a {@link Bundle} holding the given organization id and start time.
         *
         * @param organizationId - the organization id
         * @param start - the start date and time
         * @return a {@link Bundle} with both values
         */
        public final Bundle createArguments(String organizationId, DateTime start) {
            final Bundle args;

            args = new Bundle();

            args.putString("organizationId", organizationId);
            // The DateTime is stored as a Serializable, so any reader must fetch it with
            // getSerializable under the same "keyStart" key.
            args.putSerializable("keyStart", start);

            return args;
        }
    }

    /** A factory for generating arguments Bundles. */
    public static final ShiftCoverageListActivity.ShiftListArgsFactory argsFactory;

    static {
        // The static initializer creates the shared factory when the class loads.
        argsFactory = new ShiftCoverageListActivity.ShiftListArgsFactory();
    }
}
