package com.garlelia.android.crew.ui.messagedetails

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A message's details from the thread show its reactions and who read it; a reaction, a translation and a block asked for there reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MessageDetailsTest {

    private val seeded = OpenedDetails()

    @Test
    fun detailsShowReceiptsAndReactionsAndSendReactionAndBlock() {
        // Ada, in the conversation too, read the message and did not react to it; two coworkers react to it from their devices (Mary, signed in too, not yet).
        val details = seeded.open { conversationId ->
            val ada = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Ada Lovelace"))).getString("id")
            SignedIn.call("POST", "/memberships", JSONObject().put("conversationId", conversationId).put("userId", ada)
                .put("fromId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("toId", JSONObject().put("entityType", "user").put("id", ada)))
            SignedIn.call("POST", "/receipts", JSONObject().put("action", 1)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("messageId", JSONObject().put("entityType", "message").put("id", seeded.messageId))
                .put("userId", JSONObject().put("entityType", "user").put("id", ada)))
            for ((phone, name, type) in listOf(Triple("5550143", "Mary Jackson", null), Triple("5550141", "Alan Turing", "LIKE"), Triple("5550142", "Joan Clarke", "THANKS"))) {
                SignedIn.signInOnServer(phone)
                SignedIn.call("PATCH", "/users/" + SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id"), JSONObject().put("profile", JSONObject().put("fullName", name)))
                type?.let { SignedIn.call("POST", "/messages/${seeded.messageId}/reactions", JSONObject().put("type", it)) }
            }
        }
        assertEquals(2, details.findViewById<ViewGroup>(R.id.message_preview_reaction_container).childCount)

        // "Details": the tabs count who read it, and the reactions tab names who reacted (not Ada, who only read it), each with their reaction.
        details.findViewById<View>(R.id.message_details_more_details_light).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) != null }
        val tabs = details.findViewById<TabLayout>(R.id.message_details_tab_layout)
        SignedIn.waitFor { tabs.getTabAt(0)!!.text.toString() == "Read 2" }
        tabs.getTabAt(2)!!.select()
        val pages = details.findViewById<ViewPager>(R.id.message_details_view_pager)
        SignedIn.waitFor { seeded.texts(pages.findViewWithTag(2)).containsAll(listOf("Alan Turing", "Joan Clarke")) }
        assertTrue(seeded.texts(pages.findViewWithTag(0)).containsAll(listOf("Grace Hopper", "Ada Lovelace")))
        assertEquals(false, seeded.texts(pages.findViewWithTag(2)).contains("Ada Lovelace"))
        val reacted = seeded.textView(pages.findViewWithTag(2), "Alan Turing").parent as View
        assertEquals(R.drawable.ic_reaction_like, shadowOf(reacted.findViewById<ImageView>(R.id.more_details_reactions_icon).drawable).createdFromResId)
        // laid out at 1080x1920, the Read and Reactions tabs list their people whole, one under another; a page's empty state shows only with no one on it
        for ((tab, people) in listOf(0 to 2, 2 to 2)) {
            tabs.getTabAt(tab)!!.select()
            SignedIn.waitFor {
                details.rootView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
                val list = pages.findViewWithTag<View?>(tab)?.findViewById<RecyclerView>(R.id.message_details_info_recyclerview)
                val rows = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }.orEmpty()
                rows.size == people && list!!.width == pages.width && rows.zipWithNext().all { (a, b) -> b.top >= a.bottom } && list.top + rows.last().bottom <= pages.height
                    && pages.findViewWithTag<View>(tab).findViewById<View>(R.id.message_detail_empty_state).visibility == View.GONE
            }
        }
        val none = (0..2).mapNotNull { pages.findViewWithTag<View?>(it) as? MessageDetailMoreView }.map { (it.findViewById<RecyclerView>(R.id.message_details_info_recyclerview).adapter!!.itemCount == 0) to it.findViewById<View>(R.id.message_detail_empty_state).isShown }
        assertTrue(none.toString(), none.all { (empty, shown) -> empty == shown })
        // the page that lists no one (Not read) says so in words
        val label = pages.findViewWithTag<View>(1).findViewById<android.widget.TextView>(R.id.message_detail_empty_state_label)
        assertTrue("'${label.text}' ${label.width}", label.isShown && label.text.toString() == "None" && label.width > 0)
        // with the Reactions tab open, Joan changes her reaction and Mary reacts: the tab shows both as the server announces them
        tabs.getTabAt(2)!!.select()
        SignedIn.call("POST", "/messages/${seeded.messageId}/reactions", JSONObject().put("type", "LIKE"))
        SignedIn.signInOnServer("5550143")
        SignedIn.call("POST", "/messages/${seeded.messageId}/reactions", JSONObject().put("type", "LOL"))
        SignedIn.waitFor { seeded.texts(pages.findViewWithTag(2)).contains("Mary Jackson") && shadowOf((seeded.textView(pages.findViewWithTag(2), "Joan Clarke").parent as View)
            .findViewById<ImageView>(R.id.more_details_reactions_icon).drawable).createdFromResId == R.drawable.ic_reaction_like }

        // Back on the message, a reaction picked there reaches the server.
        details.findViewById<View>(R.id.message_details_page_dismiss).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) == null && seeded.texts(details).contains("Action thanks") }
        (seeded.textView(details, "Action thanks").parent as View).performClick()
        SignedIn.waitFor { org.json.JSONArray(seeded.send("GET", "/messages/${seeded.messageId}/reactions")).let { l -> (0 until l.length()).map { l.getJSONObject(it) } }
            .any { it.getString("id") == SignedIn.userId && it.getString("reactionType") == "THANKS" } }
        // shown again, the Reactions tab lists the person (Ada Lovelace) with their reaction
        details.findViewById<View>(R.id.message_details_more_details_light).performClick()
        SignedIn.waitFor { seeded.texts(pages.findViewWithTag(2)).contains("Ada Lovelace") && shadowOf((seeded.textView(pages.findViewWithTag(2), "Ada Lovelace").parent as View)
            .findViewById<ImageView>(R.id.more_details_reactions_icon).drawable).createdFromResId == R.drawable.ic_reaction_thank }
        details.findViewById<View>(R.id.message_details_page_dismiss).performClick()

        // "Translate" shows the message beside the translation the server gives (the stand-in's: the message's own text).
        SignedIn.waitFor { seeded.texts(details).contains("Translate") }
        seeded.textView(details, "Translate").performClick()
        SignedIn.waitFor { seeded.texts(ShadowDialog.getLatestDialog().window!!.decorView).count { it == "Welcome aboard" } == 2 }
        // asked in the device's language, which the dialog's title names
        assertTrue(seeded.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(RuntimeEnvironment.getApplication().getString(R.string.message_translation_title, "(English)")))
        // Spanish picked and saved there, the next translation asks in Spanish, which its title names
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.select_language_button).performClick()
        SignedIn.waitFor { seeded.texts(first.window!!.decorView).contains("Spanish") }
        seeded.textView(first.window!!.decorView, "Spanish").performClick()
        first.findViewById<View>(R.id.save_language_button).performClick()
        seeded.textView(details, "Translate").performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog().let { it !== first && seeded.texts(it.window!!.decorView).contains(RuntimeEnvironment.getApplication().getString(R.string.message_translation_title, "(Spanish)")) } }
        seeded.textView(ShadowDialog.getLatestDialog().window!!.decorView, "Done").performClick()

        // Blocking the sender, once confirmed, reaches the server.
        seeded.textView(details, "Block").performClick()
        seeded.confirm()
        SignedIn.waitFor { seeded.send("GET", "/users/${SignedIn.userId}/relationships/users/${seeded.graceId}").contains("\"ACTIVE\"") }
        // the thread reopened, her message's details offer Unblock; Unblock, once confirmed, says so, and the details offer Block again
        val thread = seeded.thread()
        val blocked = seeded.details(thread)
        SignedIn.waitFor { seeded.texts(blocked).contains("Unblock") && !seeded.texts(blocked).contains("Block") }
        seeded.textView(blocked, "Unblock").performClick()
        seeded.confirm()
        SignedIn.waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Unblocked" }
        val unblocked = seeded.details(thread)
        SignedIn.waitFor { seeded.texts(unblocked).contains("Block") && !seeded.texts(unblocked).contains("Unblock") }
    }
}
