package com.garlelia.android.crew.ui.message

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.availability.Wizard
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import com.garlelia.android.crew.ui.share.ShareScreens
import com.garlelia.android.crew.ui.share.ShareScreens.held
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The new-conversation link opens the thread with its recipients chooser: coworkers found by part of their name and
 * picked are the conversation a message sent there makes (and, picked again, open it); the new-announcement link's text goes
 * to the organization's announcements conversation. (Their own class: LinkRoutingTest's logout ends the session of the tests
 * after it, and DirectMessageTest's Coworkers tab waits past its time after another thread in its class.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class NewMessageLinksTest {

    @Test
    fun newConversationLinkSendsToTheCoworkersPicked() {
        SignedIn.signIn()
        val grace = Wizard.member(SignedIn.organizationId, "Grace Hopper")
        val alan = Wizard.member(SignedIn.organizationId, "Alan Turing")
        val home = SignedIn.openHome()
        fun opened() = Robolectric.buildActivity(MessageListActivity::class.java,
            home.apply { openRouterLink(RouteType.NEW_CONVERSATION.mFormattableFormat.format(SignedIn.organizationId)) }.let { shadowOf(it).nextStartedActivity }).setup().get()
        // part of a name typed lists the coworkers it matches; one tapped shows as chosen (a chip of the first name)
        fun pick(thread: MessageListActivity, typed: String, name: String) {
            thread.findViewById<EditText>(R.id.searchButtonInMessageList).setText(typed)
            var row: View? = null
            SignedIn.waitFor { laidOut(thread); row = views(thread.findViewById(R.id.message_list_layout_search_recycler_view))
                .firstOrNull { it is TextView && it.text.toString() == name && it.isShown }; row != null }
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            SignedIn.waitFor { laidOut(thread); views(thread.findViewById(R.id.message_list_layout_to_recycler_view))
                .any { it is TextView && it.text.toString() == name.substringBefore(' ') && it.isShown && it.width > 0 } }
        }
        fun send(thread: MessageListActivity, text: String): String {
            thread.findViewById<EditText>(R.id.message_compose).setText(text)
            val send = thread.findViewById<View>(R.id.message_compose_send)
            SignedIn.waitFor { send.visibility == View.VISIBLE }
            send.performClick()
            var message: JSONObject? = null
            SignedIn.waitFor { message = held("messages").firstOrNull { it.optString("text") == text }; message != null }
            return message!!.optJSONObject("conversationId")?.getString("id") ?: message!!.getString("conversationId")
        }
        fun toArea(thread: MessageListActivity) = (thread.findViewById<View>(R.id.searchButtonInMessageList).parent as View).visibility
        fun shows(thread: MessageListActivity, text: String) = OpenedDetails().let { s -> s.rows(thread).any { text in s.texts(it) } }
        // Grace alone picked and Send make our direct conversation; picked alone again, it shows under the to-area (which
        // stays, with her chip, until the send) and Send puts the message in it, no new one
        val direct = opened().let { pick(it, "hop", "Grace Hopper"); send(it, "Hi Grace") }
        val alone = opened()
        pick(alone, "hop", "Grace Hopper")
        SignedIn.waitFor { alone.activeConversationId == direct && shows(alone, "Hi Grace") }
        assertEquals(View.VISIBLE, toArea(alone))
        assertEquals(direct, send(alone, "See you"))
        SignedIn.waitFor { toArea(alone) == View.GONE }
        // Grace's messages in other conversations show no row while nobody is picked, nor once the two picked hold none
        val everyone = SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("everyoneConversationId").getString("id")
        fun posted(conversation: String, text: String) { SignedIn.call("POST", "/messages", JSONObject().put("text", text).put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversation)).put("fromId", JSONObject().put("entityType", "user").put("id", grace)))
            OpenedDetails().syncAsOnPush(); shadowOf(android.os.Looper.getMainLooper()).idle() }
        // with Grace picked her conversation shows (the title opens its details); Alan picked as well, it no longer does, nor does the title open it
        val both = opened()
        posted(everyone, "Compost delivery is at the north gate")
        assertEquals(0, OpenedDetails().rows(both).size)
        pick(both, "hop", "Grace Hopper")
        SignedIn.waitFor { both.activeConversationId == direct && shows(both, "Hi Grace") }
        both.findViewById<View>(R.id.message_list_title).performClick()
        assertEquals(direct, shadowOf(both).nextStartedActivity.getStringExtra("entityId"))
        pick(both, "tur", "Alan Turing")
        SignedIn.waitFor { !shows(both, "Hi Grace") }
        posted(direct, "Running late")
        assertEquals(0, OpenedDetails().rows(both).size)
        both.findViewById<View>(R.id.message_list_title).performClick()
        assertEquals(null, generateSequence { shadowOf(both).nextStartedActivity }.firstOrNull { it.hasExtra("entityId") })
        // Send then makes one conversation of the three, with the message; the thread switches to it and the to-area (chips, Search,
        // coworkers) goes
        val conversationId = send(both, "Lunch at noon?")
        assertEquals(setOf(SignedIn.userId, grace, alan), held("memberships").filter { it.optJSONObject("conversationId")?.optString("id") == conversationId }
            .map { it.getJSONObject("toId").getString("id") }.toSet())
        SignedIn.waitFor { both.activeConversationId == conversationId && shows(both, "Lunch at noon?") }
        assertEquals(View.GONE, toArea(both))
        // the same two picked again open that conversation, with its message
        val again = opened()
        pick(again, "hop", "Grace Hopper")
        pick(again, "tur", "Alan Turing")
        SignedIn.waitFor { again.activeConversationId == conversationId && OpenedDetails().let { s -> s.rows(again).any { "Lunch at noon?" in s.texts(it) } } }
        // the chooser's Everyone row opens the organization's everyone conversation
        val third = opened()
        SignedIn.waitFor { laidOut(third); views(third.findViewById(R.id.message_list_layout_all_contacts_recycler_view)).firstOrNull { it is TextView && it.text.toString() == "Everyone" }
            ?.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick() } != null }
        SignedIn.waitFor { third.activeConversationId == everyone }
    }

    @Test
    fun announcementLinkReachesEachMembersChats() {
        SignedIn.signIn()
        val grace = Wizard.member(SignedIn.organizationId, "Grace Hopper")
        val home = SignedIn.openHome()
        home.openRouterLink(RouteType.NEW_ANNOUNCEMENT.mFormattableFormat.format(SignedIn.organizationId))
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("Announcements", thread.findViewById<TextView>(R.id.message_list_title).text.toString())
        assertEquals(thread.getString(R.string.send_an_announcement), thread.findViewById<EditText>(R.id.message_compose).hint.toString())
        assertEquals(View.GONE, (thread.findViewById<View>(R.id.searchButtonInMessageList).parent as View).visibility)
        thread.findViewById<EditText>(R.id.message_compose).setText("Closed on Monday")
        val send = thread.findViewById<View>(R.id.message_compose_send)
        SignedIn.waitFor { send.visibility == View.VISIBLE }
        send.performClick()
        // the organization's announcements conversation holds it, in each member's Chats
        val announcements = SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("announcementsConversationId").getString("id")
        for (member in listOf(SignedIn.userId, grace)) {
            SignedIn.waitFor { held("inbox-entries").any { it.getJSONObject("userId").getString("id") == member
                && it.getJSONObject("conversationId").getString("id") == announcements && it.optString("previewText") == "Closed on Monday" } }
        }
    }

    private fun laidOut(activity: android.app.Activity) = activity.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
