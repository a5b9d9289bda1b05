package com.garlelia.android.crew.voip

import android.Manifest
import android.provider.Settings
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** J29: the call link opens the call screen, which asks the server to place the call to the coworker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class VoipCallTest {

    @Test
    fun callingACoworkerPlacesTheCall() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val home = SignedIn.openHome()
        shadowOf(home.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the device's ringtone, which Robolectric's media player does not know by itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Settings.System.DEFAULT_RINGTONE_URI), ShadowMediaPlayer.MediaInfo(1000, 0))
        CrewLinkRouter2(home).open("/internal/app/organizations/$org/coworker-7/call")
        Robolectric.buildActivity(VoipCallActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/organizations/$org/members/coworker-7/calls") }.isSuccess }
    }
}
