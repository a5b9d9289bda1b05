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
 * J29: for an admin of an organization with calls enabled, the coworker's call link opens the call
 * screen, which asks the server to place the call and shows it calling; hanging up closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class VoipCallTest {

    @Test
    fun callingACoworkerPlacesTheCallAndHangingUpEndsIt() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("voip", JSONObject().put("enabled", true))))
        val home = SignedIn.openHome()
        shadowOf(home.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the device's ringtone, which Robolectric's media player does not know by itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Settings.System.DEFAULT_RINGTONE_URI), ShadowMediaPlayer.MediaInfo(1000, 0))
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/coworker-7/call")
        val screen = Robolectric.buildActivity(VoipCallActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/organizations/$org/members/coworker-7/calls") }.isSuccess }
        val binding = DataBindingUtil.getBinding<AvatarActionBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        SignedIn.waitFor { binding.footerText.text == screen.getString(R.string.label_calling) }
        screen.findViewById<View>(R.id.decline).performClick()
        SignedIn.waitFor { screen.isFinishing }
        assertEquals(View.GONE, binding.overlay.visibility)
    }
}
