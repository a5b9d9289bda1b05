package io.crew.home.home

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import privacy.PrivacyPolicyFragment

/** When the server's app config carries a privacy policy update the person has not acknowledged, the home shell shows the policy dialog with its title; I agree records it and closes the dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PrivacyPolicyPromptTest {

    @Test
    fun unacknowledgedPolicyUpdateShowsThePolicyDialog() {
        SignedIn.signIn()
        SignedIn.call("POST", "/app", JSONObject().put("id", "config").put("privacyPolicyUpdate",
            JSONObject().put("updatedAt", 150).put("title", "Our privacy policy changed").put("body", "Please read it")))
        val home = SignedIn.openHome()
        var dialog: PrivacyPolicyFragment? = null
        SignedIn.waitFor { (home.supportFragmentManager.findFragmentByTag("privacy") as PrivacyPolicyFragment?)?.takeIf { it.isResumed }.also { dialog = it } != null }
        assertEquals("Our privacy policy changed", dialog!!.bindings.title.text.toString())
        // I agree records the acknowledgement on the server (what the next start reads) and the dialog closes
        dialog!!.bindings.acknowledge.performClick()
        SignedIn.waitFor { !dialog!!.isAdded }
        assertTrue(SignedIn.call("GET", "/users/${SignedIn.userId}").optLong("lastPrivacyPolicyAcknowledgedAt") > 150)
    }
}
