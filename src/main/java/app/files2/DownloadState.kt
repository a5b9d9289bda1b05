package app.files2

import app.files.FileRecord

/**
 * Where a document download started by downloadDocument stands.
 */
sealed class DownloadState {
    /**
     * The downloading document; null when it was found neither locally nor on the server.
     */
    abstract val record: FileRecord?

    class InProgress(override val record: FileRecord) : DownloadState()

    /**
     * The file is at [filePath]; [mimeType] is the type the server answered with, if any.
     */
    class Complete(
        val filePath: String,
        val mimeType: String?,
        override val record: FileRecord,
    ) : DownloadState()

    class Failed(override val record: FileRecord? = null) : DownloadState()

    class Cancelled(override val record: FileRecord) : DownloadState()
}
