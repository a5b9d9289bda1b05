/*
 * Starts the image pick or camera capture for a photo schedule and turns the chosen image into a
 * schedule-add route. Choosing a source leads either straight to a gallery launch or, for the
 * camera, through a permission request before the capture launch. Once the fragment's result
 * callback has an image uri and an id, openScheduleAdd builds the route with the organisation id.
 */
package io.crew.calendar.today

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.base.showCameraPicker
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.CameraSource
import app.resources4.BaseActivity
import app.resources4.doubleUrlEncode
import app.resources4.launchOrShowError
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import io.crew.constants.routing.RouteType
import java.io.File
import java.util.UUID

/**
 * Encapsulates the photo-attach helpers for [TodayFragment]. The fragment
 * owns the ActivityResult launcher and the pending image state; these
 * functions set that state before launching, and the fragment reads it
 * back when the result arrives.
 */
internal object TodayPhotoActions {

    fun pickFromGallery(fragment: TodayFragment) {
        // GET_CONTENT with EXTRA_LOCAL_ONLY asks pickers to offer only items already on the
        // device.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = IMAGE_JPG
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }
        // A stale camera uri would otherwise take precedence over the picked item
        fragment.pendingUri = null
        fragment.launcher.launchOrShowError(intent)
    }

    fun captureFromCamera(fragment: TodayFragment) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A random name gives each capture its own file in the cache directory.
        val imageFile = File(fragment.requireContext().cacheDir, UUID.randomUUID().toString() + ".jpg")
        // The authority must match a FileProvider configured to share the cache directory, or
        // getUriForFile throws IllegalArgumentException.
        val imageUri = FileProvider.getUriForFile(
            fragment.requireContext(),
            "com.garlelia.android.crew.fileprovider",
            imageFile,
        )

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        fragment.pendingUri = imageUri
        fragment.launcher.launchOrShowError(intent)
    }

    /**
     * If the activity is not a BaseActivity nothing happens; a denied permission shows a snackbar
     * instead of capturing.
     */
    fun requestCamera(fragment: TodayFragment) {
        (fragment.activity as? BaseActivity)?.requestPermission(
            PermissionType.CAMERA,
            { captureFromCamera(fragment) },
            { fragment.showFragmentSnackbar() },
        )
    }

    fun showImageSource(fragment: TodayFragment, timestamp: Long) {
        // Stored before the picker opens, so the id is in place whichever source is chosen.
        fragment.pendingId = timestamp
        fragment.requireContext().showCameraPicker(
            setOf(CameraSource.GALLERY, CameraSource.PHOTO),
        ) { source ->
            when (source) {
                CameraSource.PHOTO -> requestCamera(fragment)
                CameraSource.GALLERY -> pickFromGallery(fragment)
                else -> Unit
            }
        }
    }

    /**
     * The image uri is double URL encoded because it is placed inside the route; id is the
     * timestamp saved in pendingId.
     */
    fun openScheduleAdd(fragment: TodayFragment, uri: Uri, id: Long) {
        String
            .format(
                RouteType.INTERNAL_APP_SCHEDULE_ADD.mFormattableFormat,
                fragment.viewModel.getOrganizationId(),
                uri.toString().doubleUrlEncode(),
                id.toString(),
            )
            .let { route -> fragment.activity?.openRouterLink(route) }
    }

    /**
     * The MIME filter for gallery picks; its wildcard subtype lets the picker offer any image
     * format.
     */
    private const val IMAGE_JPG = "image/*"
}
