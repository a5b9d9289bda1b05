package io.crew.home.inbox

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J4: the home shell's inbox tab lists the scope's entries; a swipe archives one and the snackbar's Undo brings it back, its row shown again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class InboxArchiveTest {

    @Test
    fun swipeArchivesAnEntryAndUndoRestoresIt() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        var inbox: InboxFragment? = null
        SignedIn.waitFor { (all(home.supportFragmentManager.fragments).firstOrNull { it is InboxFragment } as InboxFragment?).also { inbox = it } != null }

        // An entry another device of the person's gets reaches the app over the stream.
        val entryId = SignedIn.call("POST", "/inbox-entries", JSONObject()
            .put("userId", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
            .put("parentId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("status", "ACTIVE").put("title", "Shift swap approved").put("sortBy", 1)).getString("id")
        val recycler = inbox!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        var row: RecyclerView.ViewHolder? = null
        SignedIn.waitFor {
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
            (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
                .firstOrNull { it is InboxViewHolder2.InboxEntryViewHolder }.also { row = it } != null
        }

        // The left swipe, as the list's ItemTouchHelper reports it.
        val touchHelper = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touchHelper) as ItemTouchHelper.Callback
        callback.onSwiped(row!!, ItemTouchHelper.LEFT)
        SignedIn.waitFor { SignedIn.call("GET", "/inbox-entries/$entryId").getString("status") == "ARCHIVED" }

        var undo: View? = null
        SignedIn.waitFor { find(home.window.decorView, com.google.android.material.R.id.snackbar_action).also { undo = it } != null }
        undo!!.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/inbox-entries/$entryId").getString("status") == "ACTIVE" }
        SignedIn.waitFor {
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
            (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }.any {
                it is InboxViewHolder2.InboxEntryViewHolder && it.itemView.isShown && it.bindings.titleTextView.text == "Shift swap approved" }
        }
    }

    private fun find(view: View, id: Int): View? = if (view.id == id && view.visibility == View.VISIBLE) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }
}
