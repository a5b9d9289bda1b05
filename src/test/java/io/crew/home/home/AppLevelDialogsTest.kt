package io.crew.home.home

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import optin.OptInFragment

/**
 * The home shell's app-level dialogs, each from the data the code reads: the server's version check
 * (update), the service status page (service down), the version the app recorded at its last start (what's new), the organization's opt-in policy
 * (opt-in), its migration settings and modals (consent). The person's prompts (NPS, rate app) have their
 * own classes: after another signed-in test in the same process their dialog does not come.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AppLevelDialogsTest {

    private fun shownDialog(matches: (Dialog) -> Boolean): Dialog {
        var found: Dialog? = null
        SignedIn.waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && matches(it) }.also { found = it } != null }
        return found!!
    }

    @Test
    fun suggestedUpdateFromTheVersionCheckShowsTheUpdateDialog() {
        SignedIn.signIn()
        SignedIn.call("PUT", "/app/android/version-check", JSONObject().put("title", "Update Crew")
            .put("body", "A new version is out").put("upgradeLink", "https://play.google.com/store/apps").put("upgradeType", "SUGGESTED"))
        SignedIn.openHome()
        val dialog = shownDialog { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "A new version is out" }
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(android.R.id.message).visibility)
    }

    @Test
    fun downStatusPageShowsTheServiceDownDialog() {
        SignedIn.signIn()
        // the service status page, which the app config names, says the service is down
        SignedIn.call("PUT", "/service-status", JSONObject().put("status", "DOWN").put("statusPageUrlTitle", "Crew is down")
            .put("description", "We are working on it"))
        SignedIn.openHome()
        shownDialog { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "We are working on it" }
        SignedIn.call("DELETE", "/service-status")
    }

    @Test
    fun upgradeSinceTheRecordedVersionShowsWhatsNew() {
        SignedIn.signIn()
        // The installed version (8.6.5, as the manifest declares) over the version the app recorded at an earlier start.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putString("previousAppVersion", "8.5.2").commit()
        val home = SignedIn.openHome()
        home.shownFragment("whats_new")
    }

    @Test
    fun newOptInPolicyShowsThePanelAndItsDialog() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("currentOptInPolicy",
            JSONObject().put("optInPolicyId", "policy-2").put("title", "Accept the new shift rules")))
        val home = SignedIn.openHome()
        val panel = home.findViewById<View>(R.id.opt_in_container)
        SignedIn.waitFor { panel.visibility == View.VISIBLE }
        assertEquals("Accept the new shift rules", home.bindings.optInPolicy.description.text.toString())
        home.bindings.optInPolicy.confirmButton.performClick()
        // I agree (once the policy has loaded): the panel closes, the tabs show, and the server holds the acceptance the next start reads
        val optIn = home.shownFragment("opt_in") as OptInFragment
        SignedIn.waitFor { optIn.bindings.acknowledge.isEnabled }
        optIn.bindings.acknowledge.performClick()
        SignedIn.waitFor { panel.visibility == View.GONE && home.bindings.tabLayout.visibility == View.VISIBLE }
        assertTrue(SignedIn.call("GET", "/login/essentials").getJSONArray("membershipMetadatas").toString().contains("\"lastAcceptedOptInPolicyId\":\"policy-2\""))
    }

    @Test
    fun ownerMigrationSettingsShowTheConsentDialog() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("settings", JSONObject().put("sqMigration",
            JSONObject().put("ownerUserId", SignedIn.userId).put("showOwnerMigrationModal", true))))
        SignedIn.call("PUT", "/organizations/${SignedIn.organizationId}/migration-details", JSONObject()
            .put("ownerMigrationModal", JSONObject().put("title", "Move your team").put("body", "<p>Join</p>")))
        SignedIn.openHome()
        // The owner's modal, with the server's title and its next button.
        val dialog = shownDialog { it.findViewById<TextView>(R.id.migration_text_header)?.text?.toString() == "Move your team" }
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.migration_primary_button).visibility)
    }
}
