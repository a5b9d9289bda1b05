/*
 * Hosts the organization-name step of creating an organization. onCreate adds the name fragment
 * and registers this activity as its listener. A submitted name is passed on to the phone-number
 * invite screen, and then this screen closes. A screen-view event is tracked on each onCreate.
 */
package com.garlelia.android.crew.ui.organization

import android.os.Bundle
import app.analytics.ClientEventTracker
import app.base.UserActivity
import app.onboard.organization.OrganizationNameFragment
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.onboard.InviteByPhoneNumberActivity

class NewOrgActivity : UserActivity(), OrganizationNameFragment.OrganizationCreationListener {

    override fun onOrganizationNameSubmitted(organizationName: String) {
        // The invite screen receives false and the submitted name as its arguments, and this
        // activity keeps no copy of the name.
        val bundle = InviteByPhoneNumberActivity.createArguments(false, organizationName)
        startActivityWithBundle(InviteByPhoneNumberActivity::class.java, bundle)
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_org)
        showBackButtonDefault()
        setHeaderTitleRes(R.string.add_an_organization)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, so adding another here would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = OrganizationNameFragment()
            fragment.setOrganizationCreationListener(this)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, fragment)
                    .commit()
        }
        ClientEventTracker.Holder.getInstance().trackEvent(getSignedInUserId(),
                null,
                ClientEventCategory.LEGACY_SCREEN,
                ClientEventName.LEGACY_SCREEN_CREATE_ORGANIZATION)
    }

    /**
     * Back goes through finishActivity instead of the default back handling.
     */
    override fun onBackPressed() {
        finishActivity()
    }
}
