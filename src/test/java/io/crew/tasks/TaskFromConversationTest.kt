/*
 * Creates a task through the route a conversation opens and checks the server side: the task's
 * parent is the conversation's organization, and exactly one card exists, whose id is the card of
 * the one message in that conversation. The editor's title row is found by the class name of its
 * view holder, and the server is polled for the task by title.
 */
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A task created from a conversation (the route the conversation screen opens) reaches the server in the
 * conversation's organization, and its card is shared into the conversation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TaskFromConversationTest {

    @Test
    fun aTaskCreatedFromAConversationReachesTheServer() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // A task is seeded before the route is opened, so the editor does not start from an empty
        // task list.
        TaskScreens.seedTask("Seeded first")
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", org).put("name", "Kitchen")).getString("id")
        val tasks = open(SignedIn.openHome(), RouteType.INTERNAL_CREATE_TASK_FROM_CONVERSATION.mFormattableFormat.format(org, conversationId))
        var title: View? = null
        SignedIn.waitFor {
            val list = (shown(tasks) as? UpsertFragment)?.view?.findViewById<RecyclerView>(R.id.list)
            // Rows are matched by their view holder's simple class name, "TextInputViewHolder",
            // and the first such row is the title row.
            title = list?.let { rows(it) }?.firstOrNull { list.getChildViewHolder(it).javaClass.simpleName == "TextInputViewHolder" }
            title != null
        }
        ((title as ViewGroup).getChildAt(0) as EditText).setText("Order more cups")
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        // Polls the server for the created task's id, then fetches the full task for the parent
        // check below.
        val created = SignedIn.call("GET", "/tasks/" + taskIdTitled("Order more cups"))
        // The editor counts as done once its activity is finishing or another fragment is shown.
        SignedIn.waitFor { tasks.isFinishing || shown(tasks) !is UpsertFragment }
        assertEquals(org, created.getJSONObject("parentId").getString("id"))
        val card = TaskScreens.serverList("/cards").single()
        // single fails unless exactly one message belongs to this conversation; that message's
        // cardId must equal the one card's id.
        assertEquals(card.getString("id"), TaskScreens.serverList("/messages").single { it.optJSONObject("conversationId")?.optString("id") == conversationId }.getJSONObject("cardId").getString("id"))
    }

    private fun taskIdTitled(title: String): String {
        var id: String? = null
        SignedIn.waitFor {
            // A failing list call is treated as not found yet, so polling goes on instead of
            // ending the test.
            id = runCatching { TaskScreens.serverList("/tasks") }.getOrNull()?.firstOrNull { it.optString("title") == title }?.getString("id")
            id != null
        }
        return id!!
    }
}
