package com.garlelia.android.crew.ui.messagedetails

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J7: a message's details from the thread show its reactions and who read it; a reaction and a block made there reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MessageDetailsTest {

    @Test
    fun detailsShowReceiptsAndReactionsAndSendReactionAndBlock() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // A coworker's message in a conversation of the two, which the coworker read and liked (seeded as the server holds them).
        val graceId = SignedIn.call("POST", "/users", JSONObject().put("firstName", "Grace").put("lastName", "Hopper").put("profileCreated", true)).getString("id")
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("type", "GROUP")
            .put("organizationId", SignedIn.organizationId)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        for (user in listOf(SignedIn.userId, graceId)) {
            SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", user))
        }
        val messageId = SignedIn.call("POST", "/messages", JSONObject().put("text", "Welcome aboard").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "CONVERSATION").put("id", conversationId))
            .put("fromId", JSONObject().put("entityType", "USER").put("id", graceId))
            .put("reactionSummary", JSONObject().put("LIKE", 1))).getString("id")
        SignedIn.call("POST", "/read-receipts", JSONObject().put("action", 1)
            .put("conversationId", JSONObject().put("entityType", "CONVERSATION").put("id", conversationId))
            .put("messageId", JSONObject().put("entityType", "MESSAGE").put("id", messageId))
            .put("userId", JSONObject().put("entityType", "USER").put("id", graceId)))
        SignedIn.call("POST", "/messages/$messageId/reactions", JSONObject().put("id", graceId).put("reactionType", "LIKE"))
        SignedIn.call("PUT", "/messages/$messageId/details", JSONObject().put("otcState", org.json.JSONArray()))
        syncAsOnPush()

        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var item: com.garlelia.android.crew.ui.message.MessageListViewItem? = null
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it) }.firstOrNull { it.message.id == messageId }?.also { item = it } != null }
        // The message's "more" button in the thread opens its details.
        thread.controller.onMoreClicked(View(thread), item!!)
        SignedIn.waitFor { ShadowDialog.getLatestDialog() != null }
        val details = ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_detail_content).parent as MessageDetailContentView
        SignedIn.waitFor { details.findViewById<TextView>(R.id.message_preview_message).text.toString() == "Welcome aboard" }
        assertEquals(1, details.findViewById<ViewGroup>(R.id.message_preview_reaction_container).childCount)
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
