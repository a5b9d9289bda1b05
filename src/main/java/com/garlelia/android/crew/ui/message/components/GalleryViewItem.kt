/*
 * Models one entry of a media picker grid: a device image or video read from a MediaStore cursor
 * row, or one of two placeholder entries, for the camera and for the device gallery, told apart
 * only by fixed marker URIs. The companion factories build every entry, with fromImageCursor and
 * fromVideoCursor turning each row into a content URI plus a Glide MediaStoreSignature. Equality
 * and identity rest on the URI alone, while content comparison uses the signature. Sorting puts
 * the device gallery placeholder first, the camera placeholder second, and media after them,
 * newest first by dateAdded.
 */
package com.garlelia.android.crew.ui.message.components

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.signature.MediaStoreSignature
import app.addons.Orderable
import org.slf4j.LoggerFactory

/**
 * A single gallery entry: a device image or video, or the camera / device gallery placeholder.
 */
class GalleryViewItem(
    val uri: Uri,
    val signature: MediaStoreSignature,
    private val dateAdded: Long,
    val duration: Long,
    val type: Type
) : Orderable<GalleryViewItem> {

    /**
     * True for the entry built by createCameraItem, or for any entry whose URI equals the camera
     * marker.
     */
    val isCameraItem: Boolean
        get() = uri == cameraItemUri

    val isDeviceGalleryItem: Boolean
        get() = uri == deviceGalleryItemUri

    /**
     * Two entries have the same contents when their Glide signatures match, meaning the same MIME
     * type, modification date and orientation; both placeholders carry MediaStoreSignature(null,
     * 0, 0), so they match here even though isSameItem tells them apart by URI.
     */
    override fun hasSameContents(another: GalleryViewItem): Boolean {
        return signature == another.signature
    }

    override fun isSameItem(another: GalleryViewItem): Boolean {
        // Compares URI hash codes, since hashCode returns uri.hashCode().
        return hashCode() == another.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as GalleryViewItem
        // Signature, date, duration and type are ignored, so an image re-read from a fresh cursor
        // with a changed signature still equals the old entry.
        return uri == that.uri
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "GalleryViewItem{" +
                "mUri=" + uri +
                ", mSignature='" + signature + '\''.toString() +
                ", mDateAdded=" + dateAdded +
                ", mDuration=" + duration +
                '}'.toString()
    }

    /**
     * Orders by category first: the device gallery placeholder sorts before everything, and the
     * camera placeholder sorts before all media; two placeholders of the same kind compare as 0.
     */
    override fun compareTo(other: GalleryViewItem): Int {
        if (isDeviceGalleryItem) {
            return if (other.isDeviceGalleryItem) 0 else -1
        }
        if (other.isDeviceGalleryItem) {
            return 1
        }

        if (isCameraItem) {
            return if (other.isCameraItem) 0 else -1
        }
        if (other.isCameraItem) {
            return 1
        }

        // Media sort by descending dateAdded. Example: this 200 against other 100 gives -1, so the
        // newer entry comes first; 100 against 200 gives 1; equal dates give 0.
        return if (dateAdded < other.dateAdded) 1 else if (dateAdded == other.dateAdded) 0 else -1
    }

    enum class Type {
        IMAGE, VIDEO
    }

    companion object {
        /**
         * Marker URIs for the placeholders; they are plain strings, not content URIs, so a URI
         * built from a cursor row never equals them.
         */
        private val deviceGalleryItemUri = Uri.parse("DeviceGalleryItem")
        private val cameraItemUri = Uri.parse("CameraItem")
        private val logger = LoggerFactory.getLogger("GalleryViewItem")

        fun createCameraItem(): GalleryViewItem {
            val signature = MediaStoreSignature(null, 0, 0)
            return GalleryViewItem(cameraItemUri, signature, 0, 0, Type.IMAGE)
        }

        fun createDeviceGalleryItem(): GalleryViewItem {
            val signature = MediaStoreSignature(null, 0, 0)
            return GalleryViewItem(deviceGalleryItemUri, signature, 0, 0, Type.IMAGE)
        }

        /**
         * Reads the rows of an image query into entries in cursor order. A null or empty cursor
         * yields an empty array, a cursor without an _ID column throws
         * UnsupportedOperationException, and rows whose id is null are logged and left out.
         */
        fun fromImageCursor(cursor: Cursor?): Array<GalleryViewItem> {
            // moveToFirst also positions the cursor on the first row, which the loop below starts
            // from.
            if (cursor == null || !cursor.moveToFirst()) {
                logger.debug("no results -- returning empty array")
                return arrayOf()
            }

            val list = ArrayList<GalleryViewItem>()

            val idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val dateAddedCol = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)
            val mimeTypeCol = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
            val dateModifiedCol = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
            val orientationCol = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)

            if (idCol == -1) {
                throw UnsupportedOperationException("id column not present")
            }

            while (!cursor.isAfterLast) {
                if (cursor.isNull(idCol)) {
                    logger.error("couldn't get id column")
                } else {
                    val id = cursor.getInt(idCol)
                    val dateAdded = cursor.getLong(dateAddedCol)
                    val mimeType = cursor.getString(mimeTypeCol)
                    val dateModified = cursor.getLong(dateModifiedCol)
                    val orientation = cursor.getInt(orientationCol)

                    // The signature changes when the file's MIME type, modification date or
                    // orientation changes, so Glide does not reuse a cached image for the same URI
                    // after an edit.
                    val signature = MediaStoreSignature(mimeType, dateModified, orientation)
                    // Builds the content URI from the row id, for example id 42 becomes
                    // EXTERNAL_CONTENT_URI with "42" appended as a path segment.
                    val uri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )

                    val item = GalleryViewItem(uri, signature, dateAdded, 0, Type.IMAGE)
                    list.add(item)
                }

                // Advances for skipped rows too, so a null id never stalls the loop.
                cursor.moveToNext()
            }

            return list.toTypedArray()
        }

        /**
         * Works like fromImageCursor but for videos: it also reads DURATION, and the signature
         * uses orientation 0 because no orientation column is read.
         */
        fun fromVideoCursor(cursor: Cursor?): Array<GalleryViewItem> {
            if (cursor == null || !cursor.moveToFirst()) {
                logger.debug("no results -- returning empty array")
                return arrayOf()
            }

            val list = ArrayList<GalleryViewItem>()

            val idCol = cursor.getColumnIndex(MediaStore.Video.Media._ID)
            val dateAddedCol = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
            val durationCol = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            val mimeTypeCol = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
            val dateModifiedCol = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)

            if (idCol == -1) {
                throw UnsupportedOperationException("id column not present")
            }

            while (!cursor.isAfterLast) {
                if (cursor.isNull(idCol)) {
                    logger.error("couldn't get id column")
                } else {
                    val id = cursor.getInt(idCol)
                    val dateAdded = cursor.getLong(dateAddedCol)
                    val duration = cursor.getLong(durationCol)
                    val mimeType = cursor.getString(mimeTypeCol)
                    val dateModified = cursor.getLong(dateModifiedCol)

                    val signature = MediaStoreSignature(mimeType, dateModified, 0)
                    val uri = Uri.withAppendedPath(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id.toString()
                    )

                    val item = GalleryViewItem(uri, signature, dateAdded, duration, Type.VIDEO)
                    list.add(item)
                }

                cursor.moveToNext()
            }

            return list.toTypedArray()
        }
    }
}
