package io.crew.home.inbox

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** With the inbox's "unread messages" filter chosen, the inbox tab lists only the conversations that need attention; a row follows its conversation's rename and its last message's delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InboxFilterTest {

    @Test
    fun unreadFilterShowsOnlyUnreadConversations() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        var inbox: InboxFragment? = null
        SignedIn.waitFor { (all(home.supportFragmentManager.fragments).firstOrNull { it is InboxFragment } as InboxFragment?).also { inbox = it } != null }
        // The person wrote in one conversation (from another device of theirs); a coworker writes to them in another.
        val person = SignedIn.userId
        var swap = ""
        for (title in listOf("Welcome note", "Shift swap approved")) {
            if (title != "Welcome note") SignedIn.signInOnServer("5550142")
            val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("name", title).put("addCreator", true)
                .put("parentId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "ORGANIZATION"))
                .put("members", org.json.JSONArray().put(JSONObject().put("id", person).put("type", "USER")))).getString("id")
            SignedIn.call("POST", "/messages", JSONObject().put("text", "Hello").put("type", 1).put("conversationId", conversation))
            swap = conversation
        }
        val recycler = inbox!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        fun titles(): List<String> {
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
            return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
                .filterIsInstance<InboxItemViewHolder.InboxEntryViewHolder>()
                .map { ((recycler.adapter as InboxAdapter).sortedItems[it.bindingAdapterPosition] as InboxItem.InboxEntry).title }
        }
        // with the organization's everyone and announcements conversations
        SignedIn.waitFor { titles().toSet() == setOf("Shift swap approved", "Welcome note", "Corner Cafe", "Announcements") }

        // The inbox's entry in the home toolbar's menu opens its filter options; "unread messages" is tapped.
        val menu = home.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        var filter: android.view.MenuItem? = null
        SignedIn.waitFor { (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == home.getString(R.string.filter_by) }.also { filter = it } != null }
        menu.performIdentifierAction(filter!!.itemId, 0)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        var row: View? = null
        SignedIn.waitFor { sheet.measure(0, 0); sheet.layout(0, 0, 1080, 1920)
            row = views(sheet).firstOrNull { it is TextView && it.text == home.getString(R.string.filter_by_unread_messages) }; row != null }
        // the sheet's header shows its title in the header's title view
        assertEquals(home.getString(R.string.filter_by), sheet.findViewById<TextView>(R.id.title_view).takeIf { it.isShown }?.text?.toString())
        while (row!!.parent !is RecyclerView) row = row!!.parent as View
        row!!.performClick()
        SignedIn.waitFor { titles() == listOf("Shift swap approved") }

        // The coworker deletes a message she sent there by mistake and renames the conversation: its row follows both.
        val slip = SignedIn.call("POST", "/messages", JSONObject().put("text", "Wrong chat").put("type", 1).put("conversationId", swap)).getString("id")
        SignedIn.call("DELETE", "/messages/$slip")
        SignedIn.call("PATCH", "/conversations/$swap", JSONObject().put("name", "Press room"))
        SignedIn.waitFor { titles() == listOf("Press room") && (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<InboxItemViewHolder.InboxEntryViewHolder>().single().bindings.let { it.titleTextView.text == "Press room" && it.descriptionTextView.text == "Hello" } }
    }
}
