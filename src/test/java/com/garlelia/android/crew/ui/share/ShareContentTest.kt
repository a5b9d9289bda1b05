package com.garlelia.android.crew.ui.share

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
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
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Menu for Friday")
        val resolved = Robolectric.setupActivity(android.app.Activity::class.java).packageManager.resolveActivity(send, 0)!!
        assertEquals(ShareContentActivity::class.java.name, resolved.activityInfo.name)
        send.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)
        val screen = Robolectric.buildActivity(ShareContentActivity::class.java, send).setup().get()
        SignedIn.waitFor { screen.bindings.messageInput.text.toString() == "Menu for Friday" }

        // Picking the coworker shows the send button; sending puts the shared text on the server.
        val list = screen.bindings.messageList
        var row: View? = null
        SignedIn.waitFor(20) {
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { views(it).any { v -> v is TextView && v.text.toString() == "Grace Hopper" } }
            row != null
        }
        row!!.performClick()
        SignedIn.waitFor { screen.bindings.sendLabel.isShown }
        screen.bindings.sendLabel.performClick()
        // Shared within the scope's own organization, the code sends it as one message to the organization (POST /organizations/{id}/announcements).
        SignedIn.waitFor { (held()["announcements"] as Map<*, *>?)?.values?.any { it.toString().let { m -> m.contains("Menu for Friday") && m.contains(SignedIn.organizationId) } } == true }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
