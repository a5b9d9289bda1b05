package io.crew.home.inbox

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J4: a coworker who signed up (named, with a photo) starts a conversation with the person and writes in it: the home shell's
 * Chats tab lists it, a tap opens its thread (her row named as she named herself), where her message read sends its receipt and turns the row read; a swipe archives it and the snackbar's Undo brings it back, its row shown again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InboxArchiveTest {

    @Test
    fun aCoworkersConversationShowsOpensAndIsArchivedAndRestored() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        var inbox: InboxFragment? = null
        SignedIn.waitFor { (all(home.supportFragmentManager.fragments).firstOrNull { it is InboxFragment } as InboxFragment?).also { inbox = it } != null }

        val person = SignedIn.userId
        SignedIn.signInOnServer("5550142")
        val grace = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
        // her name, then her photo, as the create-profile step saves them
        SignedIn.call("PATCH", "/users/$grace", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        SignedIn.call("PATCH", "/users/$grace", JSONObject().put("profile", JSONObject().put("avatarPublicId", "grace")))
        val conversation = SignedIn.call("POST", "/conversations", JSONObject().put("name", "Kitchen").put("addCreator", true)
            .put("parentId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "ORGANIZATION"))
            .put("members", org.json.JSONArray().put(JSONObject().put("id", person).put("type", "USER")))).getString("id")
        val ovensOn = SignedIn.call("POST", "/messages", JSONObject().put("text", "Ovens on").put("type", 1).put("conversationId", conversation)).getString("id")
        val recycler = inbox!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        fun row(): InboxViewHolder2.InboxEntryViewHolder? {
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
            return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }.filterIsInstance<InboxViewHolder2.InboxEntryViewHolder>()
                .firstOrNull { it.bindings.titleTextView.text == "Kitchen" && it.bindings.descriptionTextView.text == "Ovens on" }
        }
        SignedIn.waitFor { row() != null }
        assertEquals(View.VISIBLE, row()!!.bindings.unreadIndicator.visibility)

        // A tap opens the conversation's thread, where her message shows under her name.
        row()!!.bindings.entryContainer.performClick()
        var next: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { next = it } != null }
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, next).setup().get()
        assertEquals(conversation, thread.activeConversationId)
        val screen = OpenedDetails()
        SignedIn.waitFor { screen.rows(thread).any { screen.texts(it).containsAll(listOf("Grace Hopper", "Ovens on")) } }
        // Read there, her message's receipt reaches the server and the inbox row turns read.
        SignedIn.waitFor(20) { SignedIn.call("GET", "/messages/$ovensOn/details").getJSONArray("receipts").let { r -> (0 until r.length()).any { r.getJSONObject(it).optString("createdBy") == person } } }
        SignedIn.waitFor { row()?.bindings?.unreadIndicator?.visibility != View.VISIBLE }
        val entryId = (recycler.adapter as InboxAdapter).sortedItems.let { items -> (0 until items.size()).map { items[it] } }
            .filterIsInstance<InboxItem.InboxEntry>().single { it.title == "Kitchen" }.id

        // The left swipe, as the list's ItemTouchHelper reports it.
        val touchHelper = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touchHelper) as ItemTouchHelper.Callback
        callback.onSwiped(row()!!, ItemTouchHelper.LEFT)
        SignedIn.waitFor { SignedIn.call("GET", "/inbox-entries/$entryId").getString("status") == "ARCHIVED" }

        var undo: View? = null
        SignedIn.waitFor { find(home.window.decorView, com.google.android.material.R.id.snackbar_action).also { undo = it } != null }
        undo!!.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/inbox-entries/$entryId").getString("status") == "ACTIVE" }
        SignedIn.waitFor { row()?.itemView?.isShown == true }
    }

    private fun find(view: View, id: Int): View? = if (view.id == id && view.visibility == View.VISIBLE) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }
}
