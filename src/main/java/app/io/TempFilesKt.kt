/*
 * Creates an empty temporary file; by default the prefix is "tmp" and the system temp directory is
 * used.
 */
package app.io

import java.io.File

fun createTempFile2(
    prefix: String = "tmp", suffix: String? = null, directory: File? = null
): File = File.createTempFile(prefix, suffix, directory)
