/*
 * Registers the device, then, as a coworker, creates a task and a meeting that both name the
 * person. It waits until the posted notifications carry a Mark completed action and a Going
 * action. Firing each action's PendingIntent must set the person's task status to COMPLETE and
 * their meeting status to ACCEPTED on the server. Afterwards tapOpens, from PushTest, checks that
 * tapping each notification opens its task or meeting screen with the right id.
 */
package com.garlelia.android.crew.push

import android.app.NotificationManager
import android.content.Context
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A task a coworker assigns and a meeting they invite to reach the person's device as pushes; Mark completed and Going on their notifications reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PushActionsTest {

    @Test
    fun markCompletedAndGoingReachTheServer() {
        SignedIn.signIn()
        val person = SignedIn.userId
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/$person/devices/${AppConfig2.getInstance().getDeviceId()}") }.isSuccess }
        SignedIn.signInOnServer("5550142")
        val me = JSONArray().put(JSONObject().put("id", person).put("entityType", "user"))
        val taskId = SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", SignedIn.organizationId).put("title", "Restock napkins").put("targets", me)).getString("id")
        val meetingId = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", SignedIn.organizationId).put("type", "MEETING")
            .put("name", "Menu tasting").put("members", JSONArray().put(JSONObject().put("userId", person).put("type", "USER")))).getString("id")

        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Returns the first action, across every posted notification, whose title equals the given
        // string resource, or null until such a notification is posted.
        fun action(title: Int) = manager.allNotifications.flatMap { it.actions?.toList() ?: emptyList() }.firstOrNull { it.title == app.getString(title) }
        SignedIn.waitFor { action(R.string.push_action_mark_completed) != null && action(R.string.push_action_going) != null }
        // The notice is picked by its action rather than its position, so it is found whatever
        // order the two pushes were posted in.
        assertEquals("Restock napkins", manager.allNotifications.single { it.actions?.any { a -> a.title == app.getString(R.string.push_action_mark_completed) } == true }.extras.getString("android.text"))
        // single throws unless exactly one notification carries that action, so a duplicate push
        // fails the test here.
        fun notice(action: Int) = manager.allNotifications.single { it.actions?.any { a -> a.title == app.getString(action) } == true }
        // Both notices are kept for the tap checks at the end, made after their actions have been
        // fired.
        val taskNotice = notice(R.string.push_action_mark_completed)
        val meetingNotice = notice(R.string.push_action_going)
        action(R.string.push_action_mark_completed)!!.actionIntent.send()
        action(R.string.push_action_going)!!.actionIntent.send()
        // A failing GET counts as not yet, so the poll rides out the delay before the server
        // records the action.
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/tasks/$taskId/users/$person/status") }.getOrNull()?.optString("completionStatus") == "COMPLETE" }
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/calendar-items/$meetingId/members/$person") }.getOrNull()?.optString("status") == "ACCEPTED" }
        // A tap on each opens that task, that meeting.
        assertEquals(taskId, tapOpens(taskNotice, "io.crew.tasks.activity.TaskActivity").getStringExtra("taskId"))
        assertEquals(meetingId, tapOpens(meetingNotice, "io.crew.calendar.detail.DetailActivity").getStringExtra("calendarItemId"))
    }
}
