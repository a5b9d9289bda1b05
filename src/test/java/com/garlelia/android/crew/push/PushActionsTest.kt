package com.garlelia.android.crew.push

import android.content.Intent
import android.os.Bundle
import androidx.core.app.RemoteInput
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import dalvavel.PushAction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J9: the other notification actions, as the app builds their intents, reach the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PushActionsTest {

    private fun held(): Map<*, *> = InstalledApplication.server.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(InstalledApplication.server) as Map<*, *>

    @Test
    fun replyRespondAndCompleteReachTheServer() {
        SignedIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId)).getString("id")
        val calendarItemId = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", SignedIn.organizationId)).getString("id")
        val taskId = SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", SignedIn.organizationId)).getString("id")
        val push = Bundle().apply {
            putString("conversationId", conversationId); putString("messageId", "m1"); putString("calendarItemId", calendarItemId)
            putString("taskId", taskId); putString("requesting_user_id", SignedIn.userId)
        }
        val reply = Intent().also { RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("key_text_reply").build()), it, Bundle().apply { putCharSequence("key_text_reply", "On my way") }) }
        PushActionNotificationReceiver.createActionPendingIntent(PushAction.REPLY, push, 7)!!.send(app, 0, reply)
        PushActionNotificationReceiver.createActionPendingIntent(PushAction.GOING, push, 8)!!.send()
        PushActionNotificationReceiver.createActionPendingIntent(PushAction.MARK_COMPLETED, push, 9)!!.send()
        val documents = InstalledApplication.server.javaClass.getDeclaredField("documents").apply { isAccessible = true }.get(InstalledApplication.server) as Map<*, *>
        SignedIn.waitFor { (held()["messages"] as Map<*, *>?)?.values?.any { it.toString().contains("On my way") } == true }
        // the response is the person's membership of the calendar item
        val member = { JSONObject((held()["calendar-items"] as Map<*, *>)[calendarItemId].toString()).optJSONArray("memberships")?.optJSONObject(0) }
        SignedIn.waitFor { member()?.optString("status") == "ACCEPTED" }
        assertEquals(SignedIn.userId, member()!!.getJSONObject("userId").getString("id"))
        SignedIn.waitFor { documents["tasks/$taskId/users/${SignedIn.userId}/status"] != null }
        val completion = JSONObject(documents["tasks/$taskId/users/${SignedIn.userId}/status"].toString())
        assertEquals("COMPLETE", completion.getString("completionStatus"))
        assertEquals(SignedIn.userId, completion.getJSONObject("userId").getString("id"))
    }
}
