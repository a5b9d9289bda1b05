package com.garlelia.android.crew.ui.message

import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** J8 audio in a thread: a tap on a coworker's audio message's play button plays it from where the CDN serves it; the composer's voice tray opens the pop-up recorder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadAudioTest {

    private val seeded = OpenedDetails()

    @Test
    fun anAudioMessagePlaysAndTheVoiceTrayOpensTheRecorder() {
        val thread = seeded.openThread { conversationId ->
            // Grace's app uploaded her voice message to the CDN and sent it
            SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", System.currentTimeMillis() + 1)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId))
                .put("audio", JSONObject().put("publicId", seeded.upload("audio/mp4")).put("length", "2")))
        }
        // The device's player plays the clip the CDN serves (Robolectric's knows no media of its own).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        var row: View? = null
        SignedIn.waitFor { row = seeded.rows(thread).firstOrNull { it.findViewById<View>(R.id.play_pause_button)?.hasOnClickListeners() == true }; row != null }
        val play = row!!.findViewById<TextView>(R.id.play_pause_button)
        play.performClick()
        // Its texture shows, and the device's renderer gives a shown TextureView its surface (Robolectric renders none).
        val texture = seeded.views(row!!).filterIsInstance<TextureView>().single()
        SignedIn.waitFor { texture.isShown }
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 40, 40)
        SignedIn.waitFor { play.text.toString() == thread.getString(R.string.crew_pause) }

        // The composer's tray (its plus), then its voice entry, opens the pop-up recorder.
        thread.findViewById<View>(R.id.message_compose_plus).performClick()
        thread.findViewById<View>(R.id.tray_voice_button).also { assertEquals(true, it.isShown) }.performClick()
        assertEquals(true, thread.findViewById<View>(R.id.popup_audio_button).isShown)
    }
}
