/*
 * Signs in and creates two named conversations on the server, then opens personal settings through
 * an internal router link and the export screen from its button. It clicks each conversation's row
 * in the export fragment's list and opens the export dialog through the fragment's menu handler.
 * After an email address is confirmed, the test waits for the success text. It then asks the
 * server directly, with the app's own credential, for each conversation's exports. The next helper
 * moves from one activity to the one it started, and texts finds rows by their visible text.
 */
package io.crew.android.conversationexport

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.view.View
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.profile.PersonalSettingsActivity
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.json.JSONArray
import app.config2.AppConfig2
import app.config2.getAccessToken
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the settings, the person picks two conversations to export and the server gets an export request for each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ConversationExportTest {

    /**
     * Takes the intent the previous activity started and fails unless it targets the expected
     * class, then builds and sets up that activity. Each call pops one intent from the shadow's
     * queue, so the calls must follow the order the screens were started.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The export requests the server holds for conversation [id]. */
    private fun exports(id: String): List<JSONObject> {
        // The header joins the scheme word, the app's credential id and its access token with a
        // dot, so the request acts as the signed-in person.
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/conversations/$id/exports").header("Authorization", auth).build()
        // use closes the response once its body has been read as a JSON array, one object per
        // export.
        val list = OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
        return (0 until list.length()).map { list.getJSONObject(it) }
    }

    @Test
    fun exportsTwoPickedConversations() {
        SignedIn.signIn()
        val ids = listOf("Morning crew", "Night crew").map { SignedIn.call("POST", "/conversations", JSONObject().put("name", it)).getString("id") }
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)
        val settings = next(home, PersonalSettingsActivity::class.java)
        settings.findViewById<View>(R.id.user_settings_export_conversations).performClick()
        val export = next(settings, ConversationExportActivity::class.java)
        val fragment = export.supportFragmentManager.fragments.single() as ConversationExportFragment
        val list = fragment.bindings.conversationList
        for (name in listOf("Morning crew", "Night crew")) {
            var row: View? = null
            // Each poll measures and lays the list out by hand, since nothing draws it between
            // checks. It takes the first child whose texts include the name and stops once that
            // row exists.
            SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in texts(it) }; row != null }
            row!!.performClick()
        }
        // A RoboMenuItem carrying the export id is passed straight to the fragment's handler, with
        // no options menu inflated.
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.conversation_export_menu))
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.email).setText("ada@example.com")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val success = export.getString(R.string.conversation_export_success)
        // The whole window's decor view is searched, so the success text is found wherever the
        // screen shows it.
        SignedIn.waitFor { success in texts(export.window.decorView) }
        // each conversation's export request, as the server holds it
        for (id in ids) assertEquals("ada@example.com", exports(id).single().getString("emailAddress"))
    }
}
