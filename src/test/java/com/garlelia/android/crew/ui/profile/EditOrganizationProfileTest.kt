/*
 * Renames the organization from the Admin tab: the header's Edit click starts the edit screen, the
 * test types a new name once the stored one has loaded, saves, and waits for the server to hold it
 * and the screen to close.
 */
package com.garlelia.android.crew.ui.profile

import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.home.admin.AdminTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Admin tab's Edit on the organization header opens the profile; a new name saved there is the server's, and the saved screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class EditOrganizationProfileTest {

    @Test
    fun renamedOrganizationIsSaved() {
        val (home, recycler) = AdminTab.open()
        recycler.findViewById<View>(R.id.organization_name_edit).performClick()
        val screen = Robolectric.buildActivity(EditOrganizationProfileActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The edit is typed only after the stored name shows, so the typed text is what gets
        // saved.
        SignedIn.waitFor { screen.bindings.nameEditText.text.toString() == "Corner Cafe" }
        screen.bindings.nameEditText.setText("Corner Cafe & Bakery")
        // Saving waits for the header button to become enabled.
        SignedIn.waitFor { screen.findViewById<View>(R.id.header_primary_action_button).isEnabled }
        screen.findViewById<View>(R.id.header_primary_action_button).performClick()
        // Polls the server itself, not the screen, for the new name.
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getString("name") == "Corner Cafe & Bakery" }
        SignedIn.waitFor { screen.isFinishing }
    }
}
