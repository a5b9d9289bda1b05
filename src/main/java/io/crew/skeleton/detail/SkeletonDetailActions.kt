package io.crew.skeleton.detail

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import com.garlelia.android.crew.permissions.PermissionType
import app.resources4.BaseActivity
import com.garlelia.android.crew.R
import app.resources4.getPreviousSavedStateHandle
import app.resources4.launchOrShowError
import app.resources4.showFragmentSnackbar
import java.io.File
import java.util.UUID

// Starts the camera, asking it to store the picture in a new cache file.
private fun captureImage(fragment: SkeletonDetailFragment) {
    // We use an Intent to open a new activity, pre-filled with an extra key
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    // Pass in a new file (make up a random name)
    val file = File(fragment.requireContext().cacheDir, "${UUID.randomUUID()}.jpg")
    // The authority must match a FileProvider declared in the manifest. The content URI lets the
    // camera app write into this app's cache dir.
    val fileUri = FileProvider.getUriForFile(
        fragment.requireContext(),
        "com.garlelia.android.crew.fileprovider",
        file)
    // The camera writes the full-size image to this file.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)

    // Start the intent and watch incoming result
    fragment.resultLauncher.launchOrShowError(intent)
}

/**
 * The result goes into the previous back stack entry's SavedStateHandle under RESULT_KEY. If there
 * is no previous entry, nothing is stored.
 */
private fun SkeletonDetailFragment.navigateBackWithResult(result: SkeletonDetailResult?) {
    findNavController()
        .getPreviousSavedStateHandle()
        ?.set(SkeletonDetailFragment.RESULT_KEY, result)
    // Pops to the list screen, keeping it on the stack (inclusive = false), after the result is
    // stored so it can read it.
    findNavController().popBackStack(R.id.skeletonListFragment, false)
}

fun SkeletonDetailFragment.handleResult(result: SkeletonDetailResult) {
    navigateBackWithResult(result)
}

/** Request Camera permission from the user and open it if accepted. */
fun SkeletonDetailFragment.requestCamera() =
    (activity as? BaseActivity)?.requestPermission(
        permissionType = PermissionType.CAMERA,
        onGranted = { openCamera() },
        onDenied = { showFragmentSnackbar() }
    )

fun SkeletonDetailFragment.openCamera() {
    captureImage(this)
}
