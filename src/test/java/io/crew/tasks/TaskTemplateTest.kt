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
import io.crew.tasks.list.TaskListFragment
import io.crew.tasks.template.TemplateSelectFragment
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J23: a template picked from the task list's templates screen creates a task on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TaskTemplateTest {

    @Test
    fun aTemplateCreatesATask() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        TaskScreens.seedTask("Seeded first")
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true).put("templatesEnabled", true))))
        SignedIn.call("POST", "/organizations/$org/task-templates", JSONObject().put("title", "Close the shop"))
        val tasks = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(org))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.view_task_templates, 0)
        SignedIn.waitFor { shown(tasks) is TemplateSelectFragment }
        val list = shown(tasks)!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { rows(list).any { "Close the shop" in texts(it) } }
        rows(list).first { "Close the shop" in texts(it) }.performClick()
        SignedIn.waitFor { shown(tasks) is UpsertFragment }
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { TaskScreens.serverList("/tasks").any { it.optString("title") == "Close the shop" } }
        val task = TaskScreens.serverList("/tasks").single { it.optString("title") == "Close the shop" }
        assertEquals(org, task.getJSONObject("parentId").getString("id"))
    }
}
