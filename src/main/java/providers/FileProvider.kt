package providers

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Hands out content URIs for the app's own files, so other apps can be granted access to open
 * them. The files must lie in a folder the app's file provider shares.
 */
class FileProvider(private val context: Context) {

    /**
     * The file lies outside the folders the provider shares, or no provider is declared.
     */
    class UriException(message: String, cause: Throwable) : Exception(message, cause)

    @Throws(UriException::class)
    fun getUri(file: File): Uri = try {
        androidx.core.content.FileProvider.getUriForFile(context, AUTHORITY, file)
    } catch (e: IllegalArgumentException) {
        throw UriException("No content URI for ${file.name}", e)
    }

    companion object {
        const val AUTHORITY = "com.garlelia.android.crew.fileprovider"
    }
}
