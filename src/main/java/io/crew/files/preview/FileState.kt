package io.crew.files.preview

import app.files.FileRecord

/**
 * What a file preview shows while its document downloads.
 */
sealed class FileState {
    /**
     * Still downloading: only the title is known.
     */
    class Title(val document: FileRecord) : FileState()

    /**
     * Downloaded to [path]; [mimeType] is the type to open it as.
     */
    class Content(val path: String, val mimeType: String, val document: FileRecord) : FileState()

    /**
     * The download ended without a file; without a document there is nothing left to show.
     */
    class Closed(val document: FileRecord?) : FileState()

    /**
     * Only the document's details can be shown.
     */
    class Details(val document: FileRecord) : FileState()
}
