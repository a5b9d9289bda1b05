/*
 * Hosts the organization availability screen for one organization. A caller launches it through
 * start, which passes the organization id as an extra. onCreate then inflates the layout, builds
 * the presenter that supplies the fragment container, registers a permission listener with the
 * permission monitor and shows the organization availability fragment. While the screen is open,
 * onPermissionChanged closes it once the availability management permission is turned off. Every
 * time the activity is created, it also records a view availability tracking event.
 */
package com.garlelia.android.crew.availability;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.availability.organization.OrganizationAvailabilityFragment;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.data.tracking.ClientEventTracker;
import com.garlelia.android.crew.databinding.BasicLayoutBinding;
import com.garlelia.android.crew.monitor.core.CrewPermission;
import com.garlelia.android.crew.permission.listener.AvailabilityPermissionListener;
import app.base.OrganizationPermissionActivity;

public class AvailabilityManagementActivity extends OrganizationPermissionActivity {

    //-----------------------------------------------------------------------------------------------------------------
    // Private Data
    //-----------------------------------------------------------------------------------------------------------------

    //*****************************************************************************************************************
    // Presenters
    //*****************************************************************************************************************

    @Nullable
    private AvailabilityPresenter presenter;

    /**
     * Launches the screen for the given organization by storing its id under the organizationId
     * key. No new-task flag is set, so the context should be one that can start an activity
     * directly, such as an activity.
     */
    public static void start(@NonNull Context context, @NonNull String orgId) {
        Bundle args = new Bundle();
        args.putString("organizationId", orgId);

        Intent intent = new Intent();
        intent.setClass(context, AvailabilityManagementActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Base Content Activity Methods
    //-----------------------------------------------------------------------------------------------------------------


    @Override
    public void onPermissionChanged(@NonNull CrewPermission permission, boolean enabled) {
        // Only the availability management permission matters here. A change to any other
        // permission, or this permission being granted, is ignored.
        if (permission == CrewPermission.MANAGE_ORGANIZATION_AVAILABILITY) {
            if (!enabled) {
                exitWithoutPermission();
            }
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Activity Lifecycle
    //-----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the toolbar title
        setToolbarTitle(R.string.title_availability_management);

        BasicLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.basic_layout);
        // The presenter is built before showFragment below because the fragment is placed in the
        // container view that the presenter supplies.
        presenter = new AvailabilityPresenter(binding);

        getSupportLoaderManager();

        // Add permission filter
        AvailabilityPermissionListener permissionListener = new AvailabilityPermissionListener(
            getPermissionMonitor(), getSignedInUserId(), getOrganizationId());
        getPermissionMonitor().addListener(permissionListener);

        // Start the organization availability
        OrganizationAvailabilityFragment organizationFragment = new OrganizationAvailabilityFragment(getOrganizationId());
        // The tag identifies the organization availability fragment in the fragment manager. Its
        // container comes from the presenter created above.
        showFragment(organizationFragment, "tagOrganizationAvailability", presenter.getContainerView(), false);

        // Track view availability
        ClientEventTracker.Companion.getInstance().track(
                getSignedInUserId(),
                getOrganizationId(),
                ClientEventCategory.AVAILABILITY,
                ClientEventName.VIEW_AVAILABILITY
        );
    }
}
