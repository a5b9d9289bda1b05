package com.garlelia.android.crew.ui.profile

import android.view.View
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J16: the notifications link opens the notification options; switching task notifications off is saved on the server;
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

        SignedIn.waitFor { screen.bindings.statusOption.performClick(); shadowOf(screen).peekNextStartedActivity() != null }
        val picker = Robolectric.buildActivity(NotificationSoundPickerActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // laid out on a phone's screen, the second option has its height on the screen
        picker.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val at = IntArray(2).also { picker.bindings.secondOption.getLocationInWindow(it) }
        assertTrue("second option at y${at[1]}", picker.bindings.secondOption.height > 0 && at[1] + picker.bindings.secondOption.height <= 1920)
        picker.bindings.secondOption.performClick()
        SignedIn.waitFor { SignedIn.call("GET", device).optString("notificationSound") == NotificationSoundOptions.CREW_SOUND.soundId }
    }
}
