package com.garlelia.android.crew.ui.messagedetails

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J7: a message's details from the thread show its reactions and who read it; a reaction, a translation and a block asked for there reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MessageDetailsTest {

    private val seeded = OpenedDetails()

    @Test
    fun detailsShowReceiptsAndReactionsAndSendReactionAndBlock() {
        val details = seeded.open()
        assertEquals(1, details.findViewById<ViewGroup>(R.id.message_preview_reaction_container).childCount)

        // "Details": the tabs count who read it, and the reactions tab names who reacted.
        details.findViewById<View>(R.id.message_details_more_details_light).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) != null }
        val tabs = details.findViewById<TabLayout>(R.id.message_details_tab_layout)
        SignedIn.waitFor { tabs.getTabAt(0)!!.text.toString() == "Read 1" }
        tabs.getTabAt(2)!!.select()
        val pages = details.findViewById<ViewPager>(R.id.message_details_view_pager)
        SignedIn.waitFor { seeded.texts(pages.findViewWithTag(2)).contains("Grace Hopper") }
        assertTrue(seeded.texts(pages.findViewWithTag(0)).contains("Grace Hopper"))

        // Back on the message, a reaction picked there reaches the server.
        details.findViewById<View>(R.id.message_details_page_dismiss).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) == null && seeded.texts(details).contains("Action thanks") }
        (seeded.textView(details, "Action thanks").parent as View).performClick()
        SignedIn.waitFor { seeded.send("GET", "/messages/${seeded.messageId}/reactions").let { it.contains(SignedIn.userId) && it.contains("THANKS") } }

        // "Translate" shows the message beside the translation the server gives (the stand-in's: the message's own text).
        SignedIn.waitFor { seeded.texts(details).contains("Translate") }
        seeded.textView(details, "Translate").performClick()
        SignedIn.waitFor { seeded.texts(ShadowDialog.getLatestDialog().window!!.decorView).count { it == "Welcome aboard" } == 2 }
        seeded.textView(ShadowDialog.getLatestDialog().window!!.decorView, "Done").performClick()

        // Blocking the sender, once confirmed, reaches the server.
        seeded.textView(details, "Block").performClick()
        seeded.confirm()
        SignedIn.waitFor { seeded.send("GET", "/users/${SignedIn.userId}/relationships/users/${seeded.graceId}").contains("\"ACTIVE\"") }
    }
}
