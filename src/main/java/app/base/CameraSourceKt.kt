package app.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import app.bottomsheet.ListBottomSheetDialog
import com.garlelia.android.crew.R
import app.util3.createPictureTempFile
import com.garlelia.android.crew.ui.common.CameraSource
import java.util.UUID

/**
 * Get file extension for a type of [CameraSource]
 */
fun CameraSource.fileExtension(): String? = when(this) {
    CameraSource.PHOTO -> "jpg"
    CameraSource.VIDEO -> "mov"
    // Picked content keeps its own type, so no extension is chosen.
    CameraSource.GALLERY, CameraSource.FILES -> null
}

/**
 * Show dialog of camera option users can wish to use
 */
fun Context.showCameraPicker(
    sources: Set<CameraSource> = setOf(CameraSource.PHOTO, CameraSource.VIDEO, CameraSource.GALLERY),
    onSourcePick: (CameraSource) -> Unit
) {
    val items = sources.map {
        when (it) {
            // Each item id is the source's ordinal. The click listener maps the id back through
            // values().
            CameraSource.PHOTO -> StringResBottomSheetItem.createWithTitle(CameraSource.PHOTO.ordinal, R.string.crew_camera, R.string.take_photo)
            CameraSource.VIDEO -> StringResBottomSheetItem.createWithTitle(CameraSource.VIDEO.ordinal, R.string.crew_video_camera, R.string.take_video)
            CameraSource.GALLERY -> StringResBottomSheetItem.createWithTitle(CameraSource.GALLERY.ordinal, R.string.crew_images, R.string.gallery)
            CameraSource.FILES -> StringResBottomSheetItem.createWithTitle(CameraSource.FILES.ordinal, R.string.crew_file, R.string.pick_file)
        }
    }

    val dialog = ListBottomSheetDialog.create(this)
    dialog.showItems(items, object : BottomSheetItemListener {
        override fun onItemSelected(item: BottomSheetItem) {
            // Relies on itemId being a CameraSource ordinal, as set when the items were built.
            onSourcePick(CameraSource.values()[item.itemId])
            dialog.dismissIfShowing()
        }
    })
}

/**
 * Create camera capture file and intent which can be used to start
 * external camera recorder application by passing intent.
 * Returns uri for picture/video which you can start recording video with and intent
 * which should be passed to [android.app.Activity.startActivityForResult]
 */
fun createCaptureIntent(context: Context, source: CameraSource): Pair<Uri, Intent> {
    // A random UUID names the temp file, so repeated captures do not overwrite each other.
    val uuid = UUID.randomUUID().toString()
    val captureFile = context.createPictureTempFile(uuid, source.fileExtension())
    // The authority must match the app's declared FileProvider, or getUriForFile throws
    // IllegalArgumentException.
    val image = FileProvider.getUriForFile(context, "com.garlelia.android.crew.fileprovider", captureFile)
    val intent = Intent(if (source == CameraSource.VIDEO) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
    // The camera app writes to this URI. The caller keeps the returned URI to read the result.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, image)
    return Pair(image, intent)
}
