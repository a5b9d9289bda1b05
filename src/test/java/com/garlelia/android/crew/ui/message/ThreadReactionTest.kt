/*
 * Opens a thread under Robolectric, adds a second sender's message, taps the reactions button on
 * the "Welcome aboard" row, picks "Like" in the dialog that opens, then polls the server until the
 * reaction shows there. Each wait must pass before the next click, because rows and dialogs appear
 * only after the main looper runs.
 */
package com.garlelia.android.crew.ui.message

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Reactions: in a thread with messages from different people, a message's reactions button offers the reactions, and the one picked reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadReactionTest {

    /**
     * Its messageId is the message whose reactions are checked at the end.
     */
    private val seeded = OpenedDetails()

    @Test
    fun reactionPickedInTheThreadReachesTheServer() {
        val thread = seeded.openThread { conversation ->
            val alan = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Alan Turing"))).getString("id")
            // Alan's message gives the thread a second sender, so its rows come from different
            // people.
            SignedIn.call("POST", "/messages", JSONObject().put("text", "Glad you're here").put("type", 1).put("createdAt", System.currentTimeMillis() + 1000)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversation)).put("fromId", JSONObject().put("entityType", "user").put("id", alan)))
        }
        // The coworker's row's reactions button (MessageViewHolder.bindActionText calls MessageListItemListener.onReactionsClicked).
        var react: View? = null
        // Retries until Alan's text is rendered and the "Welcome aboard" row has a shown reactions
        // button, which also() captures for the click.
        SignedIn.waitFor { val rows = seeded.rows(thread); rows.any { seeded.texts(it).contains("Glad you're here") }
            && rows.filter { seeded.texts(it).contains("Welcome aboard") }.map { it.findViewById<View>(R.id.popup_reactions_square) }
                .firstOrNull { it != null && it.isShown }?.also { react = it } != null }
        react!!.performClick()
        // The dialog is ready once its window holds both the message text and the "Like" option.
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.let { seeded.texts(it.window!!.decorView).containsAll(listOf("Welcome aboard", "Like")) } == true }
        (seeded.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "Like" }.parent as View).performClick()
        // The server's reply is matched as plain text, so it must contain my user id and the
        // quoted LIKE kind.
        SignedIn.waitFor { seeded.send("GET", "/messages/${seeded.messageId}/reactions").let { it.contains(SignedIn.userId) && it.contains("\"LIKE\"") } }
    }
}
