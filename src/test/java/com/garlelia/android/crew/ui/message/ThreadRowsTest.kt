package com.garlelia.android.crew.ui.message

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.message.viewholder.ImageOrVideoMessageViewHolder
import app.message.viewholder.TextMessageViewHolder
import app.message.viewholder.TextReplyViewHolder
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.github.chrisbanes.photoview.PhotoView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.common.photoviewer.group.GroupPhotoViewerActivity
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Rows: a thread's text, photo and reply rows lay out on screen; "seen by" opens the message's details with its readers, a tap on the photo (its image loaded from the CDN) the photo viewer, which shows it; the composer's photo tray starts the image picker, and a picked photo is sent as a photo. */
@RunWith(RobolectricTestRunner::class)
// The device's screen is 1080x1920 px, so the window's own layout passes and the test's agree on the rows shown.
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ThreadRowsTest {

    private val seeded = OpenedDetails()

    @Test
    fun textPhotoAndReplyRowsShowAndOpenTheirDetailsAndThePhoto() {
        val thread = seeded.openThread { conversationId ->
            val conversation = JSONObject().put("entityType", "conversation").put("id", conversationId)
            SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", System.currentTimeMillis() + 1).put("conversationId", conversation)
                .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId))
                .put("image", JSONObject().put("publicId", seeded.upload("image/png", png())).put("width", 400).put("height", 300)))
            val reply = SignedIn.call("POST", "/messages", JSONObject().put("text", "Glad to be here").put("type", 1).put("createdAt", System.currentTimeMillis() + 2)
                .put("conversationId", conversation).put("fromId", JSONObject().put("entityType", "user").put("id", SignedIn.userId))
                .put("replyingMessageId", JSONObject().put("entityType", "message").put("id", seeded.messageId))).getString("id")
            // Grace has read it (the server keeps it as her membership's last activity)
            SignedIn.call("POST", "/receipts", JSONObject().put("action", 1).put("conversationId", conversation)
                .put("messageId", JSONObject().put("entityType", "message").put("id", reply))
                .put("userId", JSONObject().put("entityType", "user").put("id", seeded.graceId)))
        }
        val list = thread.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        var photo: View? = null
        SignedIn.waitFor {
            val holders = seeded.rows(thread).map { list.getChildViewHolder(it) }
            photo = holders.filterIsInstance<ImageOrVideoMessageViewHolder>().firstOrNull()?.itemView?.findViewById(R.id.media_message_entry_view)
            holders.any { it is TextMessageViewHolder && seeded.texts(it.itemView).contains("Welcome aboard") } && photo?.isShown == true &&
                holders.any { it is TextReplyViewHolder && seeded.texts(it.itemView).containsAll(listOf("Welcome aboard", "Glad to be here")) }
        }

        // "Seen by" on the reply (Grace's avatar) opens the reply's details.
        val seenBy = seeded.rows(thread).map { list.getChildViewHolder(it) }.filterIsInstance<TextReplyViewHolder>().single().itemView
            .let { row -> listOf(row.findViewById<View>(R.id.message_readers_text), row.findViewById(R.id.message_readers_layout)).first { it.isShown } }
        assertEquals(true, seeded.texts(seenBy).any { it == "GH" || it.contains("Grace Hopper") })
        seenBy.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message_preview_message)?.text?.toString() == "Glad to be here" }
        // Its details list Grace among the readers.
        val details = ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_detail_content).parent as View
        details.findViewById<View>(R.id.message_details_more_details_light).performClick()
        SignedIn.waitFor { details.findViewById<TabLayout?>(R.id.message_details_tab_layout)?.getTabAt(0)?.text?.toString() == "Read 1" &&
            seeded.texts(details.findViewById<ViewPager>(R.id.message_details_view_pager).findViewWithTag(0)).contains("Grace Hopper") }
        ShadowDialog.getLatestDialog().dismiss()

        // The photo's own view, its image loaded from where the CDN serves it.
        photo!!.performClick()
        val opened = shadowOf(thread).nextStartedActivity
        assertEquals(GroupPhotoViewerActivity::class.java.name, opened.component!!.className)
        // The viewer's pager shows that photo, loaded from the CDN (zoomable once loaded).
        val viewer = Robolectric.buildActivity(GroupPhotoViewerActivity::class.java, opened).setup().get()
        val pager = viewer.findViewById<ViewGroup>(R.id.group_photo_viewer_pager)
        SignedIn.waitFor { pager.measure(0, 0); pager.layout(0, 0, 1080, 1920)
            pager.findViewById<PhotoView?>(R.id.loading_image_image)?.let { it.isZoomable && it.drawable != null } == true }
        // The photo fills the viewer's width (the pager laid out as on a phone's screen).
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        pager.findViewById<PhotoView>(R.id.loading_image_image).let { photo -> android.graphics.RectF(photo.drawable.bounds).also { photo.imageMatrix.mapRect(it) }
            .let { assertEquals(listOf(1080, true), listOf(photo.width, it.width() > 1079f)) } }
        // The viewer's Details, then its reactions button, opens the photo's details: its Read, Not read and Reactions tabs.
        for (button in listOf(R.id.details_button, R.id.reactions_button)) {
            val before = ShadowDialog.getLatestDialog()
            viewer.findViewById<View>(button).performClick()
            SignedIn.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it?.findViewById<View>(R.id.message_detail_content) != null } }
            val shown = ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_detail_content).parent as View
            SignedIn.waitFor { seeded.texts(shown).contains("Grace Hopper") }
            shown.findViewById<View>(R.id.message_details_more_details_light).performClick()
            SignedIn.waitFor { shown.findViewById<TabLayout?>(R.id.message_details_tab_layout)?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } } == listOf("Read 0", "Not read 1", "Reactions") }
            ShadowDialog.getLatestDialog().dismiss()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // Grace sends another photo and a text while the viewer is open: the viewer stays open.
        SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", System.currentTimeMillis() + 3)
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", thread.activeConversationId))
            .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId))
            .put("image", JSONObject().put("publicId", seeded.upload("image/png", png())).put("width", 400).put("height", 300)))
        SignedIn.call("POST", "/messages", JSONObject().put("text", "Nice one").put("type", 1).put("createdAt", System.currentTimeMillis() + 4)
            .put("conversationId", JSONObject().put("entityType", "conversation").put("id", thread.activeConversationId))
            .put("fromId", JSONObject().put("entityType", "user").put("id", seeded.graceId)))
        seeded.syncAsOnPush()
        SignedIn.waitFor { pager.measure(0, 0); pager.layout(0, 0, 1080, 1920); (pager as ViewPager).adapter?.count == 2 &&
            seeded.rows(thread).any { seeded.texts(it).contains("Nice one") } }
        assertEquals(false, viewer.isFinishing)

        // The composer's tray (its plus), then its photo entry, starts the device's picker for an image (a gallery app installed).
        val gallery = ComponentName("gallery", "gallery.Pick")
        shadowOf(thread.packageManager).run { addActivityIfNotPresent(gallery); addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_GET_CONTENT, "image/*")
            .apply { addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_OPENABLE) }) }
        // Typing expands the composer: the chevron in the plus's place shows with a width at 1080x1920, and a tap on it brings back plus, camera and GIF.
        thread.findViewById<android.widget.EditText>(R.id.message_compose).setText("x")
        val chevron = thread.findViewById<View>(R.id.message_compose_chevron)
        thread.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        assertEquals(listOf(true, true), listOf(chevron.isShown, chevron.width > 0))
        chevron.performClick()
        assertEquals(listOf(true, true, true), listOf(R.id.message_compose_plus, R.id.message_compose_camera, R.id.message_compose_gif).map { thread.findViewById<View>(it).isShown })
        thread.findViewById<android.widget.EditText>(R.id.message_compose).setText("")
        thread.findViewById<View>(R.id.message_compose_plus).performClick()
        thread.findViewById<View>(R.id.tray_photo_button).also { assertEquals(true, it.isShown) }.performClick()
        val pick = shadowOf(thread).nextStartedActivityForResult.intent
        pick.let { assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(it.action, it.type)) }
        // The gallery hands back a photo: it is attached in the composer, ready to send.
        val picked = java.io.File(thread.cacheDir, "picked.png").apply { writeBytes(png()) }
        shadowOf(thread).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
        SignedIn.waitFor { listOf(R.id.inline_message_list_layout_attachment_layout, R.id.message_compose_send).all { thread.findViewById<View>(it).isShown } }
        // Laid out at 1080x1920, the picked 4:3 photo shows by the composer 120dp wide, not as a speck.
        val attached = thread.findViewById<View>(R.id.inline_message_list_layout_attachment_layout).findViewById<android.widget.ImageView>(R.id.icon)
        SignedIn.waitFor { thread.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            attached.drawable != null && attached.width > 0 }
        assertEquals(listOf(120, 90), listOf(attached.width, attached.height).map { (it / attached.resources.displayMetrics.density).toInt() })
        // Send: the photo goes to the CDN, and its row (the newest) shows its image in the open thread, its placeholder gone.
        thread.findViewById<View>(R.id.message_compose_send).performClick()
        SignedIn.waitFor { thread.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.firstOrNull { it.adapterPosition == 0 }.let { it is ImageOrVideoMessageViewHolder &&
            it.itemView.findViewById<View>(R.id.media_message_entry_view).isShown && !it.itemView.findViewById<View>(R.id.media_message_placeholder).isShown } &&
            thread.listPresenter.getItemAt(0).message.let { sent -> sent.fromId?.id == SignedIn.userId && !sent.isPendingFromClient() &&
            sent.image?.publicId?.let { InstalledApplication.server.uploadedFile(it)?.toByteArray() }?.contentEquals(picked.readBytes()) == true } }
    }

    /** Stories: one message of each kind a backend posts (its feed stories, a scheduled message) shows its row with its text and time; nudge back, a quick
     * topic, the uploaded document's link and tap to read do what their handlers do. */
    @Test
    fun storyAndHiddenRowsShowAndAct() {
        fun ref(type: String, id: String) = JSONObject().put("entityType", type).put("id", id)
        val missedAt = System.currentTimeMillis() - 3_600_000
        val thread = seeded.openThread { conversationId ->
            val grace = ref("user", seeded.graceId)
            listOf(JSONObject().put("storyType", "FAKEAcceptanceRequiredTalvaLio"), JSONObject().put("storyType", "connectionAccepted").put("userId", grace),
                JSONObject().put("storyType", "documentUpload").put("documentId", ref("document", "doc-1")).put("uploadedById", grace), JSONObject().put("storyType", "userEmailCreated").put("emailAddress", "kitchen@crew.test"),
                JSONObject().put("storyType", "userEmailRegenerated").put("emailAddress", "kitchen2@crew.test"), JSONObject().put("storyType", "userEmailDisabled"),
                JSONObject().put("storyType", "groupWelcome").put("title", "Kitchen chat").put("introduction", "Plan the week here"), JSONObject().put("storyType", "groupWelcome").put("bannerType", "NON_WORK_CHAT"),
                JSONObject().put("storyType", "integrationInstalled").put("sourceTitle", "Payroll"), JSONObject().put("storyType", "nudgeUser").put("nudgerId", grace).put("nudgeUserId", ref("user", SignedIn.userId)),
                JSONObject().put("storyType", "FAKETombstoneTalvaLio"), JSONObject().put("storyType", "userCheckIn").put("user", grace), JSONObject().put("storyType", "userJoinOrganization").put("user", grace),
                JSONObject().put("storyType", "leftOrganization").put("userId", grace), JSONObject().put("storyType", "visibilityEnabled"),
                JSONObject().put("storyType", "voipMissedCall").put("user", grace).put("from", grace).put("to", ref("user", SignedIn.userId)).put("when", missedAt),
                JSONObject().put("storyType", "goldStarAward").put("awardedById", ref("user", SignedIn.userId)).put("awardedToId", grace).put("goldStarAmount", 1)
            ).forEachIndexed { i, story -> SignedIn.call("POST", "/messages", JSONObject().put("type", 5).put("createdAt", System.currentTimeMillis() + (i + 1) * 360_000L)
                .put("conversationId", ref("conversation", conversationId)).put("fromId", grace).put("talvaLio", story)) }
            SignedIn.call("POST", "/messages", JSONObject().put("text", "See you at nine").put("type", 1).put("deliveryStatus", "SCHEDULED").put("createdAt", System.currentTimeMillis() + 20 * 360_000L)
                .put("conversationId", ref("conversation", conversationId)).put("fromId", grace))
        }
        val list = thread.findViewById<RecyclerView>(R.id.message_list_recycler_view)
        // Each row scrolled onto the phone's screen: its texts, and whether it shows its time (the thread's header rows and a group's welcome show none).
        fun shown() = (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); seeded.rows(thread) }.map { row -> seeded.texts(row) to
            (row.findViewById<View?>(R.id.message_timestamp_text)?.isShown != false || list.getChildViewHolder(row)::class in
                listOf(app.talvalio.GroupWelcomeViewHolder::class, app.talvalio.TombstoneViewHolder::class, app.talvalio.AcceptanceRequiredTalvaLioViewHolder::class)) }
        fun row(match: (View) -> Boolean) = (0 until list.adapter!!.itemCount).firstNotNullOf { list.scrollToPosition(it); seeded.rows(thread).firstOrNull(match) }
        fun row(text: String) = row { r -> seeded.texts(r).any { it.contains(text) } }
        val nudged = thread.getString(R.string.nudged_you, "Grace Hopper")
        val hidden = thread.getString(R.string.message_hidden_otc)
        val expected = listOf(thread.getString(R.string.continue_the_conversation), thread.getString(R.string.x_accepted_the_connection, "Grace Hopper"),
            thread.getString(R.string.document_uploaded_view_file), thread.getString(R.string.talvalio_email_enabled_formatted, "kitchen@crew.test"),
            thread.getString(R.string.talvalio_email_regenerated_formatted, "kitchen2@crew.test"), thread.getString(R.string.talvalio_email_disabled), "Kitchen chat", "Plan the week here",
            thread.getString(R.string.quick_topic_movies_tv), "Payroll", nudged, thread.getString(R.string.tombstone_text), thread.getString(R.string.x_says_they_are_here, "Grace Hopper"),
            thread.getString(R.string.x_was_added, "Grace Hopper"), thread.getString(R.string.x_has_left_the_organization, "Grace Hopper"), thread.getString(R.string.visibility_enabled),
            thread.getString(R.string.label_voip_you_received_call_time, "Grace Hopper", org.joda.time.format.DateTimeFormat.forPattern("h:mma").print(missedAt)), hidden)
        SignedIn.waitFor { shown().let { rows -> expected.all { e -> rows.any { (texts, time) -> time && texts.any { it.contains(e) } } } } }

        // Nudge back nudges Grace; a quick topic puts its prompt in the composer; the document's link opens the files on it.
        shadowOf(thread).clearNextStartedActivities()
        row(nudged).findViewById<View>(R.id.nudge_back_button).performClick()
        SignedIn.waitFor { seeded.send("GET", "/users/${seeded.graceId}/nudges").contains("userId") }
        // It tells so in a toast, and starts nothing.
        SignedIn.waitFor { ShadowToast.getTextOfLatestToast() == thread.getString(R.string.details_you_nudged_x, "Grace Hopper") }
        assertEquals(null, shadowOf(thread.application).nextStartedActivity)
        row(thread.getString(R.string.quick_topic_music)).findViewById<View>(R.id.music_button).performClick()
        assertEquals(thread.getString(R.string.quick_message_music), thread.findViewById<android.widget.EditText>(R.id.message_compose).text.toString())
        row(thread.getString(R.string.document_uploaded_view_file)).findViewById<View>(R.id.document_uploaded_view_file).performClick()
        assertEquals(io.crew.files.activity.FilesActivity::class.java.name, shadowOf(thread).nextStartedActivity.component!!.className)
        // Tap to read opens the scheduled message's details, its text shown.
        row(hidden).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message_preview_message)?.text?.toString() == "See you at nine" }
        ShadowDialog.getLatestDialog().dismiss()
        // On my own gold star's row (one star, in the singular), the award dialog's OK thanks Grace: the thread shows who thanked whom.
        row { list.getChildViewHolder(it) is app.talvalio.GoldStarAwardTalvaLioViewHolder && seeded.texts(it).contains("You gave Grace Hopper 1 gold star") }.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val thanked = thread.getString(R.string.x_thanked_y, thread.getString(R.string.you_uppercase), "Grace Hopper")
        SignedIn.waitFor { shown().any { (texts, _) -> texts.contains(thanked) } }
    }

    /** A photo as a coworker's phone takes it: a small PNG. */
    private fun png() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
}
