package media

import android.graphics.drawable.Drawable
import android.net.Uri
import android.webkit.MimeTypeMap
import app.util3.ExecutorFactory
import app.util3.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garlelia.android.crew.Application
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * Fetches shared or picked media (a content uri or a web address) into a file of the app's temp
 * folder, so later steps read a plain file path. Glide does the fetching; the copy runs off the
 * main thread and the callback is told on the main thread.
 */
class MediaDownloader {

    interface MediaDownloadCallback {
        fun onDownloaded(sourceUri: Uri, filePathDownloadedTo: String)
        fun onDownloadFailed(sourceUri: Uri, e: Exception?)
    }

    /**
     * Starts the download and returns its Glide target; clearing the target's request cancels it,
     * and the callback is then not told.
     */
    fun download(uri: Uri, callback: MediaDownloadCallback): CustomTarget<File> {
        val application = Application.getInstance()
        val target = DownloadTarget(uri, callback)
        Glide.with(application)
            .downloadOnly()
            .load(uri)
            .into(target)
        return target
    }

    private class DownloadTarget(
        private val uri: Uri,
        private val callback: MediaDownloadCallback
    ) : CustomTarget<File>() {

        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // Glide's file lives in its cache and may be evicted, so it is copied out.
            val outPath = FileUtils.getTempFilePath("${FileUtils.generateUuid()}${extensionFor(uri)}")
            executor.submit {
                val result = try {
                    FileUtils.checkTempDirectory(Application.getInstance())
                    resource.inputStream().use { input ->
                        File(outPath).outputStream().use { output -> FileUtils.copyStream(input, output) }
                    }
                    null
                } catch (e: Exception) {
                    e
                }
                Application.getInstance().handler.post {
                    if (result == null) {
                        callback.onDownloaded(uri, outPath)
                    } else {
                        callback.onDownloadFailed(uri, result)
                    }
                }
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.onDownloadFailed(uri, MediaError("couldn't download $uri"))
        }

        override fun onLoadCleared(placeholder: Drawable?) = Unit
    }

    private companion object {
        val executor: ExecutorService = ExecutorFactory.createNamedExecutor("media-downloader")

        /** ".jpg" and the like from the content type or the address; empty when neither tells. */
        fun extensionFor(uri: Uri): String {
            val type = Application.getInstance().contentResolver.getType(uri)
            val extension = type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString()).takeIf { it.isNotEmpty() }
            return extension?.let { ".$it" } ?: ""
        }
    }
}
