package com.garlelia.android.crew.voip

import android.Manifest
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.AvatarActionBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.push.FirebaseInstanceIdStandIn
import com.garlelia.android.crew.push.VoiceStandIn
import app.voip.EmptyCallState
import app.voip.VoipException
import app.voip.VoipServiceListener
import io.crew.android.models.voip.VoipService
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
 * J29: for an admin of an organization with calls enabled, whose device registered for calls (its push
 * token, then the server's calling token, with the calling library), the coworker's call link opens the
 * call screen, which asks the server to place the call, shows it calling and hands the server's call
 * parameters to the calling library; hanging up closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, shadows = [VoiceStandIn::class, FirebaseInstanceIdStandIn::class])
class VoipCallTest {

    @Test
    fun callingACoworkerPlacesTheCallAndHangingUpEndsIt() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("voip", JSONObject().put("enabled", true))))
        val home = SignedIn.openHome()
        // the device's push service hands the app its token, as on a first start; the app registers for calls with it
        var bound = false
        EmptyCallState.INSTANCE.empty.addCallback(object : VoipServiceListener {
            override fun onServiceBound(voipService: VoipService) { bound = voipService == VoipService.TWILIO }
            override fun onConnected() {}
            override fun onDisconnected() {}
            override fun onReleased() {}
            override fun onStateChanged(voipException: VoipException) {}
        })
        Robolectric.buildService(PushListenerService::class.java).create().get().onNewToken("push-token-1")
        SignedIn.waitFor { bound }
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
        screen.findViewById<View>(R.id.decline).performClick()
        SignedIn.waitFor { screen.isFinishing }
        assertEquals(View.GONE, binding.overlay.visibility)
    }
}
