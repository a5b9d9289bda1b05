/*
 * Manages media files: it builds unique paths under a "_temp_media" folder in the app cache
 * directory and under the app's external Movies and Pictures directories, creates empty files at
 * such paths, copies content from a URI into a file, and deletes or clears files. The temp-path
 * getters only build strings; createFile or createFileAtPath then make any missing parent folders
 * and the empty file. copyUriToFile opens the stream through the content resolver and passes it to
 * copyStreamToFile, which writes it with copyStream and closes both streams. checkTempDirectory
 * creates the temp folder and clearTempFiles empties it.
 */
package app.util3

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.garlelia.android.crew.Application
import com.google.common.io.Closeables
import logging.LoggerProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

object FileUtils {

  private const val TAG = "FileUtils"
  private val logger = LoggerProvider.LOGGER.get()

  private const val tempDirName = "_temp_media"
  private val videoMimeTypes = arrayOf("video/webm", "video/mp4", "video/x-matroska", "video/3gpp")

  fun checkTempDirectory(context: Context) {
    try {
      val tempDirPath = FileUtils.getTempDirectoryFor(context)
      val tempDir = File(tempDirPath)
      if (!tempDir.exists()) {
        // Create directory. Log result
        val result = tempDir.mkdir()
        logger.debug("checkTempDirectory: mkdir: $result", TAG)
      }
    } catch (e: Exception) {
      logger.error("checkTempDirectory", TAG, e, false)
    }
  }

  /**
   * Copies a file for the specified uri to the specified new path.
   *
   * @return the new path if the file was copied successfully, null otherwise
   */
  fun copyUriToFile(uri: Uri, outPath: String): String? {
    var result: String? = null
    var inputStream: InputStream? = null
    try {
      val context = Application.getInstance()
      // A resolver that yields no stream makes the method return null without copying.
      inputStream = context.contentResolver.openInputStream(uri) ?: return result
      result = copyStreamToFile(inputStream, outPath)
    } catch (e: IOException) {
      logger.warning("copyFile IOException", TAG, e, false)
    } finally {
      // Still runs when opening failed, while inputStream is null.
      Closeables.closeQuietly(inputStream)
    }
    return result
  }

  private fun copyStreamToFile(inputStream: InputStream, path: String): String? {
    var result: String?
    var imageWriter: OutputStream? = null
    try {
      val newImage = File(path)
      imageWriter = FileOutputStream(newImage)
      copyStream(inputStream, imageWriter)
      // The path is set only after the whole stream was copied; any IOException before that yields
      // null.
      result = path
    } catch (e: IOException) {
      logger.error("copyImage IOException", TAG, e, false)
      result = null
    } finally {
      // Closing in finally releases the output and input streams on success and on failure alike.
      try {
        Closeables.close(imageWriter, true)
      } catch (e: IOException) {
        // closing failures are ignored
      }
      Closeables.closeQuietly(inputStream)
    }
    return result
  }

  @Throws(IOException::class)
  fun copyStream(input: InputStream, output: OutputStream) {
    // Copies in 1024-byte chunks and writes only the count read, so 2500 bytes go out as 1024,
    // 1024 and 452. Neither stream is flushed or closed here; the caller owns them.
    val buffer = ByteArray(1024)

    var read = input.read(buffer)
    while (read != -1) {
      output.write(buffer, 0, read)
      read = input.read(buffer)
    }
  }

  /**
   * Delete a file
   *
   * @param path path of file
   * @return flag indicating if the file was successfully deleted or not
   */
  fun deleteFile(path: String): Boolean {
    val thumbFile = File(path)
    // isFile is false for folders and missing paths, so delete runs only on an existing regular
    // file.
    return thumbFile.isFile && thumbFile.exists() && thumbFile.delete()
  }

  fun generateUuid(): String {
    return UUID.randomUUID().toString()
  }

  /**
   * Evaluated on every access from the application's cache directory, giving the same folder as
   * getTempDirectoryFor.
   */
  val tempDirectory: String
    get() = Application.getInstance().cacheDir.path + "/" + tempDirName

  fun getTempFilePath(filename: String): String {
    return tempDirectory + "/" + filename
  }

  fun getTempDirectoryFor(context: Context): String {
    return context.cacheDir.path + "/" + tempDirName
  }

  /**
   * Each access makes a new UUID, so two reads give two different paths.
   */
  val tempWebpPath: String
    get() = getTempFilePath("${generateUuid()}.webp")


  fun getMoviesAacPath(): String {
    return getMoviesFilePath("${generateUuid()}.aac")
  }


  fun getPicturesPngPath(): String {
    return getExternalFilePath(Environment.DIRECTORY_PICTURES, "${generateUuid()}.png")
  }

  fun getMoviesFilePath(tempFileName: String): String {
    return getExternalFilePath(Environment.DIRECTORY_MOVIES, tempFileName)
  }

  private fun getExternalFilePath(type: String, tempFileName: String): String {
    return try {
      val externalFilesDir = Application.getInstance().applicationContext.getExternalFilesDir(type)
      val file = File(externalFilesDir, tempFileName)
      file.absolutePath
    } catch (e: Exception) {
      // Any failure in resolving the folder reaches the caller as an IOException.
      throw IOException(e)
    }
  }

  val moviesAacFile: File?
    get() {
      // Any failure in building the path or creating the file yields null instead of an exception.
      return try {
        val path: String = getMoviesAacPath()
        createFile(path)
      } catch (e: Exception) {
        null
      }
    }

  fun createFile(path: String): File? {
    return try {
      val file = File(path)
      val folder = file.parentFile
      // A path without a parent, or a parent that cannot be made, yields null. createNewFile is
      // false when the file already exists, so only a newly created empty file is returned.
      if (folder?.exists() == true || folder?.mkdirs() == true) {
        if (file.createNewFile()) file else null
      } else {
        null
      }
    } catch (e: Exception) {
      null
    }
  }

  val tempMp4Path: String
    get() = getTempFilePath("${generateUuid()}.mp4")

  val tempAacPath: String
    get() = getTempFilePath("${generateUuid()}.aac")

  val tempAacFile: File?
    get() {
      val path: String = tempAacPath
      // Returns null when the cache temp folder or the file cannot be created.
      return createFileAtPath(path)
    }

  fun createFileAtPath(path: String): File? {
    return try {
      val file = File(path)
      val folder = file.parentFile
      if (folder?.exists() == true || folder?.mkdirs() == true) {
        if (file.createNewFile()) file else null
      } else {
        null
      }
    } catch (e: Exception) {
      null
    }
  }


  fun randomUuid(): String {
    return UUID.randomUUID().toString()
  }

  /**
   * Clears the temporary media files of the application instance.
   */
  fun clearTempFilesDefault() {
    val context = Application.getInstance()
    clearTempFiles(context)
  }

  fun clearTempFiles(context: Context) {
    val tempFilesDir = File(getTempDirectoryFor(context))
    if (tempFilesDir.exists()) {
      try {
        // Deletes the folder's contents but keeps the folder itself.
        org.apache.commons.io.FileUtils.cleanDirectory(tempFilesDir)
      } catch (e: IOException) {
        logger.warning("clearTempFiles", TAG, e, true)
      }
    }
  }
}
