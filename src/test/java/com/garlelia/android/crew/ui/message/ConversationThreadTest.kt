package com.garlelia.android.crew.ui.message

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J6: the router's conversation route opens the thread screen on that conversation; the messages on the server show there, and a message typed there is sent and syncs back as sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ConversationThreadTest {

    @Test
    fun conversationRouteOpensTheThreadAndSends() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // made by another device of the person's (the message in the server's shape); a push then has the app sync
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("type", "GROUP")
            .put("organizationId", SignedIn.organizationId)
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", SignedIn.userId))
        SignedIn.call("POST", "/messages", JSONObject().put("text", "Welcome aboard").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "CONVERSATION").put("id", conversationId))
            .put("fromId", JSONObject().put("entityType", "USER").put("id", SignedIn.userId)))
        syncAsOnPush()
        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MessageListActivity::class.java.name, intent.component!!.className)
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        assertEquals(conversationId, thread.activeConversationId)
        // The message already on the server is in the thread's list (the adapter's items).
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).any { thread.listPresenter.getItemAt(it).message.text == "Welcome aboard" } }

        // Typing in the thread's composer and pressing send puts the message on the server.
        val row = thread.findViewById<ViewGroup>(R.id.message_list_compose_container).getChildAt(0) as ViewGroup
        (row.getChildAt(0) as EditText).setText("Lunch at noon")
        row.getChildAt(1).performClick()
        SignedIn.waitFor { get("/conversations/$conversationId/messages").contains("Lunch at noon") }
        // The server's copy syncs back into the thread: the row is the sent message (with the server's id), no longer pending.
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it).message }
            .any { it.text == "Lunch at noon" && !it.isPendingFromClient() && it.fromId?.id == SignedIn.userId } }
    }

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
