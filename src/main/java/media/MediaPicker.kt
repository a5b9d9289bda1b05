package media

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.base.Navigator
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import app.bottomsheet.ListBottomSheetDialog
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.media.MediaPickerController
import com.garlelia.android.crew.media.MediaPickerItem
import com.garlelia.android.crew.ui.home.CropImageActivity
import java.io.File
import java.util.UUID

/**
 * Starts the pickers, the camera apps and the crop screen for one activity, and turns what they
 * return into [MediaPickerListener] calls. MediaPickerController decides what to start (after the
 * permission checks); the activity or fragment hands its results to [handleActivityResult].
 *
 * The start methods throw [MediaError] when no installed app can handle the request.
 */
class MediaPicker(
    private val activity: Activity,
    private val navigator: Navigator
) {

    /** Told which entry of the picker dialog the user chose. */
    fun interface ItemListener {
        fun onItemSelected(item: MediaPickerItem)
    }

    /** Told what came back from a pick, a capture or the crop screen. */
    interface MediaPickerListener {
        fun onPhotoPicked(uriData: Uri)
        fun onPhotosPicked(uriData: List<Uri>)
        fun onVideoPicked(uriData: Uri)
        fun onVideosPicked(uriData: List<Uri>)
        fun onFilePicked(uriData: Uri)

        /** The content uri of a capture's file, told before [onPhotoTaken] or [onVideoTaken]. */
        fun onMediaUriReceived(uri: Uri)
        fun onPhotoTaken(takenMediaPath: String)
        fun onVideoTaken(takenMediaPath: String)
        fun onCaptureCanceled()
        fun onPickingCanceled()
        fun onMediaPickingFailed(e: MediaError)

        /** The crop screen wrote its output to [outputPath]. */
        fun onMediaProcessed(outputPath: String)
        fun onMediaProcessingFailed(e: MediaError)
    }

    private val waitHelper = WaitHelper()

    /** The file the running capture writes to; null when no capture is running. */
    private var pendingCapture: File? = null

    /**
     * One entry per distinct [MediaPickerItem] of the allowed types, in the items' declared order.
     * An empty set shows an empty dialog.
     */
    fun showPickerDialog(types: Set<MediaPickerController.Type>, listener: ItemListener) {
        val pickerItems = types.map { it.mMediaPickerItem }.distinct().sortedBy { it.ordinal }
        val items = pickerItems.map { StringResBottomSheetItem.createWithTitle(it.ordinal, it.mImageResId, it.mTextResId) }
        val dialog = ListBottomSheetDialog.create(activity)
        dialog.showItems(items, object : BottomSheetItemListener {
            override fun onItemSelected(item: BottomSheetItem) {
                dialog.dismissIfShowing()
                // The item id is the MediaPickerItem ordinal set above.
                listener.onItemSelected(MediaPickerItem.values()[item.itemId])
            }
        })
    }

    /** Gallery photos, several at once, local or cloud. */
    fun pickPhoto() = startPick(IMAGE_TYPE, REQUEST_PICK_PHOTO, multiple = true, localOnly = false)

    fun pickLocalPhoto() = startPick(IMAGE_TYPE, REQUEST_PICK_PHOTO, multiple = true, localOnly = true)

    /** One photo that stands in for a capture. */
    fun pickPhotoForCapture() = startPick(IMAGE_TYPE, REQUEST_PICK_PHOTO, multiple = false, localOnly = false)

    fun pickLocalPhotoForCapture() = startPick(IMAGE_TYPE, REQUEST_PICK_PHOTO, multiple = false, localOnly = true)

    fun pickVideo() = startPick(VIDEO_TYPE, REQUEST_PICK_VIDEO, multiple = true, localOnly = false)

    fun pickLocalVideo() = startPick(VIDEO_TYPE, REQUEST_PICK_VIDEO, multiple = true, localOnly = true)

    fun pickVideoForCapture() = startPick(VIDEO_TYPE, REQUEST_PICK_VIDEO, multiple = false, localOnly = false)

    fun pickLocalVideoForCapture() = startPick(VIDEO_TYPE, REQUEST_PICK_VIDEO, multiple = false, localOnly = true)

    /** Any one document. */
    fun pickFile() = startPick(ANY_TYPE, REQUEST_PICK_FILE, multiple = false, localOnly = false)

    /**
     * Opens a camera app that writes a photo into a new file of the app's pictures folder. With
     * [showLoading] the wait indicator shows until the result comes back.
     */
    fun takePhoto(showLoading: Boolean) {
        startCapture(MediaStore.ACTION_IMAGE_CAPTURE, "jpg", REQUEST_TAKE_PHOTO)
        if (showLoading) {
            waitHelper.show()
        }
    }

    fun takeVideo() {
        startCapture(MediaStore.ACTION_VIDEO_CAPTURE, "mp4", REQUEST_TAKE_VIDEO)
    }

    /**
     * Whether this device can take photos or videos at all; MediaPickerController leaves the
     * capture entries out of the dialog when it cannot.
     */
    fun canRecord(): Boolean =
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /** [args] come from CropImageActivity.uriArguments or pathArguments. */
    fun startCropImage(args: Bundle, requestCode: Int) {
        navigator.startActivityWithBundleForResult(CropImageActivity::class.java, args, requestCode)
    }

    /**
     * Handles the results of the requests this picker started and tells [listener]; returns false,
     * touching nothing, for any other request code. [contentResolver] reads the type of picked
     * content when the picker did not say which kind it returned.
     */
    @JvmOverloads
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        listener: MediaPickerListener,
        contentResolver: ContentResolver = activity.contentResolver
    ): Boolean {
        when (requestCode) {
            REQUEST_PICK_PHOTO, REQUEST_PICK_VIDEO, REQUEST_PICK_FILE ->
                handlePickResult(requestCode, resultCode, data, listener, contentResolver)
            REQUEST_TAKE_PHOTO, REQUEST_TAKE_VIDEO -> handleCaptureResult(requestCode, resultCode, listener)
            REQUEST_CROP -> handleCropResult(resultCode, data, listener)
            else -> return false
        }
        return true
    }

    private fun startPick(type: String, requestCode: Int, multiple: Boolean, localOnly: Boolean) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(type)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
            .putExtra(Intent.EXTRA_LOCAL_ONLY, localOnly)
        start(intent, requestCode)
    }

    private fun startCapture(action: String, extension: String, requestCode: Int) {
        val file = try {
            val folder = activity.getExternalFilesDir(
                if (requestCode == REQUEST_TAKE_PHOTO) android.os.Environment.DIRECTORY_PICTURES
                else android.os.Environment.DIRECTORY_MOVIES
            ) ?: throw MediaError("external storage is not available")
            if (!folder.exists() && !folder.mkdirs()) {
                throw MediaError("couldn't make capture dir: $folder")
            }
            File(folder, "${UUID.randomUUID()}.$extension")
        } catch (e: SecurityException) {
            throw MediaError("no access to the capture dir", e)
        }
        val outputUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file)
        val intent = Intent(action)
            .putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(intent, requestCode)
        pendingCapture = file
    }

    private fun start(intent: Intent, requestCode: Int) {
        if (intent.resolveActivity(activity.packageManager) == null) {
            throw MediaError("no app handles ${intent.action} ${intent.type ?: ""}".trim())
        }
        try {
            navigator.startIntentForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            throw MediaError("no app handles ${intent.action}", e)
        }
    }

    private fun handlePickResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        listener: MediaPickerListener,
        contentResolver: ContentResolver
    ) {
        if (resultCode != Activity.RESULT_OK) {
            listener.onPickingCanceled()
            return
        }
        val uris = pickedUris(data)
        if (uris.isEmpty()) {
            listener.onMediaPickingFailed(MediaError("the picker returned no media"))
            return
        }
        when (requestCode) {
            REQUEST_PICK_FILE -> listener.onFilePicked(uris.first())
            REQUEST_PICK_VIDEO -> if (uris.size == 1) listener.onVideoPicked(uris.first()) else listener.onVideosPicked(uris)
            else -> {
                // A photo request can still return a video when the picker ignores the type.
                val isVideo = contentResolver.getType(uris.first())?.startsWith("video/") == true
                when {
                    uris.size > 1 -> listener.onPhotosPicked(uris)
                    isVideo -> listener.onVideoPicked(uris.first())
                    else -> listener.onPhotoPicked(uris.first())
                }
            }
        }
    }

    /** Several picked items come as clip data, one as the intent's data. */
    private fun pickedUris(data: Intent?): List<Uri> {
        if (data == null) return emptyList()
        val clipData = data.clipData
        if (clipData != null && clipData.itemCount > 0) {
            return (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
        }
        return listOfNotNull(data.data)
    }

    private fun handleCaptureResult(requestCode: Int, resultCode: Int, listener: MediaPickerListener) {
        waitHelper.dismiss()
        val file = pendingCapture
        pendingCapture = null
        if (resultCode != Activity.RESULT_OK) {
            file?.delete()
            listener.onCaptureCanceled()
            return
        }
        // Some camera apps report success without writing the file.
        if (file == null || !file.exists() || file.length() == 0L) {
            file?.delete()
            listener.onMediaPickingFailed(MediaError("the camera returned no media"))
            return
        }
        listener.onMediaUriReceived(FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file))
        if (requestCode == REQUEST_TAKE_VIDEO) {
            listener.onVideoTaken(file.absolutePath)
        } else {
            listener.onPhotoTaken(file.absolutePath)
        }
    }

    private fun handleCropResult(resultCode: Int, data: Intent?, listener: MediaPickerListener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onPickingCanceled()
            return
        }
        val outputPath = try {
            CropImageActivity.outputPathFrom(data)
        } catch (e: IllegalArgumentException) {
            listener.onMediaProcessingFailed(MediaError("the crop screen returned no output", e))
            return
        }
        listener.onMediaProcessed(outputPath)
    }

    companion object {
        /** MediaPickerController starts the crop screen with this code. */
        const val REQUEST_CROP = 1
        const val REQUEST_PICK_PHOTO = 9101
        const val REQUEST_PICK_VIDEO = 9102
        const val REQUEST_PICK_FILE = 9103
        const val REQUEST_TAKE_PHOTO = 9104
        const val REQUEST_TAKE_VIDEO = 9105

        private const val IMAGE_TYPE = "image/*"
        private const val VIDEO_TYPE = "video/*"
        private const val ANY_TYPE = "*/*"
        private const val FILE_PROVIDER_AUTHORITY = "com.garlelia.android.crew.fileprovider"
    }
}
