package io.crew.home.calendar

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.config2.AppConfig2
import app.config2.getAccessToken
import app.databinding4.ItemRowBinding
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.common.photoviewer.schedule.SchedulePhotoViewerActivity
import com.garlelia.android.crew.ui.schedule.ScheduleAddActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import priverio.BaseViewHolder
import java.io.File

/** An admin posts a photo schedule from a gallery photo and another from the camera through a day row's sheet, each for the
 * first and last days picked by tapping its dates; each shows as a row on the Calendar tab, which opens the schedule photo
 * viewer showing the photo, whose ⋮ offers Delete and Save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class PhotoScheduleTest {

    @Test
    fun photoSchedulesPostedFromGalleryAndCameraShowOnTheCalendar() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "PHOTO_SCHEDULES")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val home = SignedIn.openHome()
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        val calendar = SignedIn.calendarTab(home)
        val list = calendar!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        val rows = { list.measure(0, 0); list.layout(0, 0, 1080, 1920); (0 until list.childCount).map { list.getChildAt(it) } }
        val sheet = { ShadowDialog.getLatestDialog().window!!.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) } }
        val tap = { text: String -> textViews(sheet()).first { it.text.toString() == text }.let { generateSequence<View>(it) { p -> p.parent as? View }.first { p -> p.hasOnClickListeners() } }.performClick() }
        val posted = mutableSetOf<List<LocalDate>>()
        for (source in listOf(R.string.gallery, R.string.take_photo)) {
            // a day row's + offers "Upload photo schedule", then the photo's source
            SignedIn.waitFor(20) { rows().any { it.findViewById<View>(R.id.primary_text)?.isShown == true } }
            rows().mapNotNull { it.findViewById<View>(R.id.primary_text) }.first { it.isShown }.performClick()
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && home.getString(R.string.upload_photo_schedule) in texts(sheet()) }
            tap(home.getString(R.string.upload_photo_schedule))
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && home.getString(source) in texts(sheet()) }
            tap(home.getString(source))
            var asked: Intent? = null
            SignedIn.waitFor { asked = shadowOf(home).nextStartedActivityForResult?.intent; asked?.action in listOf(Intent.ACTION_GET_CONTENT, android.provider.MediaStore.ACTION_IMAGE_CAPTURE) }
            // the gallery hands back its photo's address; the camera writes its photo where it was asked to
            val photo = asked!!.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)?.let { File(home.cacheDir, it.lastPathSegment!!) } ?: File(home.cacheDir, "picked.png")
            val uri = FileProvider.getUriForFile(home, "com.garlelia.android.crew.fileprovider", photo.apply { writeBytes(png()) })
            // (Robolectric's provider hands a file descriptor this JVM can't open; the device's content resolver reads the file)
            shadowOf(home.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
            shadowOf(home).receiveResult(asked, Activity.RESULT_OK, Intent().setData(uri))
            var opened: Intent? = null
            SignedIn.waitFor { opened = shadowOf(home).nextStartedActivity; opened?.component?.className == ScheduleAddActivity::class.java.name }
            val add = Robolectric.buildActivity(ScheduleAddActivity::class.java, opened).setup().get()
            // laid out at 1080x1920 it shows its back button, the photo once uploaded, and Post
            SignedIn.waitFor(20) { add.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
                add.findViewById<android.view.ViewGroup>(R.id.schedule_add_gallery).childCount == 2 && !add.findViewById<View>(R.id.schedule_add_info_layout).isShown }
            assertTrue(add.findViewById<View>(R.id.header_back_action_button).isShown && add.findViewById<View>(R.id.schedule_add_post).let { it.isShown && it.width > 0 })
            assertEquals(listOf("Post", "Tap to retry"), listOf(R.id.schedule_add_post, R.id.schedule_add_retry).map { add.findViewById<TextView>(it).text.toString() })
            // the first date tapped, then the last, each picked a day later than shown
            posted += listOf(R.id.schedule_first_date, R.id.schedule_last_date).map { pickNextDay(add, it) }
            add.findViewById<View>(R.id.schedule_add_post).performClick()
            SignedIn.waitFor { add.isFinishing }
        }
        // the server holds each schedule for the days picked
        val schedules = OkHttpClient().newCall(Request.Builder().url(InstalledApplication.server.url() + "/organizations/$org/schedules")
            .header("Authorization", "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()).build())
            .execute().use { JSONArray(it.body!!.string()) }.let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertEquals(posted, schedules.map { s -> listOf("start", "end").map { LocalDate(s.getLong(it), DateTimeZone.forID(s.getString("timeZoneName"))) } }.toSet())
        // both show on the Calendar tab; one tapped opens the viewer showing its photo
        SignedIn.waitFor(20) { rows().count { list.getChildViewHolder(it) is BaseViewHolder.ScheduleViewHolder } == 2 }
        // a row's title field is the layout's title view, showing "Team schedule"
        (DataBindingUtil.getBinding<ViewDataBinding>(rows().first { list.getChildViewHolder(it) is BaseViewHolder.ScheduleViewHolder }) as ItemRowBinding).titleView
            .let { assertEquals(R.id.title to home.getString(R.string.team_schedule), it.id to it.text.toString()) }
        rows().first { list.getChildViewHolder(it) is BaseViewHolder.ScheduleViewHolder }.performClick()
        var viewer: Intent? = null
        SignedIn.waitFor { viewer = shadowOf(home).nextStartedActivity; viewer?.component?.className == SchedulePhotoViewerActivity::class.java.name }
        val photos = Robolectric.buildActivity(SchedulePhotoViewerActivity::class.java, viewer).setup().get()
        SignedIn.waitFor(20) { photos.findViewById<com.github.chrisbanes.photoview.PhotoView>(R.id.loading_image_image)?.drawable is android.graphics.drawable.BitmapDrawable }
        // its ⋮ opens the reactions keyboard, headed by the poster's own Delete and Save
        photos.findViewById<View>(R.id.schedule_photo_viewer_grid_button).performClick()
        SignedIn.waitFor { photos.window.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            textViews(photos.findViewById(R.id.reactions_grid)).filter { it.isShown }.map { it.text.toString() }.containsAll(listOf("Delete", "Save")) }
    }

    /** Taps the date [id] shows where it takes the tap (laid out on screen) and picks the day after it in the picker. */
    private fun pickNextDay(add: Activity, id: Int): LocalDate {
        generateSequence(add.findViewById<View>(id)) { it.parent as? View }.first { it.hasOnClickListeners() }.also { assertTrue(it.isShown && it.width > 0 && it.height > 0) }.performClick()
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = picker.datePicker.run { LocalDate(year, month + 1, dayOfMonth) }.plusDays(1)
        picker.datePicker.updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { !picker.isShowing }
        return day
    }

    private fun png() = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
