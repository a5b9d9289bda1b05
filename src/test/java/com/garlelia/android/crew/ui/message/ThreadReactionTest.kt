package com.garlelia.android.crew.ui.message

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J6 reactions: a message's reactions button in the thread offers the reactions, and the one picked reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadReactionTest {

    @Test
    fun reactionPickedInTheThreadReachesTheServer() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        val graceId = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("type", "GROUP")
            .put("organizationId", SignedIn.organizationId)
            .put("parentId", JSONObject().put("entityType", "organization").put("id", SignedIn.organizationId))).getString("id")
        val messageId = SignedIn.call("POST", "/messages", JSONObject().put("text", "Welcome aboard").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
            .put("fromId", JSONObject().put("entityType", "user").put("id", graceId))).getString("id")
        syncAsOnPush()
        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var item: MessageListViewItem? = null
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it) }.firstOrNull { it.message.id == messageId }?.also { item = it } != null }

        // The row's reactions button (MessageViewHolder calls MessageListItemListener.onReactionsClicked).
        thread.controller.onReactionsClicked(item!!)
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).containsAll(listOf("Welcome aboard", "Like")) } == true }
        (views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "Like" }.parent as View).performClick()
        SignedIn.waitFor { get("/messages/$messageId/reactions").let { it.contains(SignedIn.userId) && it.contains("\"LIKE\"") } }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }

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
