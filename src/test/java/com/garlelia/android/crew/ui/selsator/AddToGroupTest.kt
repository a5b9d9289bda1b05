package com.garlelia.android.crew.ui.selsator

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import app.config2.AppConfig2
import app.config2.getAccessToken
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J13: the add-to-group route lists the organization's coworkers; a picked one is added as third coworker to the group on the server, and to a conversation as its member. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AddToGroupTest {

    @Test
    fun aPickedCoworkerIsAddedToTheGroup() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", grace)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", grace).put("entityType", "user")).put("isAdmin", false))
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "Baristas").put("memberIds", JSONArray().put(SignedIn.userId))
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        // the group already has two coworkers; Grace comes as the third
        val two = listOf("Alan Turing", "Katherine Johnson").map { SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", it))).getString("id") }
        SignedIn.call("POST", "/groups/$group/memberships", JSONObject().put("members", JSONArray(two.map { JSONObject().put("id", it).put("type", "USER") })))
        fun addGrace(route: String) {
            CrewLinkRouter2(home).open(route)
            val screen = Robolectric.buildActivity(AddToGroupOrConversationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            val list = screen.bindings.itemList
            var row: View? = null
            SignedIn.waitFor(20) {
                list.measure(0, 0); list.layout(0, 0, 1000, 4000)
                row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.coworker_entry_name_text)?.text == "Grace Hopper" }
                row != null
            }
            // laid out on a phone's screen, the search field and the list lie under the header
            screen.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            val search = screen.bindings.footerBinding.searchEditText
            val y = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
            assertTrue("header ends y${y(screen.bindings.headerBinding.root) + screen.bindings.headerBinding.root.height}, search y${y(search)} (${search.height} high), list y${y(list)}",
                search.height > 0 && y(search) >= y(screen.bindings.headerBinding.root) + screen.bindings.headerBinding.root.height && y(list) >= y(search) + search.height)
            // the screen's own header is on top, with no second bar above it
            assertTrue("header at y${y(screen.bindings.headerBinding.root)}", y(screen.bindings.headerBinding.root) == 0)
            row!!.performClick()
            SignedIn.waitFor { screen.bindings.emptyText.isShown }
            screen.bindings.emptyText.performClick() // the "Add" button a pick shows
        }
        addGrace("/internal/groups/$group/add")
        SignedIn.waitFor { held("/groups/$group/memberships").let { members -> (two + grace).all { members.contains(it) } } }
        // the same for a conversation the person is in: Grace becomes its member
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("type", "GROUP").put("addCreator", true)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        addGrace("/internal/conversations/$conversation/add")
        SignedIn.waitFor { held("/conversations/$conversation/memberships").contains(grace) }
    }

    /** A list the server holds, read as the person's other device would. */
    private fun held(path: String): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}
