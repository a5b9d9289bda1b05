package com.garlelia.android.crew.ui.crewfiles

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.google.android.material.snackbar.Snackbar
import providers.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * A file prepared for preview: its content URI (through the app's file provider), the type to
 * open it as, the file on disk and the document's name.
 */
class PreviewFileInfo(val uri: Uri, val mimeType: String, val file: File, val name: String)

/**
 * Keeps downloaded documents in the app's cache, one folder per document id
 * (cache/docs_preview/<documentId>/<name>), so a document is downloaded once and shared from there.
 */
object PreviewFileStore {

    private fun documentDir(documentId: String?): File =
        File(File(Application.getInstance().cacheDir, "docs_preview"), documentId.orEmpty())

    /**
     * The cache file of the document. Only the last path segment of [name] is used, so a name
     * such as "../x.pdf" stays inside the document's folder.
     */
    fun fileFor(documentId: String?, name: String?): File =
        File(documentDir(documentId), File(name.orEmpty()).name.ifEmpty { documentId.orEmpty() })

    fun isCached(documentId: String?, name: String?): Boolean = fileFor(documentId, name).let {
        it.isFile && it.length() > 0
    }

    /**
     * Writes the whole stream to the document's cache file, replacing an earlier copy, and closes
     * the stream. Returns the file's path.
     */
    fun storeStream(stream: InputStream, documentId: String?, name: String?): String {
        val file = fileFor(documentId, name)
        file.parentFile?.mkdirs()
        stream.use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        return file.path
    }

    /**
     * Offers the cached copy of the document to other apps. A document that is not cached yet, or
     * that the file provider cannot hand out, shows an error instead.
     */
    fun shareFile(activity: Activity, documentId: String?, name: String?, mimeType: String?) {
        val file = fileFor(documentId, name)
        if (!isCached(documentId, name)) {
            showError(activity, R.string.were_sorry_but_unknown_error_has_occurred)
            return
        }
        try {
            val uri = FileProvider(activity).getUri(file)
            // Without a known type, the type is guessed from the name's extension.
            val type = mimeType?.takeIf { it.isNotEmpty() }
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
                ?: "*/*"
            val intent = Intent(Intent.ACTION_SEND)
                .setType(type)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)))
            } catch (e: Exception) {
                showError(activity, R.string.error_app_unavailable_for_intent)
            }
        } catch (e: FileProvider.UriException) {
            showError(activity, R.string.were_sorry_but_unknown_error_has_occurred)
        }
    }

    private fun showError(activity: Activity, textRes: Int) {
        Snackbar.make(activity.findViewById(android.R.id.content), textRes, Snackbar.LENGTH_LONG).show()
    }
}
