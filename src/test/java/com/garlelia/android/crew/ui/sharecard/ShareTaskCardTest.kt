package com.garlelia.android.crew.ui.sharecard

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import com.garlelia.android.crew.ui.share.ShareScreens
import com.garlelia.android.crew.ui.share.ShareScreens.held
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.detail.TaskDetailFragment
import io.crew.tasks.list.TaskListFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A task's Share (its detail's menu) previews the task's card and lists the coworkers; shared to one, the card reaches her in a conversation with her. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ShareTaskCardTest {

    @Test
    fun taskShareShowsItsCardAndReachesTheCoworker() {
        SignedIn.signIn()
        TaskScreens.seedTask("Wipe the counters")
        // a coworker signs up on her own phone and joins by the organization's join link (turned on as the owner does on the web)
        val link = SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        SignedIn.signInOnServer("5550171")
        val grace = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
        SignedIn.call("PATCH", "/users/$grace", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        SignedIn.call("GET", "/organizations/join-links/" + link.substringAfterLast('/'))
        // the task list, its row, then Share in its detail's menu
        val tasks = TaskScreens.open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { (shown(tasks) as? TaskListFragment)?.view?.let { list -> rows(list as RecyclerView).any { "Wipe the counters" in texts(it) } } == true }
        rows(shown(tasks)!!.requireView() as RecyclerView).first { "Wipe the counters" in texts(it) }.performClick()
        SignedIn.waitFor { shown(tasks) is TaskDetailFragment }
        val menu = tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        SignedIn.waitFor { menu.findItem(R.id.task_share)?.isVisible == true }
        menu.performIdentifierAction(R.id.task_share, 0)
        val intent = shadowOf(tasks).nextStartedActivity
        assertEquals(ShareCardActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(ShareCardActivity::class.java, intent).setup().get()
        // laid out at 1080x1920: the task's card (titled by it) and the coworker's row
        fun layout() = screen.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        var row: View? = null
        SignedIn.waitFor { layout(); row = (0 until screen.bindings.recycler.childCount).map { screen.bindings.recycler.getChildAt(it) }.firstOrNull { "Grace Hopper" in texts(it) }
            row != null && screen.bindings.crewCard.card.isShown && "Wipe the counters" in texts(screen.bindings.crewCard.card) }
        row!!.performClick()
        SignedIn.waitFor { screen.bindings.title.isShown }
        screen.bindings.title.performClick()
        var thread: android.content.Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { thread = it } != null }
        // the thread opened shows the task's card; it reaches her: the message carrying it, the last of her entry of that conversation
        val opened = Robolectric.buildActivity(MessageListActivity::class.java, thread).setup().get()
        SignedIn.waitFor { OpenedDetails().rows(opened).any { "Wipe the counters" in texts(it) } }
        val conversationId = thread!!.getStringExtra(MessageListActivity.EXTRA_CONVERSATION_ID)
        val message = held("messages").single { it.optJSONObject("conversationId")?.optString("id") == conversationId && it.has("cardId") }
        assertEquals(message.getString("id"), held("inbox-entries").single { it.getJSONObject("conversationId").getString("id") == conversationId
            && it.getJSONObject("userId").getString("id") == grace }.getJSONObject("lastMessageId").getString("id"))
    }
}
