package io.crew.tasks

import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.TaskScreens.upsertRow
import com.garlelia.android.crew.profile.OwnProfile.views
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import io.crew.tasks.detail.TaskDetailFragment
import io.crew.tasks.history.HistoryFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A task's history, opened from its detail screen's menu, lists the changes the server recorded for it: its creation (its words in the row's text view), and of a title-only edit the title alone (its subtask kept). */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class TaskHistoryTest {

    @Test
    fun historyListsTheServersChanges() {
        SignedIn.signIn()
        val taskId = TaskScreens.seedTask("Sweep the floor") { put("subtasks", org.json.JSONArray().put(org.json.JSONObject().put("title", "Mop"))) }
        val tasks = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, taskId))
        SignedIn.waitFor { shown(tasks) is TaskDetailFragment }
        val menu = tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        // the title edited from the detail's edit entry
        SignedIn.waitFor { menu.findItem(R.id.task_detail_edit)?.isVisible == true }
        menu.performIdentifierAction(R.id.task_detail_edit, 0)
        val title = (upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText
        SignedIn.waitFor { title.text.toString() == "Sweep the floor" }
        title.setText("Sweep the kitchen")
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(tasks) is TaskDetailFragment && TaskScreens.serverList("/tasks").single().getString("title") == "Sweep the kitchen" }
        // its subtask kept as it was
        val subtasks = TaskScreens.serverList("/tasks").single().getJSONObject("subtasks")
        org.junit.Assert.assertEquals(listOf("Mop"), subtasks.keys().asSequence().map { subtasks.getJSONObject(it).optString("title") }.toList())
        SignedIn.waitFor { menu.findItem(R.id.task_history)?.isVisible == true }
        menu.performIdentifierAction(R.id.task_history, 0)
        SignedIn.waitFor { shown(tasks) is HistoryFragment }
        SignedIn.waitFor {
            val list = shown(tasks)?.view?.let { it as? RecyclerView ?: it.findViewById(R.id.recycler_view) }
            list != null && rows(list).any { "Created the task Sweep the floor" in texts(it) } && rows(list).any { "Changed title" in texts(it) }
        }
        // laid out at 1080x1920, the creation's row shows its maker's avatar 40dp square, its words beside it
        tasks.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        val created = views(tasks.window.decorView).first { (it as? android.widget.TextView)?.text.toString() == "Created the task Sweep the floor" }
        val avatar = (created.parent as View).findViewById<View>(R.id.avatar)
        // the row's words sit in its text view (the elapsed date in its date view, beneath)
        org.junit.Assert.assertEquals("Created the task Sweep the floor", (created.parent as View).findViewById<android.widget.TextView>(R.id.text).text.toString())
        org.junit.Assert.assertEquals(listOf(true, 120, 120, true), listOf(avatar.isShown, avatar.width, avatar.height, created.left >= avatar.right))
    }
}
