/*
 * Writes a byte array over a file's contents, then closes the stream.
 */
package app.io

import java.io.File
import java.io.FileOutputStream

fun File.writeBytes(array: ByteArray) = FileOutputStream(this).use { it.write(array) }
