package com.garlelia.android.crew.ui.messagedetails

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config2.AppConfig2
import app.config2.getAccessToken
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Test helper: a coworker's (Grace's) message in a conversation of the signed-in person and Grace, seeded
 * as the server holds it, and its details opened from the thread; plus view lookups and calls to the server.
 */
internal class OpenedDetails {

    lateinit var messageId: String
    lateinit var graceId: String
    private lateinit var conversationId: String
    private lateinit var home: android.app.Activity

    /** Opens the thread of a coworker's message, which the coworker read (seeded as the server holds them), in a conversation of [type]; [more] adds to it. */
    fun openThread(type: String = "GROUP", more: (conversationId: String) -> Unit = {}): MessageListActivity {
        SignedIn.signIn()
        home = SignedIn.openHome()
        graceId = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("type", type).put("settings", JSONObject().put("allowTranslation", true))
            .put("organizationId", SignedIn.organizationId)
            .put("parentId", JSONObject().put("entityType", "organization").put("id", SignedIn.organizationId))).getString("id")
        for (user in listOf(SignedIn.userId, graceId)) {
            SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", user)
                .put("fromId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("toId", JSONObject().put("entityType", "user").put("id", user)))
        }
        messageId = SignedIn.call("POST", "/messages", JSONObject().put("text", "Welcome aboard").put("type", 1).put("createdAt", System.currentTimeMillis())
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
            .put("fromId", JSONObject().put("entityType", "user").put("id", graceId))).getString("id")
        SignedIn.call("POST", "/receipts", JSONObject().put("action", 1)
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
            .put("messageId", JSONObject().put("entityType", "message").put("id", messageId))
            .put("userId", JSONObject().put("entityType", "user").put("id", graceId)))
        more(conversationId)
        syncAsOnPush()
        return thread()
    }

    /** Opens the conversation's thread from the home, as openThread does first. */
    fun thread(): MessageListActivity {
        CrewLinkRouter2(home).open("/conversations/$conversationId", Bundle())
        return Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The thread's rows as laid out on a phone's screen. */
    fun rows(thread: MessageListActivity): List<View> {
        val list = thread.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.height > 0 }
    }

    /** Opens from the thread the details of the coworker's message: a tap on its row's text (MessageViewHolder.bindMessageActions); [more] adds to the thread. */
    fun open(more: (conversationId: String) -> Unit = {}): MessageDetailContentView = details(openThread(more = more))

    /** Opens from [thread] the details of the coworker's message, as open does. */
    fun details(thread: MessageListActivity): MessageDetailContentView {
        var text: View? = null
        SignedIn.waitFor { rows(thread).map { it.findViewById<View>(R.id.text_message_entry_content) }.firstOrNull { it != null && it.isShown }?.also { text = it } != null }
        text!!.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog() != null }
        val details = ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_detail_content).parent as MessageDetailContentView
        SignedIn.waitFor { details.findViewById<TextView>(R.id.message_preview_message).text.toString() == "Welcome aboard" }
        return details
    }

    private var confirmed: Dialog? = null

    /** Presses OK on the alert the last click opened. */
    fun confirm() {
        SignedIn.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it !== confirmed } != null }
        confirmed = ShadowAlertDialog.getLatestAlertDialog()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun texts(v: View): List<String> = views(v).filterIsInstance<TextView>().map { it.text.toString() }

    fun textView(v: View, text: String): View = views(v).first { it is TextView && it.text.toString() == text }

    fun send(method: String, path: String, body: String? = null): String {
        val auth = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", auth)
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** A file uploaded to the CDN (the stand-in's), as a coworker's app uploads it; its public id. */
    fun upload(type: String, bytes: ByteArray = ByteArray(16)): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "file", bytes.toRequestBody(type.toMediaType())).build()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/v1_1/crew-stand-in/${type.substringBefore('/')}/upload").post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("public_id") }
    }

    /** The sync a push starts (PushListenerService.submitSync): the app fetches the entity events it lacks. */
    fun syncAsOnPush() {
        var done = false
        EntityEventsFetcher().fetchEntityEvents(object : PushListenerService.FinishCallback {
            override fun onFinish() { done = true }
        })
        SignedIn.waitFor { done }
    }
}
