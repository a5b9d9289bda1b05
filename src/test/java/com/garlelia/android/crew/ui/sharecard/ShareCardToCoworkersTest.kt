package com.garlelia.android.crew.ui.sharecard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import com.garlelia.android.crew.ui.share.ShareScreens
import com.garlelia.android.crew.ui.share.ShareScreens.held
import io.crew.home.inbox.InboxFragment
import io.crew.home.inbox.InboxItemViewHolder
import io.crew.tasks.TaskScreens.texts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A card shared to two coworkers makes a conversation with them, its first message the card: the new thread shows it, and it reaches both; it is on the sharer's Chats tab and opens.
 * A text, then the card, shared into a group of the two reach both (the thread named by them), and the card shared into Everyone shows there, reaching them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareCardToCoworkersTest {

    @Test
    fun cardSharedToTwoCoworkersShowsInTheNewThread() {
        SignedIn.signIn()
        val cardId = SignedIn.call("POST", "/cards", JSONObject().put("organizationId", SignedIn.organizationId).put("v1", JSONObject().put("layouts", JSONObject()
            .put("default", JSONObject().put("header", JSONObject().put("title", JSONObject().put("type", "PARAMETRIZED_TEXT").put("content", "Safety drill"))).put("body", JSONObject().put("elements", org.json.JSONArray())))))).getString("id")
        // two coworkers sign up on their own phones and join by the organization's join link (turned on as the owner does on the web)
        val link = SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        val coworkers = listOf("5550171" to "Grace Hopper", "5550172" to "Alan Turing").map { (phone, name) ->
            SignedIn.signInOnServer(phone)
            val id = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
            SignedIn.call("PATCH", "/users/$id", JSONObject().put("profile", JSONObject().put("fullName", name)))
            SignedIn.call("GET", "/organizations/join-links/" + link.substringAfterLast('/'))
            id
        }
        // Alan makes a group of him and Grace (Kitchen) on his phone
        SignedIn.call("POST", "/groups", JSONObject().put("name", "Kitchen").put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))
            .put("members", org.json.JSONArray().put(JSONObject().put("id", coworkers[0]).put("type", "USER"))).put("addCreator", true))
        val home = SignedIn.openHome()
        val sent = System.currentTimeMillis()
        // the card's share screen: the rows named picked (each coworker's), then Share; the thread it opens
        fun shareCard(vararg names: String): android.content.Intent {
            CrewLinkRouter2(home).open("/applications/cards/$cardId/share", Bundle())
            val shown = Robolectric.buildActivity(ShareCardActivity::class.java, shadowOf(home).nextStartedActivity).setup()
            val screen = shown.get()
            for (name in names) {
                var row: android.view.View? = null
                SignedIn.waitFor { screen.bindings.recycler.let { list -> list.measure(0, 0); list.layout(0, 0, 1080, 1920)
                    row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in texts(it) } }; row != null }
                row!!.performClick()
            }
            SignedIn.waitFor { screen.bindings.title.isShown }
            screen.bindings.title.performClick()
            var opened: android.content.Intent? = null
            SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { opened = it } != null }
            shown.pause() // as the thread opened over it pauses it
            return opened!!
        }
        var thread: android.content.Intent? = shareCard("Grace Hopper", "Alan Turing")
        // the new thread shows the card
        val opened = Robolectric.buildActivity(MessageListActivity::class.java, thread).setup().get()
        SignedIn.waitFor { OpenedDetails().rows(opened).any { "Safety drill" in texts(it) } }
        // it reaches both: the card's message (the server's own id, the time it was sent) is the last of each one's inbox entry of the thread
        val conversationId = thread!!.getStringExtra(MessageListActivity.EXTRA_CONVERSATION_ID)
        val message = held("messages").single { it.optJSONObject("conversationId")?.optString("id") == conversationId }
        assertEquals(cardId, message.getJSONObject("cardId").getString("id"))
        assertTrue(message.getString("id").isNotEmpty() && message.getLong("createdAt") >= sent)
        for (coworker in coworkers) {
            assertEquals(message.getString("id"), held("inbox-entries").single { it.getJSONObject("conversationId").getString("id") == conversationId
                && it.getJSONObject("userId").getString("id") == coworker }.getJSONObject("lastMessageId").getString("id"))
        }
        // the person who shared is a member: the new conversation is on their Chats tab, and a tap opens it
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val inbox = all(home.supportFragmentManager.fragments).first { it is InboxFragment }.requireView().findViewById<RecyclerView>(R.id.recycler)
        var row: InboxItemViewHolder.InboxEntryViewHolder? = null
        SignedIn.waitFor { inbox.measure(0, 0); inbox.layout(0, 0, 1080, 1920); row = (0 until inbox.childCount).map { inbox.getChildViewHolder(inbox.getChildAt(it)) }
            .filterIsInstance<InboxItemViewHolder.InboxEntryViewHolder>().firstOrNull { "Grace Hopper" in it.bindings.titleTextView.text }; row != null }
        row!!.bindings.entryContainer.performClick()
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { thread = it } != null }
        assertEquals(conversationId, Robolectric.buildActivity(MessageListActivity::class.java, thread).setup().get().activeConversationId)
        // a text shared into the group reaches both (the last message of each one's entry of its thread), which is named by them, not "You"
        fun lastFor(conversation: String?, user: String) = held("inbox-entries").singleOrNull { it.getJSONObject("conversationId").getString("id") == conversation
            && it.getJSONObject("userId").getString("id") == user }?.optJSONObject("lastMessageId")?.optString("id")
        val text = ShareScreens.share("Menu for Friday")
        ShareScreens.rowShowing(text, "Kitchen").performClick()
        SignedIn.waitFor { text.bindings.sendLabel.isShown }
        text.bindings.sendLabel.performClick()
        SignedIn.waitFor { shadowOf(text).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { thread = it } != null }
        val group = thread!!.getStringExtra(MessageListActivity.EXTRA_CONVERSATION_ID)
        val title = Robolectric.buildActivity(MessageListActivity::class.java, thread).setup().get().findViewById<android.widget.TextView>(R.id.message_list_title)
        SignedIn.waitFor { "Grace Hopper" in title.text && "Alan Turing" in title.text }
        val menu = held("messages").single { it.optJSONObject("conversationId")?.optString("id") == group }
        coworkers.forEach { assertEquals(menu.getString("id"), lastFor(group, it)) }
        // the card shared into the group's thread, then into Everyone: each shows there as a card row, the last of both coworkers' entries
        val inGroup = shareCard("Kitchen")
        assertEquals(group, inGroup.getStringExtra(MessageListActivity.EXTRA_CONVERSATION_ID))
        for (shared in listOf(inGroup, shareCard("Everyone"))) {
            val opened = Robolectric.buildActivity(MessageListActivity::class.java, shared).setup().get()
            SignedIn.waitFor { OpenedDetails().rows(opened).any { "Safety drill" in texts(it) } }
            val card = held("messages").last { it.optJSONObject("conversationId")?.optString("id") == opened.activeConversationId }
            assertEquals(cardId, card.getJSONObject("cardId").getString("id"))
            coworkers.forEach { assertEquals(card.getString("id"), lastFor(opened.activeConversationId, it)) }
        }
    }
}
