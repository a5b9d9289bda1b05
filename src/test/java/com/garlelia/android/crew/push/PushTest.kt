package com.garlelia.android.crew.push

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.google.firebase.messaging.RemoteMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J9: a push for a new message posts a notification whose actions reach the server (thank reacts, reply sends a message). */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, shadows = [VoiceStandIn::class])
class PushTest {

    @Test
    fun messagePushShowsANotificationWhoseThankActionReachesTheServer() {
        SignedIn.signIn()
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("organizationId", SignedIn.organizationId)).getString("id")
        val messageId = SignedIn.call("POST", "/conversations/$conversationId/messages", JSONObject().put("text", "Shift swap?")).getString("id")
        val data = Bundle().apply {
            putString("title", "Kitchen"); putString("body", "Shift swap?"); putString("category", "GROUP_MESSAGE")
            putString("conversationId", conversationId); putString("messageId", messageId); putString("sound", "default")
        }
        val service = Robolectric.buildService(PushListenerService::class.java).create().get()
        // A device hands the push to the service on a worker thread.
        Thread { service.onMessageReceived(RemoteMessage(data)) }.apply { start(); join() }

        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val notification = manager.allNotifications.single { it.actions != null }
        assertEquals("Shift swap?", notification.extras.getString("android.text"))
        notification.actions.single { it.title == RuntimeEnvironment.getApplication().getString(com.garlelia.android.crew.R.string.push_action_thank) }.actionIntent.send()
        SignedIn.waitFor { serverList("/messages/$messageId/reactions").length() == 1 }
        assertEquals("THANKS", serverList("/messages/$messageId/reactions").getJSONObject(0).getString("type"))

        // The reply action, with the text typed into its input, sends a message into the conversation.
        val reply = notification.actions.single { it.remoteInputs != null }
        val typed = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "On my way") }) }
        reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed)
        SignedIn.waitFor { serverList("/conversations/$conversationId/messages").toString().contains("On my way") }
    }

    private fun serverList(path: String): JSONArray {
        val field = SignedIn::class.java.getDeclaredField("authorization").apply { isAccessible = true }
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", field.get(null) as String).build()
        return OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
    }
}
