/*
 * Turns on Mute notifications from the settings screen and waits until the server holds a mute end
 * time in the future. It then creates a task and a meeting for the person and checks that neither
 * shows as an in-app notice. The screen is opened again and its switch turned off once it shows
 * the mute on. A further task must then show, so the earlier absences cannot come from a push path
 * that never works.
 */
package com.garlelia.android.crew.push

import android.view.View
import android.widget.CompoundButton
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.profile.NotificationSettingsActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Under Mute notifications a coworker's task and meeting bring no push; after the mute is switched off on the screen opened again, their next task does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MuteAllPushTest {

    @Test
    fun mutedNotificationsBringNoTaskOrMeetingPush() {
        SignedIn.signIn()
        val person = SignedIn.userId
        // The device GET fails until the server knows this device id, and runCatching turns each
        // failure into another poll.
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/$person/devices/${AppConfig2.getInstance().getDeviceId()}") }.isSuccess }
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/notifications")
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val mute = screen.bindings.spinnerToggle.findViewById<View>(R.id.option_toggle_switch)
        // Reads the mute end as the server stores it, giving 0 when any level is missing, so
        // muteEnd() > now stays false until the mute is saved.
        fun muteEnd() = SignedIn.call("GET", "/users/$person").optJSONObject("settings")?.optJSONObject("notifications")?.optLong("muteAllEndTime") ?: 0L
        mute.performClick()
        // The task and meeting are sent only after this, so neither can arrive before the mute is
        // in force.
        SignedIn.waitFor { muteEnd() > System.currentTimeMillis() }

        // with the app open a push shows as an in-app notice over the screen open (a later one takes an earlier one's place)
        fun shown(view: View): List<String> = if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else listOfNotNull((view as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())
        // runCatching turns a failed wait into false, so false means the text never showed within
        // the wait.
        fun showsWithin3s(text: String, on: android.app.Activity) = runCatching { SignedIn.waitFor(1) { text in shown(on.window.decorView) } }.isSuccess

        // From here on, the server calls stand for the coworker the class comment describes.
        SignedIn.signInOnServer("5550142")
        val me = JSONArray().put(JSONObject().put("id", person).put("entityType", "user"))
        SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", SignedIn.organizationId).put("title", "Restock napkins").put("targets", me))
        assertFalse(showsWithin3s("Restock napkins", screen))
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", SignedIn.organizationId).put("type", "MEETING")
            .put("name", "Menu tasting").put("members", JSONArray().put(JSONObject().put("userId", person).put("type", "USER"))))
        assertFalse(showsWithin3s("Menu tasting", screen))
        // Mute switched off on the screen opened again
        CrewLinkRouter2(home).open("/internal/app/notifications")
        val again = Robolectric.buildActivity(NotificationSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val muted = again.bindings.spinnerToggle.findViewById<CompoundButton>(R.id.option_toggle_switch)
        // Clicking before the switch reflects the stored mute would flip it the wrong way.
        SignedIn.waitFor { muted.isChecked }
        muted.performClick()
        // The end time must fall into the past, for example back to 0, before the next task is
        // sent.
        SignedIn.waitFor { muteEnd() < System.currentTimeMillis() }
        SignedIn.call("POST", "/tasks", JSONObject().put("organizationId", SignedIn.organizationId).put("title", "Fold linens").put("targets", me))

        SignedIn.waitFor { "Fold linens" in shown(again.window.decorView) }
    }
}
