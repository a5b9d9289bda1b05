/*
 * Checks that typing notices cross the socket both ways. The person signs in through the app,
 * opens the home shell and waits for the app's socket. A second member, Grace, then signs in over
 * plain REST calls and opens her own WebSocket, which records every frame it receives. After a
 * group conversation is created and its thread opened, text in the composer must reach Grace's
 * socket, and Grace's typing call must show a typing row in the open thread.
 */
package app.typing2

import android.os.Bundle
import android.widget.EditText
import chat.typing.NetworkTracker
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/** Typing: what the person types in the open thread reaches another member's socket, and another member's typing shows there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TypingTest {

    @Test
    fun typingCrossesTheSocketBothWays() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // Waits for the app's own socket before anything else, so typing events have a connection
        // to travel on.
        SignedIn.waitFor { NetworkTracker.getInstance().getSocketClient().isConnected }
        // Grace signs in on her own device, which listens on the stream.
        val session = post("/login", JSONObject().put("countryCode", "1").put("phone", "5550177"), null).getString("loginSessionId")
        // Verifies the login with the code the test server holds for that session. The response
        // carries both the user and the credentials.
        val login = post("/login/$session/verification", JSONObject().put("accessCode", InstalledApplication.server.accessCodeFor(session)), null)
        val graceId = login.getJSONObject("user").getString("id")
        // Builds Grace's header in the same "CREW credentialId.accessToken" form the app sends.
        val grace = login.getJSONObject("credentials").let { "CREW " + it.getString("credentialId") + "." + it.getString("accessToken") }
        // OkHttp calls the listener on its own thread while the test thread polls this list, hence
        // a thread-safe list.
        val heard = CopyOnWriteArrayList<String>()
        OkHttpClient().newWebSocket(Request.Builder().url(InstalledApplication.server.url().replace("http", "ws") + "/ws").header("Authorization", grace).build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) { webSocket.send("""{"name":"subscribe","eventId":"1","payload":{"type":"stream"}}""") }
                override fun onMessage(webSocket: WebSocket, text: String) { heard.add(text) }
            })
        // Without this pause, events sent before either stream subscription is in place could go
        // unheard.
        Thread.sleep(1000) // the stream subscriptions' round trips
        val id = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId).put("name", "Kitchen").put("type", "GROUP")
            .put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))).getString("id")
        CrewLinkRouter2(home).open("/conversations/$id", Bundle())
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // The person types in the thread's composer: Grace's socket hears it.
        thread.findViewById<EditText>(R.id.message_compose).setText("On my way")
        // Passes once one frame names the typing users and contains both the person's id and this
        // conversation's id.
        SignedIn.waitFor { heard.any { it.contains("\"typingUsers\"") && it.contains(SignedIn.userId) && it.contains(id) } }

        // Grace types: the open thread shows her typing row.
        post("/conversations/$id/typing", null, grace)
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it) }
            .any { it.isTyping && it.message.fromId?.id == graceId } }
    }

    /**
     * Sends an empty JSON-typed body when the body is null and leaves out the header when there is
     * no authorization. The reply is parsed as JSON, so a non-JSON reply throws.
     */
    private fun post(path: String, body: JSONObject?, authorization: String?): JSONObject {
        val request = Request.Builder().url(InstalledApplication.server.url() + path)
            .post((body?.toString() ?: "").toRequestBody("application/json".toMediaType()))
        authorization?.let { request.header("Authorization", it) }
        OkHttpClient().newCall(request.build()).execute().use { return JSONObject(it.body!!.string()) }
    }
}
