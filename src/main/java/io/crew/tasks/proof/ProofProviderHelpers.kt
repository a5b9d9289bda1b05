/*
 * Carries out the proof-upload screen's actions for ProofProviderFragment: offering gallery or
 * camera, asking for the camera permission, launching the capture or pick intent through the
 * fragment's activityLauncher, closing the screen, and matching the upload views to a ProofSource.
 * Choosing the camera leads through requestCameraPermission to launchCamera, while the gallery
 * goes straight to launchGallery. The internal functions are one-line wrappers over the private
 * ones.
 */
package io.crew.tasks.proof

import android.content.Intent
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import app.base.showCameraPicker
import com.bumptech.glide.Glide
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.CameraSource
import app.databinding3.AbstractProofUploadBinding
import app.image.loadImage
import java.io.File
import java.util.UUID
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.resources4.BaseActivity
import app.resources4.launchOrShowError
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.showFragmentSnackbar
import app.util3.KeyboardUtils

private fun closeFragmentInternal(proofProviderFragment: ProofProviderFragment) {
    // Without an attached activity the keyboard step is skipped, but the pop still runs.
    proofProviderFragment.activity?.let { KeyboardUtils.hideKeyboard(it) }
    proofProviderFragment.findNavController().popBackStack()
}

private fun launchCameraInternal(proofProviderFragment: ProofProviderFragment) {
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    // A random UUID name gives each capture its own file in the app cache directory.
    val tempFile =
        File(proofProviderFragment.requireContext().cacheDir, "${UUID.randomUUID()}.jpg")
    // The camera app writes through a content Uri from FileProvider, and the authority must match
    // the one the provider is registered under.
    val captureFileUri =
        FileProvider.getUriForFile(
            proofProviderFragment.requireContext(),
            "com.garlelia.android.crew.fileprovider",
            tempFile
        )

    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureFileUri)
    // The Uri is stored on the fragment before launching, because the photo lands at this Uri and
    // the fragment needs it to find the image later.
    proofProviderFragment.pendingUri = captureFileUri

    proofProviderFragment.activityLauncher.launchOrShowError(takePictureIntent)
}

private fun launchGalleryInternal(proofProviderFragment: ProofProviderFragment) {

    Intent(Intent.ACTION_GET_CONTENT).apply {
        // The wildcard type lets EXTRA_MIME_TYPES narrow the choices to images and videos, and
        // EXTRA_LOCAL_ONLY asks for content already on the device.
        type = "*/*"
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    }.let { proofProviderFragment.activityLauncher.launchOrShowError(it) }
}

private fun applyUploadStateInternal(
    binding: AbstractProofUploadBinding,
    source: ProofSource
) {
    when (source) {
        is ProofSource.LocalUri, is ProofSource.PublicId -> {
            binding.uploadImage.setGone()
            binding.imagePreview.setVisible()
            binding.imageRemove.setVisible()
        }

        ProofSource.None -> {
            binding.uploadImage.setVisible()
            binding.imagePreview.setGone()
            binding.imageRemove.setGone()
        }
    }

    // This also runs for None, so an earlier preview is cleared.
    showPreview(binding.imagePreview, source)
}

/**
 * If the activity is not a BaseActivity, nothing is requested and the function returns null.
 */
private fun requestCameraPermissionInternal(proofProviderFragment: ProofProviderFragment) =
    (proofProviderFragment.activity as? BaseActivity)?.requestPermission(
        PermissionType.CAMERA,
        onGranted = {
            launchCamera(proofProviderFragment)
        },
        onDenied = {
            proofProviderFragment.showFragmentSnackbar()
        })

private fun pickImageSourceInternal(fragment: ProofProviderFragment) {
    fragment.requireContext().showCameraPicker(
        setOf(
            CameraSource.GALLERY,
            CameraSource.PHOTO
        )
    ) {
        when (it) {
            // The camera path goes through the permission check first, while the gallery needs
            // none here.
            CameraSource.PHOTO -> requestCameraPermission(fragment)
            CameraSource.GALLERY -> launchGallery(fragment)
            else -> {
                // noop
            }
        }
    }
}

internal fun closeFragment(proofProviderFragment: ProofProviderFragment) = closeFragmentInternal(proofProviderFragment)

internal fun launchCamera(proofProviderFragment: ProofProviderFragment) = launchCameraInternal(proofProviderFragment)

internal fun launchGallery(proofProviderFragment: ProofProviderFragment) = launchGalleryInternal(proofProviderFragment)

internal fun applyUploadState(
    binding: AbstractProofUploadBinding,
    source: ProofSource
) = applyUploadStateInternal(binding, source)

internal fun requestCameraPermission(proofProviderFragment: ProofProviderFragment) = requestCameraPermissionInternal(proofProviderFragment)

internal fun pickImageSource(proofProviderFragment: ProofProviderFragment) = pickImageSourceInternal(proofProviderFragment)

private fun showPreview(view: ImageView, source: ProofSource) {
    when (source) {
        is ProofSource.LocalUri -> {
            // Both caches are skipped, so the image is read from the Uri rather than from a cached
            // copy.
            Glide.with(view.context)
                .load(source.uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view)
        }
        is ProofSource.PublicId -> {
            view.loadImage(source.publicId)
        }

        is ProofSource.None -> {
            view.setImageURI(null)
        }
    }
}
