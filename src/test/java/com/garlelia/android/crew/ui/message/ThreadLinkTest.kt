package com.garlelia.android.crew.ui.message

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web address in a coworker's message shows as a link in the thread, and a tap on it opens it (less a closing full stop, comma, quote or angle bracket). */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ThreadLinkTest {

    @Test
    fun webAddressInAMessageOpensOnATap() {
        val screen = OpenedDetails()
        val links = mapOf("Pattern at https://example.com/sail-loft today" to "https://example.com/sail-loft",
            "Manifest is at https://cannery.example.net/m/55." to "https://cannery.example.net/m/55", "see https://a.example.org/x?y=1, then" to "https://a.example.org/x?y=1",
            "Pinned: “https://notes.example.org/quayside/brakes” for everyone" to "https://notes.example.org/quayside/brakes", "Wiki <https://tiles.example.com/wiki/kiln> has it" to "https://tiles.example.com/wiki/kiln")
        val thread = screen.openThread { conversation -> links.keys.forEachIndexed { i, text ->
            SignedIn.call("POST", "/messages", JSONObject().put("text", text).put("type", 1).put("createdAt", System.currentTimeMillis() + 1000 + i)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversation)).put("fromId", JSONObject().put("entityType", "user").put("id", screen.graceId)))
        } }
        links.forEach { (text, address) ->
            var content: TextView? = null
            SignedIn.waitFor { screen.rows(thread).map { it.findViewById<TextView?>(R.id.text_message_entry_content) }.firstOrNull { it?.text?.toString() == text }?.also { content = it } != null }
            // Robolectric measures a line's text by runs, so no touch lands inside the address: the D-pad selects it and Enter opens it,
            // as a keyboard user does (the link's span is the same)
            listOf(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER).forEach { content!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)) }
            // (the thread's own permission request started before it)
            assertEquals(address, generateSequence { shadowOf(thread).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.data?.toString())
        }
    }
}
