/*
 * Hosts the task screens in one navigation graph and picks the first screen and its arguments from
 * the intent extras. onCreate inflates the layout, sets up the toolbar with an up button, then
 * checks the start cases in a fixed order: create task with an organization, a task id, a
 * conversation with an organization, an organization alone; with none of these it throws. The
 * organization id comes from the organizationId field, not from the extras, so if that field is
 * still null when onCreate runs, only the task id case can start. Back presses pop the navigation
 * stack and finish the activity once nothing is left to pop.
 */
package io.crew.tasks.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import app.databinding3.AppBarBinding
import com.garlelia.android.crew.R
import app.resources.TaskNavDirections
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.util.TaskKey

class TaskActivity : HiltTaskActivity() {

    companion object {
        const val CONVERSATION_ID = "conversationId"
        const val TASK_ID = "taskId"
        const val CREATE_TASK = "create_task"
    }

    var organizationId: String? = null

    lateinit var binding: AppBarBinding

    lateinit var currentUserId: String

    override fun onBackPressed() {
        if (!findNavController(R.id.nav_host_fragment).popBackStack()) {
            finish()
        }
    }

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tasks)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val conversationId = intent.extras?.getString(CONVERSATION_ID)
        val skeletonId = intent.extras?.getString(TASK_ID)
        // String?.toBoolean() is true only for a non-null "true" in any letter case, so a missing
        // extra or a boolean extra stored under this key reads as false.
        val createTask = intent.extras?.getString(CREATE_TASK).toBoolean()
        // The local copy lets the when branches smart-cast to non-null, which Kotlin does not
        // allow on a mutable property.
        val organizationId = this.organizationId
        // The first matching case wins: an intent with both a task id and a conversation id opens
        // task detail, not the create form.
        val (startDestination, startArguments) = when {
            createTask && organizationId != null -> {
                R.id.upsertFragment to TaskNavDirections.upsertFragment(
                    TaskKey.defaultTaskKey(),
                    organizationId,
                    null,
                    EditRecurrenceType.UNSELECTED
                ).arguments
            }
            skeletonId != null -> {
                R.id.taskDetailFragment to TaskNavDirections.taskDetailFragment(TaskKey.taskIdKey(skeletonId)).arguments
            }
            conversationId != null && organizationId != null -> {
                R.id.upsertFragment to TaskNavDirections.upsertFragment(
                    TaskKey.defaultTaskKey(),
                    organizationId,
                    conversationId,
                    EditRecurrenceType.UNSELECTED
                ).arguments
            }
            organizationId != null -> R.id.taskListFragment to TaskNavDirections.taskListFragment(organizationId).arguments
            else -> error("No conversation, organization, or task id specified")
        }
        // The start destination is set on the inflated graph before setGraph, because setGraph
        // opens that start screen with startArguments straight away.
        val navGraph =
            findNavController(R.id.nav_host_fragment).navInflater.inflate(R.navigation.default_tasks_nav)
        navGraph.setStartDestination(startDestination)
        findNavController(R.id.nav_host_fragment)
        findNavController(R.id.nav_host_fragment).setGraph(navGraph, startArguments)
    }
}
