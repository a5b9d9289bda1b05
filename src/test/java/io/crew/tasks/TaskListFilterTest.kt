package io.crew.tasks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.pickPopupItem
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.list.TaskListFragment
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.json.JSONObject
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An incomplete task is not under the complete filter; with the list filtered to incomplete tasks, a task completed from its row leaves the list and shows under the complete filter. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TaskListFilterTest {

    @Test
    fun aCompletedTaskMovesOutOfTheIncompleteFilter() {
        SignedIn.signIn()
        // assigned to two: the person and the organization
        TaskScreens.seedTask("Empty the bins") { put("targets", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
            .put(JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))) }
        val tasks = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        val list = shown(tasks)!!.requireView() as RecyclerView
        fun shows() = rows(list).any { "Empty the bins" in texts(it) }
        fun filter(title: String) {
            rows(list).firstNotNullOf { it.findViewById<TextView>(R.id.filter_text) }.performClick()
            pickPopupItem(title)
        }
        SignedIn.waitFor { shows() }
        // laid out at 1080x1920, its row shows both assignees' avatars beside its title
        SignedIn.waitFor { list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildAt(it) }.first { "Empty the bins" in texts(it) }.let { it.findViewById<ViewGroup>(R.id.multi_avatar).let { a -> a.childCount == 2 && a.isShown && a.left >= it.findViewById<View>(R.id.task_title).right } } }
        // before completion: not under the complete filter
        filter("Task menu filter complete tasks")
        SignedIn.waitFor { !shows() }
        // none complete: laid out at 1080x1920, the empty state reads its heading above its explanation
        SignedIn.waitFor { tasks.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.description) != null } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.description) != null }.let { row ->
            val (heading, words) = listOf(R.id.description, R.id.title).map { row.findViewById<TextView>(it) }
            assertTrue("'${heading.text}' ${heading.bottom}, '${words.text}' ${words.top}", heading.text.isNotEmpty() && words.text.isNotEmpty() && words.top >= heading.bottom) }
        filter("Task menu filter incomplete tasks")
        SignedIn.waitFor { shows() }
        // assigned to him, it completes without asking
        rows(list).single { "Empty the bins" in texts(it) }.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { !shows() }
        filter("Task menu filter complete tasks")
        SignedIn.waitFor { shows() }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
