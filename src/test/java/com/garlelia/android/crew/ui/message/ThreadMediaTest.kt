package com.garlelia.android.crew.ui.message

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.message.viewholder.ImageOrVideoMessageViewHolder
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.message.components.InlineAttachmentLayout
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import com.garlelia.android.crew.ui.video.PlayerAboveKitKatActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From a thread: a tap on a coworker's video row (its preview loaded from the CDN) plays it full screen from where the CDN serves it; the composer's camera takes a photo, which Send sends as a photo row of its own size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadMediaTest {

    private val seeded = OpenedDetails()

    @Test
    fun aVideoRowsTapPlaysItAndTheCameraTakesAPhoto() {
        lateinit var publicId: String
        val thread = seeded.openThread { conversationId ->
            // Grace's app uploaded her video to the CDN and sent it
            publicId = seeded.upload("video/mp4")
            SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", System.currentTimeMillis() + 1)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId))
                .put("video", JSONObject().put("publicId", publicId).put("width", 640).put("height", 360)))
        }
        val list = thread.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        var video: View? = null
        SignedIn.waitFor {
            video = seeded.rows(thread).map { list.getChildViewHolder(it) }.filterIsInstance<ImageOrVideoMessageViewHolder>().firstOrNull()
                ?.itemView?.findViewById(R.id.media_message_entry_view)
            video?.isShown == true
        }
        while (shadowOf(thread).nextStartedActivity != null) {} // what the thread started as it opened (a permission request)
        video!!.performClick()
        SignedIn.waitFor { shadowOf(thread).peekNextStartedActivity() != null }
        val player = shadowOf(thread).nextStartedActivity
        assertEquals(PlayerAboveKitKatActivity::class.java.name, player.component?.className ?: player.toString())
        assertEquals(true, player.getStringExtra("video_url")!!.endsWith("/$publicId.mp4"))

        // The composer's camera, Take photo: the device's camera app (one installed, the camera allowed) takes the photo.
        val camera = ComponentName("camera", "camera.Capture")
        shadowOf(thread.packageManager).run { addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        shadowOf(thread.application).grantPermissions(Manifest.permission.CAMERA)
        thread.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        thread.findViewById<android.widget.TextView>(R.id.message_compose_camera).also { assertEquals("camera ${it.width} wide, reads '${it.text}'", true, it.width > 0 && it.text.isNotEmpty()) }
        thread.findViewById<View>(R.id.message_compose_camera).also { assertEquals(true, it.isShown) }.performClick()
        val sources = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.items).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Laid out at 1080x1920, the sheet is a column: its sources across it, no wordless button beside them.
        ShadowDialog.getLatestDialog().window!!.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920)
            val sheet = sources.parent as View
            assertEquals("sources x${sources.left} w${sources.width} in w${sheet.width}", true, sources.left == 0 && sources.width == sheet.width && !sheet.findViewById<View>(R.id.action).isShown) }
        (0 until sources.childCount).map { sources.getChildAt(it) }.first { seeded.texts(it).contains("Take photo") }.performClick()
        val capture = shadowOf(thread).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera writes its photo where it was asked to; back in the thread it is attached, and Send sends it as a photo.
        java.io.File(thread.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), capture.getParcelableExtra<android.net.Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeBytes(png())
        shadowOf(thread).receiveResult(capture, android.app.Activity.RESULT_OK, null)
        SignedIn.waitFor { thread.findViewById<View>(R.id.inline_message_list_layout_attachment_layout).isShown }
        // Laid out at 1080x1920, the attached photo shows its remove badge, a mark a person can tap.
        val attached = thread.findViewById<InlineAttachmentLayout>(R.id.inline_message_list_layout_attachment_layout).bindings
        SignedIn.waitFor { attached.badge.visibility == View.VISIBLE }
        thread.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        assertEquals("badge ${attached.badge.width}x${attached.badge.height}", true, attached.badge.isShown && attached.badge.width > 0 && attached.badge.height > 0)
        thread.findViewById<View>(R.id.message_compose_send).performClick()
        SignedIn.waitFor { seeded.rows(thread).map { list.getChildViewHolder(it) }.firstOrNull { it.adapterPosition == 0 }.let { it is ImageOrVideoMessageViewHolder &&
            it.itemView.findViewById<View>(R.id.media_message_entry_view).isShown && !it.itemView.findViewById<View>(R.id.media_message_placeholder).isShown } &&
            thread.listPresenter.getItemAt(0).message.let { it.fromId?.id == SignedIn.userId && InstalledApplication.server.uploadedFile(it.image!!.publicId)?.toByteArray()?.contentEquals(png()) == true } }
        // It reaches the server with the photo's own size (4 by 3), and its row keeps 4:3.
        assertEquals("4x3", SignedIn.call("GET", "/messages/${thread.listPresenter.getItemAt(0).message.id}").getJSONObject("image").let { "${it.getInt("width")}x${it.getInt("height")}" })
        SignedIn.waitFor { seeded.rows(thread).first { list.getChildViewHolder(it).adapterPosition == 0 }.findViewById<View>(R.id.media_content_layout).let { it.height > 0 && kotlin.math.abs(it.width * 3 - it.height * 4) < 8 } }
    }

    /** A photo as the camera writes it: a small PNG. */
    private fun png() = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
}
