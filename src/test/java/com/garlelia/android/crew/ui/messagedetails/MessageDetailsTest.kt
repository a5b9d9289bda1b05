package com.garlelia.android.crew.ui.messagedetails

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.google.android.material.tabs.TabLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** J7: a message's details from the thread show its reactions and who read it; a reaction and a block made there reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MessageDetailsTest {

    @Test
    fun detailsShowReceiptsAndReactionsAndSendReactionAndBlock() {
        SignedIn.signIn()
        // The app's settings on the server (the reaction options are the app's own defaults).
        SignedIn.call("POST", "/app", JSONObject().put("id", "config"))
        val home = SignedIn.openHome()
        // A coworker's message in a conversation of the two, which the coworker read and liked (seeded as the server holds them).
        val graceId = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")).put("profileCreated", true)).getString("id")
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("type", "GROUP").put("settings", JSONObject().put("allowTranslation", true))
            .put("organizationId", SignedIn.organizationId)
            .put("parentId", JSONObject().put("entityType", "organization").put("id", SignedIn.organizationId))).getString("id")
        for (user in listOf(SignedIn.userId, graceId)) {
            SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", user)
                .put("fromId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("toId", JSONObject().put("entityType", "user").put("id", user)))
        }
        val messageId = SignedIn.call("POST", "/messages", JSONObject().put("text", "Welcome aboard").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
            .put("fromId", JSONObject().put("entityType", "user").put("id", graceId))
            .put("reactionSummary", JSONObject().put("LIKE", 1))).getString("id")
        SignedIn.call("POST", "/receipts", JSONObject().put("action", 1)
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
            .put("messageId", JSONObject().put("entityType", "message").put("id", messageId))
            .put("userId", JSONObject().put("entityType", "user").put("id", graceId)))
        SignedIn.call("POST", "/messages/$messageId/reactions", JSONObject().put("id", graceId).put("reactionType", "LIKE"))
        SignedIn.call("PUT", "/messages/$messageId/translations", JSONObject().put("messageId", messageId).put("language", "es").put("translatedText", "Bienvenido a bordo"))
        SignedIn.call("PUT", "/messages/$messageId/details", JSONObject().put("otcState", JSONArray()))
        syncAsOnPush()

        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var item: MessageListViewItem? = null
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it) }.firstOrNull { it.message.id == messageId }?.also { item = it } != null }
        // The message row's "more" (MessageViewHolder calls MessageListItemListener.onMoreClicked) opens its details.
        thread.controller.onMoreClicked(View(thread), item!!)
        SignedIn.waitFor { ShadowDialog.getLatestDialog() != null }
        val details = ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_detail_content).parent as MessageDetailContentView
        SignedIn.waitFor { details.findViewById<TextView>(R.id.message_preview_message).text.toString() == "Welcome aboard" }
        assertEquals(1, details.findViewById<ViewGroup>(R.id.message_preview_reaction_container).childCount)

        // "Details": the tabs count who read it, and the reactions tab names who reacted.
        details.findViewById<View>(R.id.message_details_more_details_light).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) != null }
        val tabs = details.findViewById<TabLayout>(R.id.message_details_tab_layout)
        SignedIn.waitFor { tabs.getTabAt(0)!!.text.toString() == "Read 1" }
        tabs.getTabAt(2)!!.select()
        val pages = details.findViewById<ViewPager>(R.id.message_details_view_pager)
        SignedIn.waitFor { texts(pages.findViewWithTag(2)).contains("Grace Hopper") }
        assertTrue(texts(pages.findViewWithTag(0)).contains("Grace Hopper"))

        // Back on the message, a reaction picked there reaches the server.
        details.findViewById<View>(R.id.message_details_page_dismiss).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) == null && texts(details).contains("Action thanks") }
        (textView(details, "Action thanks").parent as View).performClick()
        SignedIn.waitFor { get("/messages/$messageId/reactions").let { it.contains(SignedIn.userId) && it.contains("THANKS") } }

        // "Translate" shows the message beside the translation the server gives.
        SignedIn.waitFor { texts(details).contains("Translate") }
        textView(details, "Translate").performClick()
        SignedIn.waitFor { texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Welcome aboard", "Bienvenido a bordo")) }
        textView(ShadowDialog.getLatestDialog().window!!.decorView, "Done").performClick()

        // Blocking the sender, once confirmed, reaches the server.
        textView(details, "Block").performClick()
        SignedIn.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { get("/users/${SignedIn.userId}/relationships/users/$graceId").contains("\"ACTIVE\"") }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    private fun textView(v: View, text: String): View = views(v).first { it is TextView && it.text.toString() == text }

    private fun get(path: String): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** The sync a push starts (PushListenerService.submitSync): the app fetches the entity events it lacks. */
    private fun syncAsOnPush() {
        var done = false
        EntityEventsFetcher().fetchEntityEvents(object : PushListenerService.FinishCallback {
            override fun onFinish() { done = true }
        })
        SignedIn.waitFor { done }
    }
}
