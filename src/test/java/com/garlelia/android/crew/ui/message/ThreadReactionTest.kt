package com.garlelia.android.crew.ui.message

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J6 reactions: a message's reactions button in the thread offers the reactions, and the one picked reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadReactionTest {

    private val seeded = OpenedDetails()

    @Test
    fun reactionPickedInTheThreadReachesTheServer() {
        val thread = seeded.openThread()
        // The coworker's row's reactions button (MessageViewHolder.bindActionText calls MessageListItemListener.onReactionsClicked).
        var react: View? = null
        SignedIn.waitFor { seeded.rows(thread).map { it.findViewById<View>(R.id.popup_reactions_square) }.firstOrNull { it != null && it.isShown }?.also { react = it } != null }
        react!!.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.let { seeded.texts(it.window!!.decorView).containsAll(listOf("Welcome aboard", "Like")) } == true }
        (seeded.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "Like" }.parent as View).performClick()
        SignedIn.waitFor { seeded.send("GET", "/messages/${seeded.messageId}/reactions").let { it.contains(SignedIn.userId) && it.contains("\"LIKE\"") } }
    }
}
