/*
 * Helpers for picture files: a temp file in the external pictures directory, a FileProvider
 * content URI, and stream-to-file copying.
 */
package app.util3

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import app.resources2.StringResourceIds
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

fun Context.createPictureTempFile(name: String, extension: String?): File {
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // A null extension gives createTempFile's default .tmp suffix, and a missing pictures
    // directory throws IOException.
    return File.createTempFile("${name}_", extension?.let { ".$it" }, storageDir
        ?: throw IOException("Pictures dir does not exist"))
}

fun File.getFileUri(context: Context): Uri =
    FileProvider.getUriForFile(context, context.getString(StringResourceIds.file_provider), this)

/**
 * Returns the number of bytes copied; use closes the output stream but leaves the input stream
 * open.
 */
@Throws(FileNotFoundException::class)
fun InputStream.copyStreamToFile(file: File): Long = FileOutputStream(file).use { copyTo(it) }
