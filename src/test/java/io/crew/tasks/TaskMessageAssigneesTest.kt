/*
 * Walks a task from its detail screen to a group message and then checks what the server recorded.
 * It seeds two members and a task made by one of them and assigned to both, opens the task's
 * detail by route, and taps See all and then the Message action. It catches the intent for the
 * MessageListActivity that this starts and builds the thread from that intent. After a message is
 * sent, it finds the message's conversation among the held records and matches that conversation's
 * memberships against the signed-in user and both members.
 */
package io.crew.tasks

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.availability.Wizard
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.share.ShareScreens
import com.garlelia.android.crew.ui.share.ShareScreens.held
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.assignedto.AssignedToFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A task Grace made, assigned to her and Alan: its Assigned to (See all) → Message opens one thread with the two, and
 * a message sent there goes into a conversation that holds both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class TaskMessageAssigneesTest {

    /**
     * Gives measure an exact size in pixels, so the decor view takes exactly the 1080x1920 passed
     * in.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun tap(activity: android.app.Activity, view: View) {
        // Layout runs first because before it getLocationInWindow and the view's size can read
        // zero, and the touch would land at the window's corner. For example, a view at 100,200
        // that is 80x40 is touched at 140,220.
        val at = IntArray(2).also { activity.window.decorView.let { d -> d.measure(exactly(1080), exactly(1920)); d.layout(0, 0, 1080, 1920) }; view.getLocationInWindow(it) }
        // The down and up events go through the decor view's own hit-testing, so a view covered by
        // another view or lying off screen does not get the tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)) }
    }

    @Test
    fun messageToTheAssigneesReachesBoth() {
        SignedIn.signIn()
        val grace = Wizard.member(SignedIn.organizationId, "Grace Hopper")
        val alan = Wizard.member(SignedIn.organizationId, "Alan Turing")
        fun user(id: String) = JSONObject().put("id", id).put("entityType", "user")
        val taskId = TaskScreens.seedTask("Restock the fridge") { put("createdById", user(grace)); put("targets", JSONArray().put(user(grace)).put(user(alan))) }
        val tasks = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, taskId))
        SignedIn.waitFor { tasks.findViewById<View>(R.id.see_all)?.isShown == true }
        tap(tasks, tasks.findViewById(R.id.see_all))
        SignedIn.waitFor { shown(tasks) is AssignedToFragment }
        // its Message action, laid out at 1080x1920 and touched
        var message: TextView? = null
        SignedIn.waitFor { tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            message = (shown(tasks)?.view as? android.view.ViewGroup)?.getChildAt(0) as? TextView
            message?.let { it.isShown && it.isEnabled && it.width > 0 && it.text.toString() == tasks.getString(R.string.task_message_all) } == true }
        tap(tasks, message!!)
        var started: android.content.Intent? = null
        // Takes started intents until one names MessageListActivity. Any other intents it takes
        // are dropped, and if none matches yet, waitFor tries again.
        SignedIn.waitFor { started = generateSequence { shadowOf(tasks).nextStartedActivity }.firstOrNull { it.component?.className == MessageListActivity::class.java.name }; started != null }
        // setup moves the activity through create, start and resume using the intent that was
        // caught.
        val thread = Robolectric.buildActivity(MessageListActivity::class.java, started).setup().get()
        thread.findViewById<EditText>(R.id.message_compose).setText("Fridge is restocked")
        val send = thread.findViewById<View>(R.id.message_compose_send)
        SignedIn.waitFor { send.visibility == View.VISIBLE }
        tap(thread, send)
        // the message's conversation, on the stand-in, holds both coworkers (and the person)
        var conversation: String? = null
        // The message's conversationId may be an object holding an id or a plain string, and both
        // forms are read.
        SignedIn.waitFor { conversation = held("messages").firstOrNull { it.optString("text") == "Fridge is restocked" }?.let { it.optJSONObject("conversationId")?.getString("id") ?: it.getString("conversationId") }; conversation != null }
        // Each membership in that conversation is mapped to its toId. Because the result is
        // compared as a set, order and duplicate memberships do not matter.
        assertEquals(setOf(SignedIn.userId, grace, alan), held("memberships").filter { it.optJSONObject("conversationId")?.optString("id") == conversation }
            .map { it.getJSONObject("toId").getString("id") }.toSet())
        // The open thread must switch to the conversation the server stored, not only send into
        // it.
        SignedIn.waitFor { thread.activeConversationId == conversation }
    }
}
