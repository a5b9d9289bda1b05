/*
 * An activity that hosts a CoverageFragment under a bold header, with a "+" header button that
 * opens the calendar item creator in cover mode for today. onCreate passes the signed-in user id
 * and organization id to the fragment as arguments, styles the header, and wires and shows the
 * primary header button. It adds the fragment only on a fresh start. ArgsFactory builds a Bundle
 * that carries an organization id under the key "organizationId".
 */
package com.garlelia.android.crew.ui.schedule.coverage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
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

public final class CoverageActivity extends OrganizationPermissionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coverage_activity);

        // A new fragment is built on every create, but it is only added when there is no saved
        // state. After recreation the FragmentManager restores the earlier fragment, and this one
        // goes unused.
        CoverageFragment fragment = new CoverageFragment();
        Bundle args = new Bundle();
        args.putString("userId", getSignedInUserId());
        args.putString("organizationId", getOrganizationId());
        fragment.setArguments(args);

        // Header text
        TextView titleText = (TextView) findViewById(R.id.header_title);
        // A null typeface with BOLD gives the default font in bold.
        titleText.setTypeface(null, Typeface.BOLD);
        titleText.setText(getString(R.string.list_shifts_title));
        // Sizing in sp makes the header scale with the user's font-size setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        initHeaderActionButtons();
        setHeaderActionButton(
                BaseCrewActivity.HeaderActionButtonType.PRIMARY,
                R.string.crew_plus,
                view -> {
                    // withTimeAtStartOfDay truncates to midnight in the default time zone, so
                    // 14:30 today becomes 00:00 today.
                    DateTime today = new DateTime().withTimeAtStartOfDay();
                    Bundle args1 = CreateCalendarItemActivity.Companion.createArguments(
                            getOrganizationId(),
                            CreateCalendarItemMode.COVER,
                            today);
                    launchActivity(CreateCalendarItemActivity.class, args1);
                    // The callback is a Kotlin function type that returns Unit, so the lambda must
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });

        showHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY);

        // Adding the fragment again after a configuration change would stack a second copy on top
        // of the restored one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag is the localized title string, so finding this fragment by tag depends on
            // the current locale.
            transaction.add(R.id.coverage_activity_fragment_content, fragment, getString(R.string.list_shifts_title));
            transaction.commit();
        }
    }

    public static final class ArgsFactory {
        /**
         * The private constructor leaves argsFactory as the only instance.
         */
        private ArgsFactory() {
        }

        /**
         * Returns a {@link Bundle} holding the given organization id.
         *
         * @param organizationId - the organization id
         * @return a {@link Bundle} with the organization id
         */
        public final Bundle createArguments(String organizationId) {
            final Bundle args;

            args = new Bundle();

            args.putString("organizationId", organizationId);

            return args;
        }
    }

    /** A factory for generating arguments Bundles. */
    public static final CoverageActivity.ArgsFactory argsFactory;

    static {
        // The static initializer creates the shared factory when the class loads.
        argsFactory = new CoverageActivity.ArgsFactory();
    }
}
