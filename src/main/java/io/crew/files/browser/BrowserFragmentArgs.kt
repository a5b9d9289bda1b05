/*
 * Rebuilds the browser screen's navigation arguments from an Android Bundle, checking keys in a
 * fixed order and throwing on the first problem. All six keys must be present, even those whose
 * values may be null. Only organizationId and itemMode must also be non-null. itemMode is read as
 * an untyped value and cast to BrowserItemMode, after a reflective check that the type is
 * Parcelable or Serializable.
 */
package io.crew.files.browser

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class BrowserFragmentArgs(
    val organizationId: String,
    val folderId: String?,
    val folderName: String?,
    val movingItemId: String?,
    val oldParentFolderId: String?,
    val itemMode: BrowserItemMode
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrowserFragmentArgs {
            // The class loader is set before any read so that a Parcelable itemMode can be
            // unparcelled with this app's classes.
            bundle.classLoader = BrowserFragmentArgs::class.java.classLoader
            // An absent key and a stored null are separate failures: containsKey catches the
            // first, and the getString null check below catches the second.
            if (!bundle.containsKey("organizationId")) {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            } else {
                val orgId = bundle.getString("organizationId")
                if (orgId == null) throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
                else {
                    if (!bundle.containsKey("folderId")) {
                        throw IllegalArgumentException("Required argument \"folderId\" is missing and does not have an android:defaultValue")
                    } else {
                        // A null folderId is accepted. Only the key's presence is enforced, so
                        // callers must still put the key, for example with a null value.
                        val folderId = bundle.getString("folderId")
                        if (!bundle.containsKey("folderName")) {
                            throw IllegalArgumentException("Required argument \"folderName\" is missing and does not have an android:defaultValue")
                        } else {
                            val folderName = bundle.getString("folderName")
                            if (!bundle.containsKey("movingItemId")) {
                                throw IllegalArgumentException("Required argument \"movingItemId\" is missing and does not have an android:defaultValue")
                            } else {
                                val movingItemId = bundle.getString("movingItemId")
                                if (!bundle.containsKey("oldParentFolderId")) {
                                    throw IllegalArgumentException("Required argument \"oldParentFolderId\" is missing and does not have an android:defaultValue")
                                } else {
                                    val oldParentFolderId = bundle.getString("oldParentFolderId")
                                    if (!bundle.containsKey("itemMode")) {
                                        throw IllegalArgumentException("Required argument \"itemMode\" is missing and does not have an android:defaultValue")
                                    } else {
                                        // This checks the class, not the value, so it passes or
                                        // throws the same way for every call. An enum is
                                        // Serializable, so an enum type passes.
                                        val isParcelable = Parcelable::class.java.isAssignableFrom(BrowserItemMode::class.java)
                                        if (!isParcelable && !Serializable::class.java.isAssignableFrom(BrowserItemMode::class.java)) {
                                            throw UnsupportedOperationException(BrowserItemMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                        }
                                        // bundle.get returns Any?. The nullable cast lets a stored
                                        // null reach the elvis throw, while a value of another
                                        // type fails the cast with ClassCastException.
                                        val itemMode: BrowserItemMode = bundle.get("itemMode") as BrowserItemMode? ?: throw IllegalArgumentException("Argument \"itemMode\" is marked as non-null but was passed a null value.")
                                        return BrowserFragmentArgs(orgId, folderId, folderName, movingItemId, oldParentFolderId, itemMode)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
