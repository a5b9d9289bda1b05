package io.crew.tasks

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.resources4.openRouterLink
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.tasks.activity.TaskActivity
import io.crew.tasks.list.TaskListFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J23: the organization's task list opens from its router link, lists the organization's task, and the task is completed from its row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TasksTest {

    private fun open(from: Activity, link: String): TaskActivity {
        from.openRouterLink(link)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(TaskActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: TaskActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.firstOrNull()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun taskListShowsATaskThatIsThenCompleted() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true))))
        val taskId = SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", org).put("title", "Wipe the counters")
            .put("createdById", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
            .put("parentId", JSONObject().put("id", org).put("entityType", "organization"))).getString("id")
        val home = SignedIn.openHome()
        val tasks = open(home, RouteType.TASK_LIST.mFormattableFormat.format(org))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        val list = shown(tasks)!!.requireView() as RecyclerView
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); "Wipe the counters" in texts(list) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Wipe the counters" in texts(it) }
        row.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val status = "/tasks/$taskId/users/${SignedIn.userId}/status"
        SignedIn.waitFor { runCatching { SignedIn.call("GET", status).optString("completionStatus") }.getOrNull() == "COMPLETE" }
    }
}
