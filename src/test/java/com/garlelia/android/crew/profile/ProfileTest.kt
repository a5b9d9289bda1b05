package com.garlelia.android.crew.profile

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.AvatarPickerBinding3
import com.garlelia.android.crew.profile.location.LocationPickerActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import org.junit.Assert.assertEquals
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile.texts
import com.garlelia.android.crew.profile.OwnProfile.views
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.garlelia.android.crew.ui.home.CropImageActivity
import java.io.File

/** The drawer's profile entry opens the person's own profile with their name and their enterprise position; a new name and a location picked in the place picker are saved on the server, the name shown;
 * in a second edit a photo from the camera, cropped, shows on the edit row and Save puts it on the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ProfileTest {

    @Test
    fun ownProfileShowsTheNameAndSavesItsEdit() {
        // the organization belongs to an enterprise, whose account holds the person's position there
        val (screen, content) = OwnProfile.open {
            SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", org.json.JSONObject().put("enterpriseAccountId", "harbor"))
            SignedIn.call("PUT", "/enterprises/harbor/users/${SignedIn.userId}/profiles", org.json.JSONObject()
                .put("profiles", org.json.JSONObject().put("p1", org.json.JSONObject().put("title", "Shift lead"))))
        }
        SignedIn.waitFor { texts(content).contains("Ada Lovelace") }
        // the enterprise's row shows that position under the header
        SignedIn.waitFor { views(content).any { it.id == R.id.right_text && (it as TextView).text.toString() == "Shift lead" && it.isShown } }
        // Laid out at 1080x1920, the header shows the avatar (the initials' circle) at its size, 80dp square.
        val size = (80 * screen.resources.displayMetrics.density).toInt()
        assertEquals(listOf(size, size, size, size), avatar(screen, content)!!.let { listOf(it.width, it.height) + it.findViewById<View>(R.id.avatar_image_image).let { c -> listOf(c.width, c.height) } })

        // Edit: the name field of the edit row, then done.
        shadowOf(screen).clickMenuItem(R.id.profile_edit)
        var name: EditText? = null
        SignedIn.waitFor { views(content).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "Ada Lovelace" }.also { name = it } != null }
        name!!.setText("Ada King")
        // the location row opens the place picker; the place it hands back (Google Places is an outside service) becomes the location
        val edit = views(content).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? AvatarPickerBinding3 }
        // Laid out on a phone's screen, the name, headline and title fields lie under the avatar and its birthday entry, one under another.
        screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        edit.run { assertEquals(true, firstInput.top >= maxOf(avatarHeader.root.bottom, subtitleText.bottom) && nameInput.top >= firstInput.bottom
            && secondInput.top >= nameInput.bottom && secondInput.height > 0 && secondInput.width > 0) }
        edit.statusText.performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(LocationPickerActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("place", lisbon()))
        SignedIn.waitFor { edit.statusText.text.toString() == "Lisbon Lisboa, Portugal" }
        shadowOf(screen).clickMenuItem(R.id.profile_submit)
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/${OwnProfile.profileId}").let { it.optString("fullName") == "Ada King"
            && it.optJSONObject("location")?.optJSONObject("address")?.optString("city") == "Lisbon" } }
        // The list stays where the edit row left it: scroll back up to the header, as the person would.
        val list = views(content).filterIsInstance<RecyclerView>().first()
        SignedIn.waitFor { list.scrollToPosition(0); views(content).none { it is EditText } && texts(content).contains("Ada King") }

        // A second edit: the edit row's avatar, Change image, Take photo (a camera app installed, the camera allowed); the
        // camera's photo cropped shows on the edit row, and Save puts it on the profile.
        val camera = ComponentName("camera", "camera.Capture")
        shadowOf(screen.packageManager).run { addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) }) }
        shadowOf(screen.application).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(screen).clickMenuItem(R.id.profile_edit)
        var again: AvatarPickerBinding3? = null
        SignedIn.waitFor { again = views(content).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? AvatarPickerBinding3 }; again != null }
        again!!.avatarHeader.avatarPicker.performClick()
        for (choice in listOf("Change image", "Take photo")) {
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(choice) }
            val items = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.items).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            (0 until items.childCount).map { items.getChildAt(it) }.first { texts(it).contains(choice) }.performClick()
        }
        val capture = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
            .outputStream().use { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null)
        val crop = shadowOf(screen).nextStartedActivityForResult.intent
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        SignedIn.waitFor { cropper.findViewById<View>(R.id.crop_image_progress).visibility == View.GONE }
        cropper.findViewById<View>(R.id.done).performClick()
        SignedIn.waitFor { cropper.isFinishing }
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        val image = again!!.avatarHeader.avatarPicker.imageView
        SignedIn.waitFor { image.isShown && image.drawable != null }
        shadowOf(screen).clickMenuItem(R.id.profile_submit)
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/${OwnProfile.profileId}").optString("avatarPublicId")
            .let { it.isNotEmpty() && InstalledApplication.server.uploadedFile(it) != null } }
        // The header shows the saved photo as a circle (cropped square) at the same size.
        SignedIn.waitFor { list.scrollToPosition(0); avatar(screen, content)?.let { it.width == size && it.height == size && it.findViewById<ImageView>(R.id.avatar_image_image)
            .drawable.let { d -> d is BitmapDrawable && d.intrinsicWidth == d.intrinsicHeight } } == true }
    }

    private fun avatar(screen: Activity, content: View): View? {
        screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        return views(content).firstOrNull { it.id == R.id.profile_avatar_image_view }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun lisbon() = Place.builder().setId("lisbon-place").setDisplayName("Lisbon").setLocation(LatLng(38.72, -9.14))
        .setFormattedAddress("Lisbon, Portugal").setAddressComponents(AddressComponents.newInstance(listOf(
            AddressComponent.builder("Lisbon", listOf("locality")).build(),
            AddressComponent.builder("Lisboa", listOf("administrative_area_level_1")).build(),
            AddressComponent.builder("Portugal", listOf("country")).build()))).build()
}
