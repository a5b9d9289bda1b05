package io.crew.tasks

import android.view.View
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
import android.view.ViewGroup
import android.widget.EditText
import io.crew.tasks.util.TaskKey
import io.crew.tasks.list.TaskListFragment
import io.crew.tasks.template.TemplateSelectFragment
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With none yet, the templates screen says so and offers to create one; a template made there, with a subtask, is listed in it, and picked from it creates a task with that subtask on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TaskTemplateTest {

    @Test
    fun aTemplateCreatesATask() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        TaskScreens.seedTask("Seeded first")
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true).put("templatesEnabled", true).put("subtasksEnabled", true))))
        val home = SignedIn.openHome()
        // with no template yet, the templates screen says so, and its Create template opens the template editor
        val none = templates(home)
        SignedIn.waitFor { rows(none.second).any { "No templates yet" in texts(it) } }
        rows(none.second).first { "No templates yet" in texts(it) }.findViewById<View>(R.id.primary_text).performClick()
        SignedIn.waitFor { shown(none.first) is UpsertFragment }
        // a template made there, with a title and a subtask, is in the picker opened again; picked, it fills a new task
        ((upsertRow(none.first, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Close the shop")
        upsertRow(none.first, "AddButtonViewHolder").performClick()
        SignedIn.waitFor { (shown(none.first) as? UpsertFragment)?.viewModel?.taskKey is TaskKey.SubtaskTemplateKey }
        ((upsertRow(none.first, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Lock the door")
        shown(none.first)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        upsertRow(none.first, "SubtaskViewHolder")
        shown(none.first)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(none.first) is TemplateSelectFragment }
        none.first.finish()
        val (tasks, list) = templates(home)
        SignedIn.waitFor { rows(list).any { "Close the shop" in texts(it) } }
        rows(list).first { "Close the shop" in texts(it) }.performClick()
        SignedIn.waitFor { shown(tasks) is UpsertFragment }
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { TaskScreens.serverList("/tasks").any { it.optString("title") == "Close the shop" } }
        val task = TaskScreens.serverList("/tasks").single { it.optString("title") == "Close the shop" }
        assertEquals(org, task.getJSONObject("parentId").getString("id"))
        assertEquals("Lock the door", task.getJSONObject("subtasks").let { it.getJSONObject(it.keys().next()).getString("title") })
        // edited from its row (More, then edit) under a new title, it stays one template of the organization, listed by that title
        val (edits, picker) = templates(home)
        SignedIn.waitFor { rows(picker).any { "Close the shop" in texts(it) } }
        rows(picker).first { "Close the shop" in texts(it) }.findViewById<View>(R.id.options).performClick()
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<RecyclerView>(R.id.recycler_view)?.let { sheet -> rows(sheet).any { "Task template edit" in texts(it) } } == true }
        rows((ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById(R.id.recycler_view)!!).first { "Task template edit" in texts(it) }.performClick()
        SignedIn.waitFor { shown(edits) is UpsertFragment && edits.title.toString() == "Edit template" }
        ((upsertRow(edits, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Close the store")
        shown(edits)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { (shown(edits) as? TemplateSelectFragment)?.view?.findViewById<RecyclerView>(R.id.recycler)?.let { list -> rows(list).any { "Close the store" in texts(it) } } == true }
        val template = TaskScreens.serverList("/task-templates").single()
        assertEquals("Close the store" to org, template.getString("title") to template.getJSONObject("parentId").getString("id"))
    }

    /** The task list opened from its link, and its templates screen from the toolbar's menu: the screen and its list. */
    private fun templates(home: android.app.Activity): Pair<io.crew.tasks.activity.TaskActivity, RecyclerView> {
        val tasks = open(home, RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.view_task_templates, 0)
        SignedIn.waitFor { shown(tasks) is TemplateSelectFragment }
        return tasks to shown(tasks)!!.requireView().findViewById(R.id.recycler)
    }
}
