package com.garlelia.android.crew.ui.profile

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.util3.DateTimeHelper
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.joda.time.DateTime
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notifications link opens the notification options; switching task notifications off is saved on the server, and
 * schedule notifications after it, both kept; a mute for 8 hours ends 8 hours on, which the screen opened again shows, each
 * switch showing its own setting; the mute row shows its duration and end only while muted;
 * the sound row opens the sound picker, and the Crew sound picked there is kept on the person's device on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class NotificationSettingsTest {

    @Test
    fun taskNotificationsSwitchedOffAreSaved() {
        SignedIn.signIn()
        // this device registers when its push service hands the app a token
        val device = "/users/${SignedIn.userId}/devices/${AppConfig2.getInstance().getDeviceId()}"
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", device) }.isSuccess }
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/notifications")
        val screen = Robolectric.buildActivity(NotificationSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        screen.bindings.soundToggle.findViewById<View>(R.id.option_toggle_with_subtitle_toggle_button).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/users/${SignedIn.userId}").toString().contains("\"taskNotificationsEnabled\":false") }
        // schedule notifications switched off next: both are off on the server
        screen.bindings.reminderToggle.findViewById<View>(R.id.option_toggle_with_subtitle_toggle_button).performClick()
        SignedIn.waitFor { notifications().let { it.optBoolean("scheduleNotificationsEnabled", true) == false && it.optBoolean("taskNotificationsEnabled", true) == false } }

        // unmuted, the mute row shows neither its duration nor its end; muted, it shows both
        fun muteTexts(row: View) = listOf(R.id.option_toggle_with_spinner_subtitle_text_view, R.id.option_toggle_with_spinner_value_text_view).map { row.findViewById<View>(it).isShown }
        assertEquals(listOf(false, false), muteTexts(screen.bindings.spinnerToggle))
        // muted (the switch: an hour), then for 8 hours from the mute's menu: the server works out its end
        screen.bindings.spinnerToggle.findViewById<View>(R.id.option_toggle_switch).performClick()
        SignedIn.waitFor { notifications().has("muteAllEndTime") }
        SignedIn.waitFor { muteTexts(screen.bindings.spinnerToggle) == listOf(true, true) }
        val hour = notifications().getLong("muteAllEndTime")
        screen.bindings.spinnerToggle.findViewById<View>(R.id.option_toggle_with_spinner_value_text_view).performClick()
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.mute_times_menu_eight_hours, 0)
        SignedIn.waitFor { notifications().getLong("muteAllEndTime") >= hour + 7 * 3_600_000 - 60_000 }
        val end = notifications().getLong("muteAllEndTime")

        // opened again, the screen shows the mute on until its end, and each switch its own setting
        CrewLinkRouter2(home).open("/internal/app/notifications")
        val again = Robolectric.buildActivity(NotificationSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val muteSwitch = again.bindings.spinnerToggle.findViewById<CompoundButton>(R.id.option_toggle_switch)
        val muteText = again.bindings.spinnerToggle.findViewById<TextView>(R.id.option_toggle_with_spinner_value_text_view)
        SignedIn.waitFor { muteSwitch.isChecked && muteText.text.contains(DateTimeHelper.hourMinuteAmPmFormat.print(DateTime(end))) }
        fun on(row: View) = row.findViewById<CompoundButton>(R.id.option_toggle_with_subtitle_toggle_button).isChecked
        assertTrue(!on(again.bindings.soundToggle) && !on(again.bindings.reminderToggle) && on(again.bindings.subtitleToggle))
        // switched off again, the mute ends on the server and the row hides its duration and end
        muteSwitch.performClick()
        SignedIn.waitFor { notifications().isNull("muteAllEndTime") }
        SignedIn.waitFor { muteTexts(again.bindings.spinnerToggle) == listOf(false, false) }

        SignedIn.waitFor { screen.bindings.statusOption.performClick(); shadowOf(screen).peekNextStartedActivity() != null }
        val picker = Robolectric.buildActivity(NotificationSoundPickerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // laid out on a phone's screen, the second option has its height on the screen
        picker.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val at = IntArray(2).also { picker.bindings.secondOption.getLocationInWindow(it) }
        assertTrue("second option at y${at[1]}", picker.bindings.secondOption.height > 0 && at[1] + picker.bindings.secondOption.height <= 1920)
        picker.bindings.secondOption.performClick()
        SignedIn.waitFor { SignedIn.call("GET", device).optString("notificationSound") == NotificationSoundOptions.CREW_SOUND.soundId }
    }

    /** The person's notification settings as the server holds them. */
    private fun notifications() = SignedIn.call("GET", "/users/${SignedIn.userId}").optJSONObject("settings")?.optJSONObject("notifications") ?: JSONObject()
}
