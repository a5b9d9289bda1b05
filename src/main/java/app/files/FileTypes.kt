/*
 * Treats a FileRecord as a folder exactly when its mimeType equals the custom folder MIME string.
 */
package app.files

val FileRecord.isFolder: Boolean
    get() = "application/vnd.crew.folder" == mimeType
