package io.crew.tasks

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The NEW_TASK link (a conversation's "new task" link, its organization in the query) opens the task editor;
 * saving with an empty title is refused, with a title the task reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class NewTaskRouteTest {

    @Test
    fun theNewTaskLinkCreatesATaskAndAnEmptyTitleIsRefused() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        TaskScreens.seedTask("Seeded first")
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", org).put("name", "Kitchen")).getString("id")
        val tasks = open(SignedIn.openHome(), RouteType.NEW_TASK.mFormattableFormat.format(conversationId) + "?organizationId=" + org)
        var title: View? = null
        SignedIn.waitFor {
            val list = (shown(tasks) as? UpsertFragment)?.view?.findViewById<RecyclerView>(R.id.list)
            title = list?.let { rows(it) }?.firstOrNull { list.getChildViewHolder(it).javaClass.simpleName == "TextInputViewHolder" }
            title != null
        }
        val save = shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button)
        // no title: the save action is off (a tap on a disabled view does nothing)
        assertFalse(save.isEnabled)
        ((title as ViewGroup).getChildAt(0) as EditText).setText("   ")
        SignedIn.waitFor { true }
        assertFalse(save.isEnabled)
        ((title as ViewGroup).getChildAt(0) as EditText).setText("Order more cups")
        SignedIn.waitFor { save.isEnabled }
        save.performClick()
        SignedIn.waitFor { TaskScreens.serverList("/tasks").any { it.optString("title") == "Order more cups" } }
    }
}
