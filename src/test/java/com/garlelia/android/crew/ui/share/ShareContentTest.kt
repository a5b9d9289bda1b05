package com.garlelia.android.crew.ui.share

import android.Manifest
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.share.ShareScreens.held
import com.garlelia.android.crew.ui.share.ShareScreens.rowShowing
import com.garlelia.android.crew.ui.share.ShareScreens.share
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.message.MessageListActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Text shared into the app from another app (ACTION_SEND) opens the share screen holding that text; sent to two coworkers picked, it lands in a conversation with just them, which opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareContentTest {

    @Test
    fun sharedTextOpensTheShareScreenAndPosts() {
        SignedIn.signIn()
        SignedIn.openHome()
        val coworkers = listOf("Grace Hopper", "Alan Turing").map { name ->
            val id = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", name))).getString("id")
            SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", id)
                .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
                .put("toId", JSONObject().put("id", id).put("entityType", "user")).put("isAdmin", false))
            id
        }
        SignedIn.call("POST", "/groups", JSONObject().put("name", "Kitchen").put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId)))
        val screen = share("Menu for Friday")
        // The conversations and people show on the screen (laid out at 1080x1920), and stay shown while the person picks.
        val listShown = { screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            screen.bindings.messageList.let { it.isShown && it.height > 0 } }

        rowShowing(screen, "Kitchen")
        assertTrue(listShown())

        // Picking two coworkers shows the send button; sending puts the shared text in a conversation with just them, which opens.
        rowShowing(screen, "Grace Hopper").performClick()
        SignedIn.waitFor { listShown() }
        rowShowing(screen, "Alan Turing").performClick()
        SignedIn.waitFor { screen.bindings.sendLabel.isShown }
        assertTrue(listShown())

        // A search with a query, closed by the footer's Close, leaves the search whole; Search opens it again, the picks stay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val footer = screen.bindings.footerLayout
        repeat(2) {
            footer.searchButton.performClick()
            SignedIn.waitFor { footer.searchEditText.isShown }
            footer.searchEditText.setText("Turing")
            SignedIn.waitFor { !screen.bindings.messageList.isShown }
            assertEquals(screen.getString(R.string.crew_close), footer.searchButton.text.toString())
            footer.searchButton.performClick()
            SignedIn.waitFor { !footer.searchEditText.isShown }
            assertEquals("", footer.searchEditText.text.toString())
            assertFalse(shadowOf(screen.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
            assertTrue(footer.titleText.isShown)
            assertEquals(screen.getString(R.string.crew_search), footer.searchButton.text.toString())
            rowShowing(screen, "Grace Hopper")
            assertTrue(listShown())
        }
        assertTrue(screen.bindings.sendLabel.isShown)
        screen.bindings.sendLabel.performClick()
        var thread: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { thread = it } != null }
        val conversationId = thread!!.getStringExtra(MessageListActivity.EXTRA_CONVERSATION_ID)
        assertEquals(coworkers.toSet(), held("memberships").filter { it.optJSONObject("fromId")?.optString("id") == conversationId }.map { it.getJSONObject("toId").getString("id") }.toSet() - SignedIn.userId)
        assertEquals("Menu for Friday", held("messages").single { it.optJSONObject("conversationId")?.optString("id") == conversationId }.getString("text"))
    }

    /** Back with nobody picked closes the share screen and sends nothing; an open contact search (a pending permission prompt) is closed by the first Back. */
    @Test
    fun backLeavesTheShareScreen() {
        SignedIn.signIn()
        SignedIn.openHome()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val screen = share("Menu for Saturday")
        val footer = screen.bindings.footerLayout
        footer.searchButton.performClick()
        SignedIn.waitFor { footer.searchEditText.isShown }
        pressBack(screen)
        SignedIn.waitFor { !footer.searchEditText.isShown && footer.titleText.isShown }
        assertFalse(screen.isFinishing)
        pressBack(screen)
        SignedIn.waitFor { screen.isFinishing }
        assertTrue(held("messages").none { it.optString("text") == "Menu for Saturday" })
    }

    private fun pressBack(screen: ShareContentActivity) =
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { screen.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
