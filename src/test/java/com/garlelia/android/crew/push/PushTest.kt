package com.garlelia.android.crew.push

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A coworker's message reaches the person's device as a push, which posts a notification whose actions reach the server (thank reacts, reply sends a message). */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PushTest {

    @Test
    fun aCoworkersMessagePostsANotificationWhoseActionsReachTheServer() {
        SignedIn.signIn()
        val person = SignedIn.userId
        // the device registers when its push service hands the app a token
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/$person/devices/${AppConfig2.getInstance().getDeviceId()}") }.isSuccess }
        SignedIn.signInOnServer("5550142")
        val grace = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
        SignedIn.call("PATCH", "/users/$grace", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper")))
        val conversationId = SignedIn.call("POST", "/conversations", JSONObject().put("addCreator", true)
            .put("parentId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "ORGANIZATION"))
            .put("members", JSONArray().put(JSONObject().put("id", person).put("type", "USER")))).getString("id")
        val messageId = SignedIn.call("POST", "/messages", JSONObject().put("text", "Shift swap?").put("type", 1).put("conversationId", conversationId)).getString("id")

        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        SignedIn.waitFor { manager.allNotifications.any { it.actions != null } }
        val notification = manager.allNotifications.single { it.actions != null }
        assertEquals("Grace Hopper", notification.extras.getString("android.title"))
        assertEquals("Shift swap?", notification.extras.getString("android.text"))
        notification.actions.single { it.title == app.getString(com.garlelia.android.crew.R.string.push_action_thank) }.actionIntent.send()
        SignedIn.waitFor { serverList("/messages/$messageId/reactions").length() == 1 }
        assertEquals("THANKS", serverList("/messages/$messageId/reactions").getJSONObject(0).getString("reactionType"))

        // The reply action, with the text typed into its input, sends a message into the conversation.
        val reply = notification.actions.single { it.remoteInputs != null }
        val typed = Intent().also { RemoteInput.addResultsToIntent(reply.remoteInputs, it, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "On my way") }) }
        reply.actionIntent.send(app, 0, typed)
        SignedIn.waitFor { serverList("/conversations/$conversationId/messages").toString().contains("On my way") }

        // Its Mute mutes the conversation: a coworker's next message there brings no push, though their task after it does.
        notification.actions.single { it.title == app.getString(com.garlelia.android.crew.R.string.push_action_mute) }.actionIntent.send()
        SignedIn.waitFor { serverList("/membershipMetadatas").toString().contains("muteEndTime") }
        SignedIn.call("POST", "/messages", JSONObject().put("text", "Running late").put("type", 1).put("conversationId", conversationId))
        SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", SignedIn.organizationId).put("title", "Restock napkins")
            .put("targets", JSONArray().put(JSONObject().put("id", person).put("entityType", "user"))))
        SignedIn.waitFor { manager.allNotifications.any { it.extras.getString("android.text") == "Restock napkins" } }
        assertEquals(listOf<String>(), manager.allNotifications.map { it.extras.getString("android.text") }.filter { it == "Running late" })

        // A tap on it opens the thread.
        assertEquals(conversationId, tapOpens(notification, "com.garlelia.android.crew.ui.message.MessageListActivity").getStringExtra("conversationId"))
    }

    private fun serverList(path: String): JSONArray {
        val field = SignedIn::class.java.getDeclaredField("authorization").apply { isAccessible = true }
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", field.get(null) as String).build()
        return OkHttpClient().newCall(request).execute().use { JSONArray(it.body!!.string()) }
    }
}

/**
 * The screen a tap on [notification] opens, of class [screen]: its launch opens the launcher screen, which hands on to
 * the home, which opens the notification's route.
 */
internal fun tapOpens(notification: android.app.Notification, screen: String): Intent {
    val app = RuntimeEnvironment.getApplication()
    // the next screen started of class [name] (the screens started are kept in one queue)
    fun started(name: String): Intent {
        var found: Intent? = null
        SignedIn.waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }?.also { found = it } != null }
        return found!!
    }
    notification.contentIntent.send()
    org.robolectric.Robolectric.buildActivity(com.garlelia.android.crew.navigation.OnboardingActivity::class.java,
        started(com.garlelia.android.crew.navigation.OnboardingActivity::class.java.name)).setup()
    org.robolectric.Robolectric.buildActivity(io.crew.home.home.HomeActivity2::class.java, started(io.crew.home.home.HomeActivity2::class.java.name)).setup()
    return started(screen)
}
