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
import io.crew.tasks.detail.TaskDetailFragment
import io.crew.tasks.history.HistoryFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J23: a task's history, opened from its detail screen's menu, lists the changes the server recorded for it (its creation). */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TaskHistoryTest {

    @Test
    fun historyListsTheServersChanges() {
        SignedIn.signIn()
        val taskId = TaskScreens.seedTask("Sweep the floor")
        val tasks = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, taskId))
        SignedIn.waitFor { shown(tasks) is TaskDetailFragment }
        val menu = tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        SignedIn.waitFor { menu.findItem(R.id.task_history)?.isVisible == true }
        menu.performIdentifierAction(R.id.task_history, 0)
        SignedIn.waitFor { shown(tasks) is HistoryFragment }
        SignedIn.waitFor {
            val list = shown(tasks)?.view?.let { it as? RecyclerView ?: it.findViewById(R.id.recycler_view) }
            list != null && rows(list).any { "Created the task Sweep the floor" in texts(it) }
        }
    }
}
