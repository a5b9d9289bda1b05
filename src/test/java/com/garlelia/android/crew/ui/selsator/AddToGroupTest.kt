package com.garlelia.android.crew.ui.selsator

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListActivity
import app.details.MemberDetailFragment
import io.crew.android.details.EntityDetailActivity
import io.crew.android.details.base.DetailViewItemType
import app.config2.AppConfig2
import app.config2.getAccessToken
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The add-to-group route lists the organization's coworkers; a picked one is added as third coworker to the group on the server, and to a conversation as its member.
 * A conversation's add screen, from its link or from its details (Add coworkers), stays open until the pick is added; it closes when a coworker deletes the conversation.
 */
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
        fun addGrace(route: String?, started: () -> Intent = { shadowOf(home).nextStartedActivity }) {
            route?.let { CrewLinkRouter2(home).open(it) }
            val screen = Robolectric.buildActivity(AddToGroupOrConversationActivity::class.java, started()).setup().get()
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
            assertFalse("the add screen closes before a pick", screen.isFinishing)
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
        // a conversation's details (its thread's title) → Add coworkers: Grace added there is on the server and in the details
        val shift = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Morning shift").put("type", "GROUP").put("addCreator", true)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        CrewLinkRouter2(home).open("/conversations/$shift")
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        thread.findViewById<View>(R.id.message_list_title).performClick()
        val details = Robolectric.buildActivity(EntityDetailActivity::class.java, shadowOf(thread).nextStartedActivity).setup().get()
        val rows = (details.supportFragmentManager.fragments.first().childFragmentManager.fragments.first() as MemberDetailFragment).bindings.recyclerView
        val addRow = { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { rows.getChildViewHolder(it).itemViewType == DetailViewItemType.ADD_COWORKERS.ordinal } }
        SignedIn.waitFor { addRow() != null }
        // its Add coworkers row opens the add screen (past the permission request the details make)
        val fromDetails = { addRow()!!.performClick(); var next: Intent? = null
            SignedIn.waitFor { next = shadowOf(details).nextStartedActivity; next?.component?.className == AddToGroupOrConversationActivity::class.java.name }; next!! }
        addGrace(null, fromDetails)
        SignedIn.waitFor { held("/conversations/$shift/memberships").contains(grace) }
        SignedIn.waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); io.crew.tasks.TaskScreens.texts(rows).contains("Grace Hopper") }
        // the add screen opened again stays open until a coworker deletes the conversation on the web, and then closes
        val open = Robolectric.buildActivity(AddToGroupOrConversationActivity::class.java, fromDetails()).setup().get()
        SignedIn.waitFor { open.bindings.itemList.let { it.measure(0, 0); it.layout(0, 0, 1000, 4000); it.childCount > 0 } }
        assertFalse(open.isFinishing)
        SignedIn.signInOnServer("5550142")
        SignedIn.call("DELETE", "/conversations/$shift")
        SignedIn.waitFor { open.isFinishing }
    }

    /** A list the server holds, read as the person's other device would. */
    private fun held(path: String): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}
