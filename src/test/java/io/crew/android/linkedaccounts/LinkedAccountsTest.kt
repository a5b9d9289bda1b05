/*
 * Drives the linked-accounts screen against the test server. The test signs in, sets the user's
 * profile name and the organization name over the API, waits until both rows reach the app
 * database, and seeds one linked account with a direct PUT. It then launches the activity the
 * router starts, checks the layout and unlinks the account through the confirmation dialog. After
 * that, both the screen and the server list must be empty.
 */
package io.crew.android.linkedaccounts

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.json.JSONObject
import org.json.JSONArray
import android.content.DialogInterface
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The coworker option "view linked accounts" opens the person's linked accounts, headed by their name; one is unlinked there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class LinkedAccountsTest {

    @Test
    fun linkedAccountsShowThePerson() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // The person's user (with the profile name the server keeps on it) and organization reach the database as the server's changes stream in.
        val users = appDatabase().userDao()
        val organizations = appDatabase().organizationDao()
        // Every evaluation of the block re-sends both PATCHes, pauses, then checks both rows, so
        // the changes are issued again each time waitFor runs the block.
        SignedIn.waitFor(30) {
            SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("profile", JSONObject().put("fullName", "Ada Lovelace")))
            SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("name", "Corner Cafe"))
            Thread.sleep(300)
            // The lookups run on a new single-thread executor and block on get(), which keeps
            // database calls off the test thread.
            Executors.newSingleThreadExecutor().submit<Boolean> { users.findById(SignedIn.userId) != null && organizations.findById(SignedIn.organizationId) != null }.get()
        }
        // the person's account linked from a payroll add-on, as the server lists it
        val linked = "/organizations/${SignedIn.organizationId}/memberships/users/${SignedIn.userId}/linked-accounts"
        put(linked, JSONArray().put(JSONObject().put("name", "A. Lovelace").put("source", "ADP").put("sourceTitle", "ADP")
            .put("fromId", JSONObject().put("id", "adp-77").put("entityType", "organizationAddOn")).put("facts", JSONObject())))
        home.openRouterLink(RouteType.INTERNAL_APP_ORG_USER_LINKED_ACCOUNTS.mFormattableFormat.format(SignedIn.organizationId, SignedIn.userId))
        var next: Intent? = null
        // Each polled intent is stored in next, and waiting ends once one names a component, so
        // next then holds that intent.
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.also { next = it }?.component != null }
        // Robolectric only records the started intent, so the activity is built from it and run
        // through setup here.
        val screen = Robolectric.buildActivity(LinkedAccountsActivity::class.java, next).setup().get()
        SignedIn.waitFor { texts(screen.window.decorView).contains("Ada Lovelace") }

        // its unlink button, confirmed, unlinks it on the server, and the screen no longer lists it
        val title = screen.getString(R.string.linked_accounts_source_title, "A. Lovelace", "ADP")
        SignedIn.waitFor { texts(screen.window.decorView).contains(title) }
        // laid out at 1080x1920, the account reads under the linked accounts heading
        screen.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        val heading = find(screen.window.decorView, screen.getString(R.string.linked_accounts_linked_to))
        // Window y plus height gives the heading's bottom edge, which must not pass the row
        // title's top; a zero width means the heading was never laid out.
        assertEquals(true, heading != null && heading.width > 0 && y(heading) + heading.height <= y(find(screen.window.decorView, title)!!))
        (find(screen.window.decorView, title)!!.parent as View).findViewById<View>(R.id.unlink).performClick()
        // The click above looks up the unlink button in the title's direct parent, so the title
        // and the button must stay siblings in the row layout.
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming through the positive button must drop the row from the screen.
        SignedIn.waitFor { !texts(screen.window.decorView).contains(title) }
        // get returns the raw body, so after the unlink the server must write the empty list
        // exactly as [].
        assertEquals("[]", get(linked))
    }

    /**
     * Index 1 of the location array is the vertical position within the window.
     */
    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * Searches depth-first in child order; the first TextView whose whole text equals the string
     * wins.
     */
    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /**
     * The header is the CREW scheme followed by the credential id, a dot and the access token, all
     * read from the signed-in app.
     */
    private fun request(path: String) = Request.Builder().url(InstalledApplication.server.url() + path)
        .header("Authorization", "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken())

    /**
     * The response is closed unread; OkHttp does not throw on an error status, so a failed PUT
     * shows up only in later checks.
     */
    private fun put(path: String, list: JSONArray) = OkHttpClient().newCall(request(path)
        .put(list.toString().toRequestBody("application/json".toMediaType())).build()).execute().close()

    private fun get(path: String) = OkHttpClient().newCall(request(path).build()).execute().use { it.body!!.string() }

    /**
     * Collects every TextView's text in tree order; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The database of the app this test started (the app's own singletons may still hold an earlier test's). */
    private fun appDatabase() = com.garlelia.android.crew.Application.getInstance().component.let { c ->
        c.javaClass.getDeclaredField("provideCrewDatabaseProvider").apply { isAccessible = true }.get(c) as javax.inject.Provider<*>
    }.get() as io.crew.android.persistence.sqlite.CrewDatabase
}
