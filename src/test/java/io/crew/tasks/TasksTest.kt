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
import io.crew.tasks.TaskScreens.serverList
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.TaskScreens.upsertRow
import io.crew.tasks.list.TaskListFragment
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONArray
import org.json.JSONObject
import io.crew.tasks.assignselect.AssignSelectFragment
import io.crew.tasks.proof.ProofDetailFragment
import io.crew.tasks.proof.ProofSelectFragment
import android.widget.CheckBox
import io.crew.tasks.util.TaskKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The organization's task list opens from its router link, lists the organization's task, and the task is completed
 * from its row (an admin is asked to complete it for someone else only when it is not assigned to him); a task created from the list's create action, with two subtasks, an assignee and a photo proof
 * required, reaches the server and its detail lists the subtasks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TasksTest {

    @Test
    fun taskListShowsATaskThatIsThenCompleted() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true))))
        val taskId = SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", org).put("title", "Wipe the counters")
            .put("createdById", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
            .put("parentId", JSONObject().put("id", org).put("entityType", "organization"))).getString("id")
        val ownId = SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", org).put("title", "Sweep the floor")
            .put("createdById", JSONObject().put("id", SignedIn.userId).put("entityType", "user"))
            .put("targets", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("entityType", "user")))
            .put("parentId", JSONObject().put("id", org).put("entityType", "organization"))).getString("id")
        val home = SignedIn.openHome()
        val tasks = open(home, RouteType.TASK_LIST.mFormattableFormat.format(org))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        val list = shown(tasks)!!.requireView() as RecyclerView
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); "Wipe the counters" in texts(list) && "Sweep the floor" in texts(list) }
        // his own task, assigned to him alone, completes from its row without asking
        (0 until list.childCount).map { list.getChildAt(it) }.single { "Sweep the floor" in texts(it) }.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/tasks/$ownId/users/${SignedIn.userId}/status").optString("completionStatus") }.getOrNull() == "COMPLETE" }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Wipe the counters" in texts(it) }
        // at a phone's size the row's title lies beside its status mark and above its assign button (all lay at its top-left)
        list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
        row.findViewById<View>(R.id.task_title).let { assertTrue(it.left >= row.findViewById<View>(R.id.task_status).right && it.bottom <= row.findViewById<View>(R.id.assign_task_button).top) }
        row.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(tasks.getString(R.string.tasks_dialog_admin_complete_others_task_message), shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).message.toString())
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val status = "/tasks/$taskId/users/${SignedIn.userId}/status"
        SignedIn.waitFor { runCatching { SignedIn.call("GET", status).optString("completionStatus") }.getOrNull() == "COMPLETE" }
    }

    @Test
    fun aNewTaskWithASubtaskAndAnAssigneeReachesTheServer() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true).put("subtasksEnabled", true).put("proofOfCompletionEnabled", true))))
        // the owner, on the web, makes a group with no name, then one named Kitchen: Assign to still lists Kitchen and the person
        val inOrg = { JSONObject().put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", org)) }
        SignedIn.call("POST", "/groups", inOrg()); SignedIn.call("POST", "/groups", inOrg().put("name", "Kitchen"))
        val tasks = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(org))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.task_list_create, 0)
        ((upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Restock the fridge")
        // laid out at 1080x1920: the editor's list fills the screen under the toolbar, its add-subtask row reads its word
        tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val editor = shown(tasks)!!.requireView().findViewById<RecyclerView>(R.id.list)
        val add = (0 until editor.childCount).map { editor.getChildAt(it) }.firstOrNull { editor.getChildViewHolder(it).javaClass.simpleName == "AddButtonViewHolder" }
        assertTrue("editor list ${editor.height} high, add-subtask row $add", add != null && y(editor) >= y(tasks.findViewById(R.id.toolbar)) + tasks.findViewById<View>(R.id.toolbar).height
            && add.bottom <= editor.height && add.findViewById<android.widget.TextView>(R.id.title).let { it.width > 0 && it.text.toString() == tasks.getString(R.string.task_upsert_add_subtask) })
        // two subtasks, each on its own screen
        for (subtask in listOf("Milk", "Eggs")) {
            upsertRow(tasks, "AddButtonViewHolder").performClick()
            SignedIn.waitFor { (shown(tasks) as? UpsertFragment)?.viewModel?.taskKey is TaskKey.SubtaskTaskKey }
            ((upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText(subtask)
            shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
            upsertRow(tasks, "SubtaskViewHolder")
        }
        // a photo proof required: the proof screens (the photo box, then the instructions) hand it back
        upsertRow(tasks, "ConfirmationViewHolder").findViewById<View>(R.id.edit).performClick()
        SignedIn.waitFor { shown(tasks) is ProofSelectFragment }
        val select = shown(tasks)!!.requireView() as ViewGroup
        // laid out at 1080x1920: the photo box under the text box and its description, Next under it
        select.measure(exactly(1080), exactly(1920)); select.layout(0, 0, 1080, 1920)
        assertTrue(select.getChildAt(1).top >= select.findViewById<View>(R.id.require_text_description).bottom && select.getChildAt(2).top >= select.getChildAt(1).bottom)
        (select.getChildAt(1) as CheckBox).performClick()
        select.getChildAt(2).performClick()
        SignedIn.waitFor { shown(tasks) is ProofDetailFragment }
        val details = shown(tasks)!!.requireView() as ViewGroup
        (details.getChildAt(1) as EditText).setText("A photo of the full fridge")
        details.getChildAt(2).performClick()
        SignedIn.waitFor { shown(tasks) is UpsertFragment }
        // the assignee, the person, on the assign screen (its first line confirms the choice)
        upsertRow(tasks, "AssigneesViewHolder").findViewById<View>(R.id.edit).performClick()
        SignedIn.waitFor { shown(tasks) is AssignSelectFragment }
        val people = shown(tasks)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // the person's row, by their name; laid out at 1080x1920, it shows their initials over the circle, 40dp round
        SignedIn.waitFor { rows(people).any { "Ada Lovelace" in texts(it) } && rows(people).any { "Kitchen" in texts(it) } }
        tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val person = rows(people).first { "Ada Lovelace" in texts(it) }
        val (initials, circle) = person.findViewById<android.widget.TextView>(R.id.avatar_text_view) to person.findViewById<View>(R.id.avatar_image_image)
        assertTrue("'${initials.text}' ${initials.left},${initials.top}-${initials.right},${initials.bottom} on ${circle.left},${circle.top}-${circle.right},${circle.bottom}", initials.isShown && initials.text.toString() == "AL"
            && circle.width == circle.height && circle.height == (40 * circle.resources.displayMetrics.density).toInt() && Math.abs(initials.left + initials.right - circle.left - circle.right) <= 1 && Math.abs(initials.top + initials.bottom - circle.top - circle.bottom) <= 1)
        person.performClick()
        SignedIn.waitFor { rows(people).any { "Ada Lovelace" in texts(it) && it.findViewById<android.widget.CheckBox>(R.id.item_checkbox).isChecked } }
        (shown(tasks)!!.requireView() as ViewGroup).getChildAt(0).performClick()
        // laid out at 1080x1920, the editor's assignee row shows the person's avatar before its Edit
        // (found again each time: the row is rebound once the choice comes back)
        var shownAvatars: ViewGroup? = null
        SignedIn.waitFor { tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            shownAvatars = upsertRow(tasks, "AssigneesViewHolder").findViewById(R.id.multi_avatar); shownAvatars!!.isShown && shownAvatars!!.childCount == 1 }
        val assignees = shownAvatars!!
        assertTrue(assignees.getChildAt(0).width > 0 && assignees.right <= (assignees.parent as View).findViewById<View>(R.id.edit).left)
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        val list = shown(tasks)!!.requireView() as RecyclerView
        SignedIn.waitFor { "Restock the fridge" in rows(list).flatMap { texts(it) } }
        // its row reads the proof requested, as none is sent yet
        assertTrue(texts(rows(list).first { "Restock the fridge" in texts(it) }).let { tasks.getString(R.string.task_detail_proof_of_completion_requested) in it
            && tasks.getString(R.string.task_detail_proof_of_completion_submitted) !in it })
        val task = serverList("/tasks").single()
        assertEquals("Restock the fridge", task.getString("title"))
        assertEquals(org, task.getJSONObject("parentId").getString("id"))
        val subtasks = task.getJSONObject("subtasks")
        assertEquals(setOf("Milk", "Eggs"), subtasks.keys().asSequence().map { subtasks.getJSONObject(it).getString("title") }.toSet())
        assertEquals("[\"IMAGE\"]", task.getJSONArray("completionProof").toString())
        assertEquals("A photo of the full fridge", task.getString("proofInstructions"))
        assertEquals(SignedIn.userId, task.getJSONArray("targets").getJSONObject(0).getString("id"))
        // its detail, opened from its row, lists both subtasks
        rows(list).first { "Restock the fridge" in texts(it) }.performClick()
        SignedIn.waitFor { shown(tasks) is io.crew.tasks.detail.TaskDetailFragment }
        SignedIn.waitFor { shown(tasks)!!.view?.let { it.measure(0, 0); it.layout(0, 0, 1000, 4000); texts(it).containsAll(listOf("Milk", "Eggs")) } == true }
        // Milk completed from its mark there (confirmed in the dialog): after the sync it shows checked, and the list counts it
        val detail = shown(tasks)!!.requireView() as RecyclerView
        rows(detail).first { "Milk" in texts(it) }.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { rows(detail).any { texts(it).containsAll(listOf(tasks.getString(R.string.crew_circle_check_filled), "Milk")) } }
        // the back key, to the list
        listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { tasks.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
        SignedIn.waitFor { (shown(tasks) as? TaskListFragment)?.view?.let { rows(it as RecyclerView).any { row -> tasks.getString(R.string.task_list_subtasks_completed, "1", "2") in texts(row) } } == true }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
}
