package com.garlelia.android.crew.ui.share

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: text shared into the app from another app (ACTION_SEND) opens the share screen holding that text; once a coworker is picked, send posts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareContentTest {

    private fun held(): Map<*, *> = InstalledApplication.server.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(InstalledApplication.server) as Map<*, *>

    @Test
    fun sharedTextOpensTheShareScreenAndPosts() {
        SignedIn.signIn()
        SignedIn.openHome()
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", grace)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", grace).put("entityType", "user")).put("isAdmin", false))
        val screen = share("Menu for Friday")

        // Picking the coworker shows the send button; sending puts the shared text on the server.
        rowShowing(screen, "Grace Hopper").performClick()
        SignedIn.waitFor { screen.bindings.sendLabel.isShown }
        screen.bindings.sendLabel.performClick()
        // Shared within the scope's own organization, the code sends it as one message to the organization (POST /organizations/{id}/announcements).
        SignedIn.waitFor { (held()["announcements"] as Map<*, *>?)?.values?.any { it.toString().let { m -> m.contains("Menu for Friday") && m.contains(SignedIn.organizationId) } } == true }
    }

    /** J11: two texts shared in turn into the conversation of a group at a location, picked on the share screen, are that conversation's messages. */
    @Test
    fun sharedTextsAreSentIntoAPickedConversation() {
        SignedIn.signIn()
        SignedIn.openHome()
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "Front desk").put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))
            .put("locationId", JSONObject().put("entityType", "location").put("id", "front"))).getString("id")
        for (text in listOf("Menu for Friday", "Menu for Saturday")) {
            rowShowing(share(text), "Front desk").performClick()
            SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            SignedIn.waitFor { messages().any { it.optString("text") == text } }
        }
        val conversations = messages().map { it.getJSONObject("conversationId").getString("id") }.toSet()
        assertEquals(1, conversations.size)
        // the group's conversation, found again for the second text
        assertEquals(group, SignedIn.call("GET", "/conversations/${conversations.single()}").getJSONArray("members").getJSONObject(0).getString("id"))
    }

    private fun messages(): List<JSONObject> = (held()["messages"] as Map<*, *>? ?: emptyMap<Any, Any>()).values.map { JSONObject(it.toString()) }

    /** Text shared into the app from another app: the share screen the system resolves ACTION_SEND to, holding the text. */
    private fun share(text: String): ShareContentActivity {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val resolved = Robolectric.setupActivity(android.app.Activity::class.java).packageManager.resolveActivity(send, 0)!!
        assertEquals(ShareContentActivity::class.java.name, resolved.activityInfo.name)
        send.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)
        val screen = Robolectric.buildActivity(ShareContentActivity::class.java, send).setup().get()
        SignedIn.waitFor { screen.bindings.messageInput.text.toString() == text }
        return screen
    }

    /** The share list's row that shows [name], laid out on screen. */
    private fun rowShowing(screen: ShareContentActivity, name: String): View {
        val list = screen.bindings.messageList
        var row: View? = null
        SignedIn.waitFor(20) {
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { views(it).any { v -> v is TextView && v.text.toString() == name } }
            row != null
        }
        return row!!
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
