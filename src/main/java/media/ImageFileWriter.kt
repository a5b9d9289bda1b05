package media

import android.graphics.Bitmap
import app.util3.ExecutorFactory
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Writes a bitmap (the cropped viewport of the crop screen) to a WebP file off the calling
 * thread. The returned future completes when the file is written, and fails with the reason when
 * there is no bitmap or the file can't be written.
 */
object ImageFileWriter {

    private const val QUALITY = 100

    private val executor: ExecutorService = ExecutorFactory.create("image-file-writer")

    @JvmStatic
    fun saveToFile(bitmap: Bitmap?, file: File): Future<Void?> {
        return executor.submit<Void?> {
            requireNotNull(bitmap) { "no image to write to $file" }
            FileOutputStream(file).use { output ->
                @Suppress("DEPRECATION")
                if (!bitmap.compress(Bitmap.CompressFormat.WEBP, QUALITY, output)) {
                    throw IllegalStateException("couldn't write the image to $file")
                }
                output.flush()
            }
            null
        }
    }
}
