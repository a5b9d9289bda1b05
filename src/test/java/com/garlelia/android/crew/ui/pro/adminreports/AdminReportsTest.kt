package com.garlelia.android.crew.ui.pro.adminreports

import android.view.View
import android.widget.EditText
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.pro.SydaToSettingsActivity
import io.crew.home.admin.AdminTab
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J27: from the Admin tab (Manage Crew Pro, report recipients) an admin adds two report addresses; an invalid one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AdminReportsTest {

    @Test
    fun twoRecipientsReachTheServerAndAnInvalidAddressIsRefused() {
        val (home, recycler) = AdminTab.open()
        recycler.findViewById<View>(R.id.button_text).performClick()
        val pro = Robolectric.buildActivity(SydaToSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        pro.findViewById<View>(R.id.crew_pro_settings_email_activity_reports_configuration).performClick()
        val screen = Robolectric.buildActivity(AdminReportsEmailAddressesActivity::class.java, shadowOf(pro).nextStartedActivity).setup().get()
        val input = screen.findViewById<EditText>(R.id.admin_reports_email_input)
        val add = screen.findViewById<View>(R.id.admin_reports_email_add)

        input.setText("not-an-address")
        assertFalse(add.isEnabled)
        add.performClick()
        for (email in listOf("owner@cornercafe.com", "books@cornercafe.com")) {
            input.setText(email)
            add.performClick()
            SignedIn.waitFor { input.text.isEmpty() && input.isEnabled }
        }
        assertEquals(listOf("owner@cornercafe.com", "books@cornercafe.com"), recipients())
    }

    /** The addresses the server holds for the organization (a list, which SignedIn.call does not read). */
    private fun recipients(): List<String> {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/organizations/${SignedIn.organizationId}/admin-reports-email-addresses")
            .header("Authorization", auth).build()
        val list = JSONArray(OkHttpClient().newCall(request).execute().use { it.body!!.string() })
        return (0 until list.length()).map { list.getJSONObject(it).getString("email") }
    }
}
