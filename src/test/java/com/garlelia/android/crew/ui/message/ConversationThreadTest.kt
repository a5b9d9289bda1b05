package com.garlelia.android.crew.ui.message

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import okhttp3.OkHttpClient
import okhttp3.Request
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The router's conversation route opens the thread screen on that conversation; the messages on the server show there, and a message typed there, with a coworker mentioned, is sent and syncs back as sent; a blank one is not sent; a GIF picked from the GIF search is sent. Opened, it shows no idle Search row and the composer's hint; an empty conversation keeps its composer at the bottom. */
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
        val graceId = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        for (user in listOf(SignedIn.userId, graceId)) {
            SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", user)
                .put("fromId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("toId", JSONObject().put("entityType", "user").put("id", user)))
        }
        val welcome = SignedIn.call("POST", "/messages", JSONObject().put("text", "Welcome aboard").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "CONVERSATION").put("id", conversationId))
            .put("fromId", JSONObject().put("entityType", "USER").put("id", SignedIn.userId))).getString("id")
        syncAsOnPush()
        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MessageListActivity::class.java.name, intent.component!!.className)
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()
        assertEquals(conversationId, thread.activeConversationId)
        // The message already on the server shows in the thread's list.
        SignedIn.waitFor { OpenedDetails().let { screen -> screen.rows(thread).any { screen.texts(it).contains("Welcome aboard") } } }
        // Laid out at 1080x1920, a conversation shows no to-area (a new message's title, Search and coworkers): its list starts right under the header's title.
        thread.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        (thread.findViewById<View>(R.id.searchButtonInMessageList).parent as View).let { assertEquals(true, !it.isShown && thread.findViewById<View>(R.id.message_list_recycler_view).top == thread.findViewById<View>(R.id.message_list_title).bottom) }
        // A thread with messages does not say it has none.
        assertEquals(false, thread.findViewById<View>(R.id.message_list_empty).isShown)
        // No idle Search row under the header; the composer, just opened, reads its hint on its line and in its input.
        assertEquals(false, thread.findViewById<View>(R.id.search_header_edit_text).isShown)
        assertEquals(listOf("Send a message", "Send a message"), listOf(thread.findViewById<TextView>(R.id.message_compose_collapsed_text).text.toString(),
            thread.findViewById<EditText>(R.id.message_compose).hint?.toString()))

        // A blank message can't be sent (MessageComposeController.hasValidContent): no send button, and Enter does nothing.
        val input = thread.findViewById<EditText>(R.id.message_compose)
        val send = thread.findViewById<View>(R.id.message_compose_send)
        input.setText("   ")
        assertEquals(View.GONE, send.visibility)
        input.onKeyPreIme(KeyEvent.KEYCODE_ENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))

        // Typing "@Gra" offers the conversation's coworker; picking her puts her name in the text as a mention.
        input.setText("Lunch at noon @Gr")
        input.setSelection(input.text.length)
        input.text.insert(input.text.length, "a") // typed at the cursor
        val mentions = thread.findViewById<RecyclerView>(R.id.atMentionRecyclerView)
        SignedIn.waitFor { mentions.measure(0, 0); mentions.layout(0, 0, 1000, 1000); mentions.childCount == 1 }
        mentions.getChildAt(0).performClick()
        SignedIn.waitFor { input.text.toString() == "Lunch at noon @Grace Hopper " }

        // Send puts the message on the server, the mention with it.
        assertEquals(View.VISIBLE, send.visibility)
        send.performClick()
        SignedIn.waitFor { get("/conversations/$conversationId/messages").contains("Lunch at noon") }
        val sent = JSONArray(get("/conversations/$conversationId/messages")).let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
        assertEquals(listOf("Welcome aboard", "Lunch at noon @Grace Hopper "), sent.map { it.getString("text") })
        assertEquals(graceId, sent[1].getJSONArray("entities").getJSONObject(0).getJSONObject("entityId").getString("id"))
        // The server's copy syncs back into the thread: the row is the sent message (with the server's id), no longer pending.
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it).message }
            .any { it.text == "Lunch at noon @Grace Hopper " && !it.isPendingFromClient() && it.fromId?.id == SignedIn.userId } }
        // The newest message lies by the composer: the sent one, in view, below the one before it.
        OpenedDetails().let { screen -> screen.rows(thread).let { rows -> listOf("Welcome aboard", "Lunch at noon @Grace Hopper ")
            .map { text -> rows.first { screen.texts(it).contains(text) } } }.let { assertEquals(true, it[1].top > it[0].top && it[1].bottom <= 1920) } }

        // The GIF button opens the GIF search; a GIF found for the typed words, picked, goes out as the message's image.
        val gifs = InstalledApplication.server.url() + "/media/"
        SignedIn.call("POST", "/gifs", JSONObject().put("gifId", "gif-42").put("title", "Happy cat").put("media", JSONObject().put("gif", JSONObject()
            .put("original", JSONObject().put("url", "${gifs}cat.gif")).put("nano", JSONObject().put("url", "${gifs}cat-nano.gif").put("width", 90).put("height", 60)))))
        SignedIn.call("POST", "/gifs", JSONObject().put("gifId", "gif-7").put("title", "Dancing dog").put("media", JSONObject().put("gif", JSONObject()
            .put("original", JSONObject().put("url", "${gifs}dog.gif")).put("nano", JSONObject().put("url", "${gifs}dog-nano.gif").put("width", 90).put("height", 60)))))
        thread.findViewById<View>(R.id.message_compose_gif).performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        picker.findViewById<EditText>(R.id.gif_search).setText("cat")
        val grid = picker.findViewById<RecyclerView>(R.id.gif_grid)
        SignedIn.waitFor { grid.measure(0, 0); grid.layout(0, 0, 1000, 1000); grid.childCount == 1 }
        grid.getChildAt(0).performClick()
        SignedIn.waitFor { send.visibility == View.VISIBLE }
        send.performClick()
        SignedIn.waitFor { get("/conversations/$conversationId/messages").contains("gif-42") }
        assertEquals(false, get("/conversations/$conversationId/messages").contains("gif-7"))

        // Reply in the message's preview (a tap on its text) quotes it by the composer; the message sent next replies to it.
        OpenedDetails().rows(thread).map { it.findViewById<TextView?>(R.id.text_message_entry_content) }
            .first { it?.isShown == true && it.text.toString() == "Welcome aboard" }!!.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.message_details_reply)?.let { it.isShown && it.hasOnClickListeners() } == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_details_reply).performClick()
        val quote = thread.findViewById<TextView>(R.id.message_list_footer)
        SignedIn.waitFor { quote.isShown && quote.text.contains("Welcome aboard") }
        input.setText("Count me in")
        send.performClick()
        SignedIn.waitFor { get("/conversations/$conversationId/messages").contains("Count me in") }
        val reply = JSONArray(get("/conversations/$conversationId/messages")).let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
            .single { it.optString("text") == "Count me in" }
        assertEquals(welcome, reply.getJSONObject("replyingMessageId").getString("id"))
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it).message }
            .any { it.text == "Count me in" && !it.isPendingFromClient() && it.replyingMessageId?.id == welcome } }
    }

    @Test
    fun emptyConversationKeepsTheComposerAtTheBottom() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // the organization's everyone conversation, no message in it yet
        val everyone = SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("everyoneConversationId").getString("id")
        syncAsOnPush()
        CrewLinkRouter2(home).open("/conversations/$everyone", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { thread.activeConversationId == everyone && thread.findViewById<View>(R.id.message_list_empty).isShown }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Laid out at 1080x1920, the composer lies at the screen's bottom, as in a conversation with messages.
        thread.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        val composer = thread.findViewById<View>(R.id.message_list_compose_container)
        assertEquals(true, IntArray(2).also { composer.getLocationInWindow(it) }[1] + composer.height > 1800)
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
