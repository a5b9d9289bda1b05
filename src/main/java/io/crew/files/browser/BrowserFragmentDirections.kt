/*
 * Builds the navigation requests that the folder browser passes to the navigation controller. Each
 * factory in the companion object wraps its arguments in a private data class that implements
 * NavDirections, pairing a destination action id with a Bundle of those arguments. Open-folder and
 * move carry the same six values and differ only in their action id. The document preview carries
 * just a document id and an organization id. The Bundle keys written here are the contract the
 * receiving screen reads back, so renaming one breaks that screen.
 */
package io.crew.files.browser

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R
import java.io.Serializable

class BrowserFragmentDirections {
    companion object {
        /**
         * Returns a data class value, so two calls with equal arguments produce directions that
         * compare equal.
         */
        fun actionOpenFolder(organizationId: String, folderId: String?, folderName: String?,
                movingItemId: String?, oldParentFolderId: String?, itemMode: BrowserItemMode): NavDirections =
            OpenFolder(organizationId, folderId, folderName, movingItemId, oldParentFolderId, itemMode)

        /**
         * Takes the same six arguments as actionOpenFolder; the only difference in the result is
         * the action id, so the choice of factory alone decides the destination.
         */
        fun actionMove(organizationId: String, folderId: String?, folderName: String?,
                movingItemId: String?, oldParentFolderId: String?, itemMode: BrowserItemMode): NavDirections =
            Move(organizationId, folderId, folderName, movingItemId, oldParentFolderId, itemMode)

        /**
         * Both ids may be null and are still written under their keys. This matters because
         * PreviewFragmentArgs.fromBundle throws only when a key is absent, not when its value is
         * null.
         */
        fun actionPreviewDocument(documentId: String?, organizationId: String?): NavDirections =
            PreviewDocument(documentId, organizationId)
    }

    private data class OpenFolder(
            val organizationId: String,
            val folderId: String?,
            val folderName: String?,
            val movingItemId: String?,
            val oldParentFolderId: String?,
            val itemMode: BrowserItemMode
    ) : NavDirections {
        override val actionId: Int = R.id.openFolder
        /**
         * A fresh Bundle is built on every read, so a caller that changes the returned Bundle does
         * not affect later reads.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("organizationId", organizationId)
                    // A null string is stored as a null entry, so the key is still present for the
                    // reader.
                    putString("folderId", folderId)
                    putString("folderName", folderName)
                    putString("movingItemId", movingItemId)
                    putString("oldParentFolderId", oldParentFolderId)
                    // The checks run on the class, not the value, so every mode takes the same
                    // branch. Parcelable is tried first, and an enum type falls to the
                    // Serializable branch because every Java enum is Serializable. A type that is
                    // neither throws, and it does so when arguments is read, not when the
                    // directions are created.
                    when {
                        Parcelable::class.java.isAssignableFrom(BrowserItemMode::class.java) ->
                            putParcelable("itemMode", this@OpenFolder.itemMode as Parcelable)
                        Serializable::class.java.isAssignableFrom(BrowserItemMode::class.java) ->
                            putSerializable("itemMode", this@OpenFolder.itemMode as Serializable)
                        else -> throw UnsupportedOperationException(
                            "${BrowserItemMode::class.java.name} " +
                            "must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    private data class Move(
            val organizationId: String,
            val folderId: String?,
            val folderName: String?,
            val movingItemId: String?,
            val oldParentFolderId: String?,
            val itemMode: BrowserItemMode
    ) : NavDirections {
        /**
         * The bundle layout is identical to OpenFolder's; only this action id differs.
         */
        override val actionId: Int = R.id.move
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("organizationId", organizationId)
                    putString("folderId", folderId)
                    putString("folderName", folderName)
                    putString("movingItemId", movingItemId)
                    putString("oldParentFolderId", oldParentFolderId)
                    when {
                        Parcelable::class.java.isAssignableFrom(BrowserItemMode::class.java) ->
                            putParcelable("itemMode", this@Move.itemMode as Parcelable)
                        Serializable::class.java.isAssignableFrom(BrowserItemMode::class.java) ->
                            putSerializable("itemMode", this@Move.itemMode as Serializable)
                        else -> throw UnsupportedOperationException(
                                "${BrowserItemMode::class.java.name} " +
                                "must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            }
    }

    private data class PreviewDocument(
            val documentId: String?,
            val organizationId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.previewDocument
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("documentId", documentId)
                    putString("organizationId", organizationId)
                }
            }
    }
}
