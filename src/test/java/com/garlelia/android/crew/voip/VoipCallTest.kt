package com.garlelia.android.crew.voip

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Rect
import app.config2.AppConfig2
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.AvatarActionBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.CallInviteStandIn
import com.garlelia.android.crew.push.VoiceStandIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * For an admin of an organization with calls enabled, whose device registered for calls (its push
 * token, then the server's calling token, with the calling library), the coworker's call link opens the
 * call screen, which asks the server to place the call, shows it calling and hands the server's call
 * parameters to the calling library; hanging up closes the screen. A coworker's call opens the receive-call screen;
 * its notification offers Accept and Decline; accepted, it connects and its mute control holds its words; Mute mutes and unmutes the call, and Decline hangs up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class VoipCallTest {

    @Test
    fun callingACoworkerPlacesTheCallAndHangingUpEndsIt() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("voip", JSONObject().put("enabled", true))))
        val home = SignedIn.openHome()
        // the device's push service hands the app its token, as on a first start; the app registers for calls with it
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/${SignedIn.userId}/devices/${AppConfig2.getInstance().getDeviceId()}") }.getOrNull()?.toString()?.contains("TWILIO") == true }
        shadowOf(home.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the device's ringtone, which Robolectric's media player does not know by itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Settings.System.DEFAULT_RINGTONE_URI), ShadowMediaPlayer.MediaInfo(1000, 0))
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/coworker-7/call")
        val screen = Robolectric.buildActivity(VoipCallActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { VoiceStandIn.connected.isNotEmpty() }
        assertEquals("coworker-7", VoiceStandIn.connected.single().params["to"])
        assertEquals(SignedIn.call("GET", "/users/${SignedIn.userId}/credentials/twilio/voip").getString("accessToken"), VoiceStandIn.connected.single().accessToken)
        val binding = DataBindingUtil.getBinding<AvatarActionBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        SignedIn.waitFor { binding.footerText.text == screen.getString(R.string.label_calling) }
        // Laid out at 1080x1920, the coworker's avatar shows 80dp square above the call's words; no mute words show while calling.
        screen.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        binding.run { assertEquals(listOf(240, 240, true, false), listOf(avatar.width, avatar.height, listOf(statusText, footerText).all { it.top >= avatar.bottom }, nameText.isShown || roleText.isShown)) }
        screen.findViewById<View>(R.id.decline).performClick()
        SignedIn.waitFor { screen.isFinishing }
        assertEquals(View.GONE, binding.overlay.visibility)

        // a coworker calls the person: the call's push opens the receive-call screen, which shows the call incoming
        val person = SignedIn.userId
        SignedIn.signInOnServer("5550142")
        SignedIn.call("POST", "/organizations/$org/members/$person/calls", JSONObject())
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(home.application).nextStartedActivity?.takeIf { it.getSerializableExtra("action") == VoipCallAction.RECEIVE_CALL }?.also { next = it } != null }
        // the call's notification offers Accept and Decline; a tap on its Accept opens the call screen to accept the call
        val callNotification = shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications.single { it.extras.containsKey("callSid") }
        assertEquals(listOf(home.getString(R.string.accept), home.getString(R.string.decline)), callNotification.actions?.map { it.title.toString() })
        assertEquals(VoipCallAction.ACCEPT_CALL, shadowOf(callNotification.actions[0].actionIntent).savedIntent.getSerializableExtra("action"))
        val incoming = Robolectric.buildActivity(VoipCallActivity::class.java, next).setup().get()
        val shown = DataBindingUtil.getBinding<AvatarActionBinding>(incoming.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        SignedIn.waitFor { shown.footerText.text == incoming.getString(R.string.label_incoming_call) }
        // the person accepts and the call connects: laid out at 1080x1920, the mute control holds its words (mute icon, Mute), where a person taps
        incoming.findViewById<View>(R.id.accept).performClick()
        SignedIn.waitFor { shown.overlay.visibility == View.VISIBLE }
        incoming.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        fun View.box() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        shown.run { assertEquals("mute ${overlay.box()}", true, overlay.box().contains(nameText.box()) && overlay.box().contains(roleText.box())) }
        // a tap on Mute mutes the call, a second unmutes it (the call reports each), and Decline hangs up
        for ((muted, words) in listOf(true to R.string.label_unmute, false to R.string.label_mute)) {
            incoming.findViewById<View>(R.id.mute_container).performClick()
            SignedIn.waitFor { shown.roleText.text == incoming.getString(words) }
            assertEquals(muted, CallInviteStandIn.accepted.single().isMuted)
        }
        incoming.findViewById<View>(R.id.decline).performClick()
        SignedIn.waitFor { incoming.isFinishing }
    }
}
