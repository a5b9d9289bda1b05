package com.garlelia.android.crew.ui.share

import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.ui.share.ShareScreens.held
import com.garlelia.android.crew.ui.share.ShareScreens.rowShowing
import com.garlelia.android.crew.ui.share.ShareScreens.share
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: text shared into the app from another app (ACTION_SEND) opens the share screen holding that text; once a coworker is picked, send posts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareContentTest {

    @Test
    fun sharedTextOpensTheShareScreenAndPosts() {
        SignedIn.signIn()
        SignedIn.openHome()
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", grace)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", grace).put("entityType", "user")).put("isAdmin", false))
        SignedIn.call("POST", "/groups", JSONObject().put("name", "Kitchen").put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId)))
        val screen = share("Menu for Friday")
        // The conversations and people show on the screen (laid out at 1080x1920), and stay shown while the person picks.
        val listShown = { screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            screen.bindings.messageList.let { it.isShown && it.height > 0 } }

        rowShowing(screen, "Kitchen")
        assertTrue(listShown())

        // Picking a group and the coworker shows the send button; sending puts the shared text on the server.
        rowShowing(screen, "Kitchen").performClick()
        SignedIn.waitFor { listShown() }
        rowShowing(screen, "Grace Hopper").performClick()
        SignedIn.waitFor { screen.bindings.sendLabel.isShown }
        assertTrue(listShown())
        screen.bindings.sendLabel.performClick()
        // Shared within the scope's own organization, the code sends it as one message to the organization (POST /organizations/{id}/announcements).
        SignedIn.waitFor { (held()["announcements"] as Map<*, *>?)?.values?.any { it.toString().let { m -> m.contains("Menu for Friday") && m.contains(SignedIn.organizationId) } } == true }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
