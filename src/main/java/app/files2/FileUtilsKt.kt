package app.files2

import android.app.Activity
import android.content.Intent
import app.files.FileRecord
import app.strings.StringResourceIds
import com.google.android.material.snackbar.Snackbar
import providers.FileProvider
import java.io.File

/**
 * orEmpty turns null into "", so a null type gives false, and the case-insensitive prefix check
 * makes "Image/PNG" count as an image.
 */
fun isAudio(type: String?): Boolean = type.orEmpty().startsWith("audio/", ignoreCase = true)
fun isImage(type: String?): Boolean = type.orEmpty().startsWith("image/", ignoreCase = true)
fun isPdf(type: String?): Boolean = type.orEmpty().startsWith("application/pdf", ignoreCase = true)
fun isText(type: String?): Boolean = type.orEmpty().startsWith("text/", ignoreCase = true)
fun isVideo(type: String?): Boolean = type.orEmpty().startsWith("video/", ignoreCase = true)

/**
 * The order of this array matters, because findAvailableVideoType returns the first entry in this
 * order whose transcoding is "AVAILABLE", so webm wins over mp4.
 */
val videoMimeTypes = arrayOf(
        "video/webm",
        "video/mp4",
        "video/x-matroska",
        "video/3gpp"
)

fun FileRecord.findAvailableVideoType(): String? {
    return videoMimeTypes.find { transcodings?.get(it) == "AVAILABLE" }
}

fun isSupportedMimeType(type: String?): Boolean {
    return when {
        type == null -> false
        isPdf(type) -> true
        isImage(type) -> true
        isText(type) -> true
        isAudio(type) -> true
        // Only exact, case-sensitive matches from videoMimeTypes pass, so "video/quicktime" or
        // "VIDEO/MP4" gives false even though isVideo accepts them.
        isVideo(type) -> type in videoMimeTypes
        else -> false
    }
}

fun Activity.openFile(file: File, document: FileRecord) {
    try {
        val mimeType = document.mimeType

        val fileUri = FileProvider(this).getUri(file)
        val type = if (mimeType == "*/*") {
            contentResolver.getType(fileUri)
        } else {
            mimeType
        }
        // Open file with VIEW Intent
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(fileUri, type)

        val createChooser = Intent.createChooser(intent, getString(StringResourceIds.open_with))

        // This inner try separates a launch failure, shown as no app available, from a
        // UriException, which the outer catch shows as an unknown error.
        try {
            startActivity(createChooser)
        } catch (e: Exception) {
            Snackbar.make(
                    findViewById(android.R.id.content),
                    StringResourceIds.error_app_unavailable_for_intent,
                    Snackbar.LENGTH_LONG
            ).show()
        }
    } catch (e: FileProvider.UriException) {
        Snackbar.make(
                findViewById(android.R.id.content),
                StringResourceIds.were_sorry_but_unknown_error_has_occurred,
                Snackbar.LENGTH_LONG
        ).show()
    }
}

/**
 * When there is no dot, substringAfterLast returns the whole string, so "README" gives "README"
 * and not "".
 */
val String.extension
    get() = substringAfterLast(".")

val FileRecord.isPdfAvailable
    get() = transcodings?.get("application/pdf") == "AVAILABLE"
