/*
 * Carries a download's operation and document ids, and the file path and MIME type once finished.
 */
package io.crew.files.work

internal class DownloadResult(val operationId: String,
                              val documentId: String,
                              val filePath: String? = null,
                              val mimeType: String? = null
)
