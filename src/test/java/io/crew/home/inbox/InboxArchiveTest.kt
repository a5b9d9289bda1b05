package io.crew.home.inbox

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A coworker who signed up (named, with a photo) starts a conversation with the person and writes in it: the home shell's
 * Chats tab lists it, a tap opens its thread (her row named as she named herself), where her message read sends its receipt and turns the row read;
 * a finger's swipe archives it and the snackbar's Undo at once brings it back, its row shown again within the screen.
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
        // The list drawn as a device's renderer draws each frame: its ItemTouchHelper moves a swiped row only while drawing.
        val frame = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        fun row(): InboxItemViewHolder.InboxEntryViewHolder? {
            recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920); recycler.draw(frame)
            return (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }.filterIsInstance<InboxItemViewHolder.InboxEntryViewHolder>()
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

        // A finger swipes the row to the left, past the list's threshold, and lifts; the swipe's animation runs out.
        val main = shadowOf(Looper.getMainLooper())
        val y = row()!!.itemView.let { it.top + it.height / 2f }
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int, x: Float) = MotionEvent.obtain(down, down + step * 16L, action, x, y, 0).also { recycler.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0, 1000f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step, 1000f - step * 95f)
        touch(MotionEvent.ACTION_UP, 11, 50f)
        var undo: View? = null
        SignedIn.waitFor { main.idleFor(Duration.ofMillis(100)); find(home.window.decorView, com.google.android.material.R.id.snackbar_action).also { undo = it } != null }
        assertEquals("ARCHIVED", SignedIn.call("GET", "/inbox-entries/$entryId").getString("status"))
        // Undo at once, before the inbox's list has taken the change in.
        undo!!.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/inbox-entries/$entryId").getString("status") == "ACTIVE" }
        // The row is drawn again within the screen, not left where the swipe took it.
        val screenWidth = home.resources.displayMetrics.widthPixels
        SignedIn.waitFor { main.idleFor(Duration.ofMillis(100)); row()?.takeIf { it.itemView.isShown }?.bindings?.swipeableContent
            ?.let { IntArray(2).also { at -> it.getLocationOnScreen(at) }[0] in 0 until screenWidth } == true }
    }

    private fun find(view: View, id: Int): View? = if (view.id == id && view.visibility == View.VISIBLE) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }
}
