package com.garlelia.android.crew.ui.message

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.Looper
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.ViewConfiguration
import android.view.TextureView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.robolectric.shadows.ShadowMediaPlayer

/** Audio in a thread: a tap on a coworker's audio message's play button plays it from where the CDN serves it; the composer's voice tray opens the pop-up recorder, where a held press sends a voice message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadAudioTest {

    private val seeded = OpenedDetails()

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun anAudioMessagePlaysAndTheVoiceTrayOpensTheRecorder() {
        var conversation = ""
        val thread = seeded.openThread { conversationId ->
            conversation = conversationId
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
        // Paused by a second tap (or, its two seconds played, ended and played again by it), the button offers play again.
        play.performClick()
        SignedIn.waitFor { play.text.toString() == thread.getString(R.string.crew_play) }

        // The composer's tray (its plus), then its voice entry, opens the pop-up recorder.
        thread.findViewById<View>(R.id.message_compose_plus).performClick()
        thread.findViewById<View>(R.id.tray_voice_button).also { assertEquals(true, it.isShown) }.performClick()
        assertEquals(true, thread.findViewById<View>(R.id.popup_audio_button).isShown)

        // With the microphone allowed (a device grants only what the manifest declares), a press held on its button
        // records: one of over a second is sent, a shorter one dropped.
        val declared = thread.packageManager.getPackageInfo(thread.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toSet()
        shadowOf(thread.application).grantPermissions(*listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).filter { it in declared }.toTypedArray())
        hold(thread, 300)
        hold(thread, 1500)
        val audio = { JSONArray(seeded.send("GET", "/conversations/$conversation/messages")).let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
            .filter { it.has("audio") && it.getJSONObject("fromId").getString("id") == SignedIn.userId } }
        SignedIn.waitFor { audio().isNotEmpty() }
        assertEquals(1, audio().size)
    }

    /** An audio message further up the thread than the screen shows plays on a tap once scrolled into view, and again
     * after it was scrolled far away (its row recycled) and back. */
    @Test
    fun anAudioRowScrolledIntoViewPlays() {
        val thread = seeded.openThread { conversationId ->
            val at = System.currentTimeMillis() + 1
            // Grace's voice message, then sixty texts of hers after it
            SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", at)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId))
                .put("audio", JSONObject().put("publicId", seeded.upload("audio/mp4")).put("length", "2")))
            for (i in 1..60) {
                SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", at + i).put("text", "Shift note $i")
                    .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                    .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId)))
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val list = thread.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        val audioRow = { seeded.rows(thread).firstOrNull { it.findViewById<View>(R.id.play_pause_button) != null } }
        SignedIn.waitFor { seeded.rows(thread).flatMap { seeded.texts(it) }.contains("Shift note 60") }
        assertEquals(null, audioRow())
        // Scrolled up to it (the oldest lies at the top), a tap plays it; scrolled down to the newest and up again, a tap plays it again.
        for (time in 1..2) {
            var row: View? = null
            SignedIn.waitFor { list.scrollBy(0, -300); row = audioRow(); row != null }
            val play = row!!.findViewById<TextView>(R.id.play_pause_button)
            SignedIn.waitFor { play.hasOnClickListeners() }
            play.performClick()
            val texture = seeded.views(row!!).filterIsInstance<TextureView>().single()
            SignedIn.waitFor { texture.isShown }
            texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 40, 40)
            SignedIn.waitFor { play.text.toString() == thread.getString(R.string.crew_pause) }
            SignedIn.waitFor { list.scrollBy(0, 300); seeded.rows(thread).flatMap { seeded.texts(it) }.contains("Shift note 60") }
            // Far off screen, its row went back to the pool: the next time it is bound anew.
            assertEquals(1, list.recycledViewPool.getRecycledViewCount(R.layout.audio_message_entry))
        }
    }

    /** A finger held on the recorder's button for [millis] after its long press, then lifted. The long press starts the
     * recording and a drag of the button, which the device's window manager runs (it announces the drag and ends it
     * where the finger lifts); the device gives the shown recorder its surface. Robolectric does neither. */
    private fun hold(thread: MessageListActivity, millis: Long) {
        val mic = thread.findViewById<View>(R.id.popup_audio_button)
        // The finger lands on the button as the screen shows it (laid out).
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { mic.getLocationInWindow(it) }.map { it + 5f }
        fun drag(action: Int, to: List<Float> = at) = thread.window.decorView.viewRootImpl.dispatchDragEvent(DragEvent.obtain(action, to[0], to[1], 0f, 0f, 0, null, null, null, null, null, false))
        val down = SystemClock.uptimeMillis()
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        drag(DragEvent.ACTION_DRAG_STARTED)
        shadowOf(seeded.views(thread.window.decorView).filterIsInstance<SurfaceView>().single { it.isShown }).fakeSurfaceHolder.emitSurfaceChanged(PixelFormat.RGBA_8888, 40, 40)
        val until = System.nanoTime() + millis * 1_000_000
        SignedIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); System.nanoTime() > until }
        // While it records, the pop-up's cancel (a drop there cancels the recording) shows with a width.
        val cancel = thread.findViewById<View>(R.id.popup_audio_cancel).also { assertEquals(listOf(true, true), listOf(it.isShown, it.width > 0)) }
        // Laid out at 1080x1920, the thread keeps its list and input row on screen and the button stays under the finger;
        // the recorder's surface is a small circle beside it, and the recording's progress shows and fills.
        fun box(id: Int) = thread.findViewById<View>(id).let { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { listOf(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertEquals(true, thread.findViewById<View>(R.id.message_list_recycler_view).height > 0)
        assertEquals(true, box(R.id.message_compose_send)[3] <= 1920)
        assertEquals(at[1], IntArray(2).also { mic.getLocationInWindow(it) }[1] + 5f)
        val surface = box(R.id.popup_audio_surface)
        assertEquals(listOf(true, true, true), listOf(thread.findViewById<View>(R.id.popup_audio_surface).isShown,
            surface[2] - surface[0] in 1..300 && surface[3] - surface[1] in 1..300, surface[1] < box(R.id.popup_audio_button)[3] && surface[3] > box(R.id.popup_audio_button)[1]))
        thread.findViewById<ProgressBar>(R.id.popup_audio_progress_bar).let { assertEquals(listOf(true, true), listOf(it.isShown, it.progress > 0)) }
        // Dragged over cancel, the finger shows the cancel overlay; back over the button, it goes.
        val overlay = thread.findViewById<View>(R.id.popup_audio_cancel_overlay)
        drag(DragEvent.ACTION_DRAG_LOCATION, IntArray(2).also { cancel.getLocationInWindow(it) }.let { listOf(it[0] + cancel.width / 2f, it[1] + cancel.height / 2f) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, overlay.isShown)
        drag(DragEvent.ACTION_DRAG_LOCATION)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, overlay.isShown)
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        drag(DragEvent.ACTION_DROP)
        drag(DragEvent.ACTION_DRAG_ENDED)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
