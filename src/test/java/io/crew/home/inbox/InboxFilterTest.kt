package io.crew.home.inbox

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet2.ListItem
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J4: with the inbox's "unread messages" filter chosen, the inbox tab lists only the conversations that need attention. */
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
        for ((title, unread) in listOf("Shift swap approved" to true, "Welcome note" to false)) {
            SignedIn.call("POST", "/inbox-entries", JSONObject()
                .put("userId", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
                .put("parentId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
                .put("status", "ACTIVE").put("title", title).put("needsAttention", unread).put("sortBy", 1))
        }
        val recycler = inbox!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        fun titles(): List<String> {
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
            return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
                .filterIsInstance<InboxViewHolder2.InboxEntryViewHolder>()
                .map { ((recycler.adapter as InboxAdapter).sortedItems[it.bindingAdapterPosition] as InboxItem.InboxEntry).title }
        }
        SignedIn.waitFor { titles().toSet() == setOf("Shift swap approved", "Welcome note") }

        // The inbox's filter options, as its filter sheet lists them; the "unread messages" one is chosen.
        var options: List<ListItem>? = null
        inbox!!.viewModel.filterOptions().observeForever { options = it }
        SignedIn.waitFor { options != null }
        val unread = options!!.first { it.id == "unread_messages" }.result as InboxCommand.FilterSelection
        inbox!!.viewModel.setFilter(unread.filter)
        SignedIn.waitFor { titles() == listOf("Shift swap approved") }
    }
}
