/*
 * Extension functions on CalendarFragment that run its user actions: help dialogs, the filter
 * dialog, and the flow that turns a picked or captured photo into a schedule-add route. A photo
 * flow starts in showImageSourcePicker, which stores the target timestamp in pendingMillis. The
 * camera path goes through requestCameraAccess before launchCamera, which stores the output URI in
 * pendingUri. The gallery path launches straight away. Both pickers launch through
 * activityLauncher, and launchScheduleAdd builds the final route from an image URI and a
 * timestamp.
 */
package io.crew.home.calendar

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.base.HelpDialog
import app.base.showCameraPicker
import app.resources4.BaseActivity
import app.resources4.doubleUrlEncode
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.resources4.launchOrShowError
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.CameraSource
import calendar.filter.ui.CalendarFilterFragment
import calendar.filter.ui.CalendarFilters
import helpcontent.HelpContentLoader
import io.crew.calendar.filter.CalendarTab
import io.crew.constants.routing.RouteType
import java.io.File
import java.util.UUID

fun CalendarFragment.showAttachmentDialog(helpContentLoader: HelpContentLoader, member: Boolean) {
    // Members get the member help text and everyone else gets the admin text; if the chosen text
    // is null, no dialog appears.
    val content = if (member) {
        helpContentLoader.scheduleMemberHelp
    } else {
        helpContentLoader.scheduleAdminHelp
    }

    if (content != null) {
        HelpDialog(requireContext()).populate(content, requireActivity())
    }
}

fun CalendarFragment.launchGalleryPicker() {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = "image/*"
        // Limits the picker to content already on the device.
        putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    }
    activityLauncher.launchOrShowError(intent)
}

fun CalendarFragment.launchCamera() {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // A random UUID name gives each capture its own file in the cache directory, so an earlier
    // capture is not overwritten.
    val tempFile = File(requireContext().cacheDir, UUID.randomUUID().toString() + ".jpg")
    val imageUri = FileProvider.getUriForFile(
        requireContext(),
        "com.garlelia.android.crew.fileprovider",
        tempFile
    )

    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
    // The camera writes into the URI passed as EXTRA_OUTPUT, so the URI is kept on the fragment
    // for use after the capture returns.
    pendingUri = imageUri

    activityLauncher.launchOrShowError(intent)
}

fun CalendarFragment.showFilterDialog() {
        val dialog = CalendarFilterFragment()
        // The dialog receives the current filter selections and whether the personal tab is
        // active.
        val args = Bundle().apply {
            putSerializable("calendar_filter_selections", viewModel.currentFilters())
            putBoolean("calendar_filter_is_personal", viewModel.getCurrentTab() == CalendarTab.PERSONAL)
        }
        dialog.arguments = args
    // The result listener below is bound to viewLifecycleOwner, so it is dropped if the view is
    // destroyed first. It removes itself on the first result, so each opening applies at most one
    // result.
    dialog.show(parentFragmentManager, "calendar_filter")

        // Set up result listener for filter dialog result
        parentFragmentManager.setFragmentResultListener("calendar_filter_result", viewLifecycleOwner) { _, bundle ->
            parentFragmentManager.clearFragmentResultListener("calendar_filter_result")

            // API 33 and above use the typed getSerializable, and older versions use the
            // deprecated untyped form. A missing or null entry falls back to a default
            // CalendarFilters().
            val filters: CalendarFilters = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("calendar_filter_selections", CalendarFilters::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("calendar_filter_selections") as CalendarFilters?
            } ?: CalendarFilters()

            viewModel.applyEventTypes(filters)
        }
}

fun CalendarFragment.requestCameraAccess(): Unit? {
        // Returns null without asking for permission when the host activity is not a BaseActivity.
        // Otherwise it returns Unit once the request is issued; the camera opens only on grant,
        // and a snackbar is shown on denial.
        val activity = activity as? BaseActivity ?: return null
        activity.requestPermission(PermissionType.CAMERA, onGranted = {
            launchCamera()
        }, onDenied = {
            showFragmentSnackbar()
        })
        return Unit
}

fun CalendarFragment.showImageSourcePicker(targetTimestamp: Long) {
    // The timestamp is stored before any picker opens, so it is still there when the chosen image
    // comes back. Sources other than PHOTO and GALLERY do nothing.
    pendingMillis = targetTimestamp
    requireContext().showCameraPicker(
        sources = setOf(CameraSource.GALLERY, CameraSource.PHOTO)
    ) { source ->
        when (source) {
            CameraSource.PHOTO -> requestCameraAccess()
            CameraSource.GALLERY -> launchGalleryPicker()
            else -> {}
        }
    }
}

fun CalendarFragment.launchScheduleAdd(croppedImageUri: Uri, targetTimestamp: Long) {
    // The route is filled with the organization id, the double URL-encoded image URI and the
    // timestamp as text. Nothing opens if the fragment has no activity.
    val encodedImageUri = String.format(
        RouteType.INTERNAL_APP_SCHEDULE_ADD.mFormattableFormat,
        viewModel.orgId,
        croppedImageUri.toString().doubleUrlEncode(),
        targetTimestamp.toString()
    )
    activity?.openRouterLink(encodedImageUri)
}
