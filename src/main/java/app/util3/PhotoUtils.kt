/*
 * Downloads an image by URL through Glide into a cached file, copies it into the shared image
 * collection, and shows a toast with the outcome; it also copies text to the clipboard. Saving
 * picks a MediaStore path by SDK level. On Android 10 and later it inserts a pending entry,
 * streams the bytes in and then clears the pending flag; on earlier versions it hands the file
 * path to insertImage. Both paths name the image after the current millisecond count plus the
 * extension, and return the new content URI string, or null on failure.
 */
package app.util3

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import com.bumptech.glide.Glide
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import logging.LoggerProvider
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.FileInputStream
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object PhotoUtils {
    fun downloadImage(imageUrl: String) {
        val application = Application.getInstance()
        Glide.with(application)
            .downloadOnly()
            .load(imageUrl)
            .into(SaveImageTarget(imageUrl, application))
    }

    private fun saveImageToStore(fileToSave: File, fileName: String): String? {
        return if (isScopedStorageAvailable()) {
            saveImageScoped(fileToSave, fileName)
        } else {
            saveImageLegacy(fileToSave, fileName)
        }
    }

    private fun isScopedStorageAvailable(): Boolean {
        // Q is API 29, Android 10, where scoped storage applies.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    private fun saveImageLegacy(fileToSave: File, fileName: String): String? {
        val context = Application.getInstance().applicationContext

        val timestamp = System.currentTimeMillis().toString()
        // The caller passes only the extension, such as "png"; with no dot, substringAfterLast
        // returns the whole string, so the name becomes the millisecond count followed by ".png".
        val extension = fileName.substringAfterLast(".")
        val name = "$timestamp.$extension"
        // Any exception from the insert is turned into null, which the caller reports as a failed
        // save.
        return try {
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                fileToSave.path,
                name,
                null
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun saveImageScoped(fileToSave: File, fileName: String): String? {
        val ctx = Application.getInstance().applicationContext

        val timestamp = System.currentTimeMillis().toString()
        // As in the legacy path, an extension of "png" gives a name such as the millisecond count
        // plus ".png", and a MIME type of "image/png".
        val extension = fileName.substringAfterLast(".")
        val name = "$timestamp.$extension"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/$extension")
            // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are still being
            // written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // insert returns null when the provider cannot create the row, which ends the save early.
        val newUri = ctx.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        ) ?: return null

        try {
            // use closes both streams even when the copy throws; the error is logged and null is
            // returned.
            FileInputStream(fileToSave).use { input ->
                ctx.contentResolver.openOutputStream(newUri).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: Exception) {
            logger.warning("copyFile failed", "PhotoUtils", e, true)
            return null
        }

        // The insert values are cleared so the update changes only IS_PENDING, which publishes the
        // finished image.
        values.clear()

        values.put(MediaStore.Images.Media.IS_PENDING, 0)
        ctx.contentResolver.update(newUri, values, null, null)
        return newUri.toString()
    }

    fun copyText(text: String) {
        val context = Application.getInstance()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has a null label and carries only the text.
        val clip = ClipData.newPlainText(null, text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * A Glide target that receives the downloaded file rather than a view; it holds no resource,
     * so onLoadCleared has nothing to release.
     */
    class SaveImageTarget(
        private val url: String,
        private val application: Application
    ) : CustomTarget<File>() {

        override fun onLoadCleared(errorDrawable: Drawable?) {}

        override fun onLoadFailed(e: Drawable?) {
            super.onLoadFailed(e)
            Toast.makeText(application, R.string.media_save_failed, Toast.LENGTH_SHORT).show()
        }

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // FilenameUtils takes the text after the last dot of the URL, so ".../a.png" gives
            // "png".
            val extension = FilenameUtils.getExtension(url)
            // A null from either save path means failure.
            if (saveImageToStore(resource, extension) == null) {
                Toast.makeText(application, R.string.media_save_failed, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(application, R.string.media_saved, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val logger = LoggerProvider.LOGGER.get()
}
