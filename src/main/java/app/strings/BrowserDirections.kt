/*
 * Builds navigation directions for three actions. Each private class holds its arguments, reports
 * the action's resource id and packs the arguments into a Bundle when asked. The outer constructor
 * and the nested classes are private, so previewStart, folderStart and globalStart in the
 * companion are the only way to get instances, and callers see them only as NavDirections.
 * Equality and hashing cover every argument, so two directions built from the same values compare
 * equal.
 */
package app.strings

import com.garlelia.android.crew.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.crew.files.browser.BrowserItemMode
import java.io.Serializable

class BrowserDirections private constructor() {
  /**
   * Arguments for the global_start action. organizationId and itemMode are required, while the ids
   * and folderName may be null.
   */
  private class GlobalStartDirections(
    private val organizationId: String,
    private val folderId: String?,
    private val folderName: String?,
    private val movingItemId: String?,
    private val oldParentFolderId: String?,
    private val itemMode: BrowserItemMode
  ) : NavDirections {

    /**
     * Resource id resolved to this action; it must be defined as an id resource of the app.
     */
    override val actionId: Int
      get() = R.id.global_start

    /**
     * A new Bundle is built on every read, so changing a Bundle a caller received does not affect
     * later reads. Each key must match the name the destination reads that value by.
     */
    override val arguments: Bundle
      get() {
      return Bundle().apply {
        // A null value is still stored, as the key with a null entry.
        putString("organizationId", this@GlobalStartDirections.organizationId)
        putString("folderId", this@GlobalStartDirections.folderId)
        putString("folderName", this@GlobalStartDirections.folderName)
        putString("movingItemId", this@GlobalStartDirections.movingItemId)
        putString("oldParentFolderId", this@GlobalStartDirections.oldParentFolderId)

        // The type is checked at run time. A Parcelable goes in with putParcelable. Anything
        // Serializable goes in with putSerializable, including every enum, since java.lang.Enum
        // implements Serializable. The check does not depend on the instance, so a type that is
        // neither makes every read of arguments throw.
        if (Parcelable::class.java.isAssignableFrom(BrowserItemMode::class.java)) {
          putParcelable("itemMode", itemMode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BrowserItemMode::class.java)) {
          putSerializable("itemMode", itemMode as Serializable?)
        } else {
          throw UnsupportedOperationException(
            "${BrowserItemMode::class.java.name} must implement Parcelable or Serializable or must be an Enum."
          )
        }
      }
    }

    /**
     * Every argument field is compared. Because of the type check, an instance of another
     * directions class is never equal, even with the same values.
     */
    override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other !is GlobalStartDirections -> false
        organizationId != other.organizationId -> false
        folderId != other.folderId -> false
        folderName != other.folderName -> false
        movingItemId != other.movingItemId -> false
        oldParentFolderId != other.oldParentFolderId -> false
        itemMode != other.itemMode -> false
        else -> true
      }
    }


    /**
     * Fields are combined with the multiplier 31, and a null field adds 0. organizationId and
     * itemMode are non-null, so their hashCode is called directly.
     */
    override fun hashCode(): Int {
      var result = organizationId.hashCode()
      result = 31 * result + (folderId?.hashCode() ?: 0)
      result = 31 * result + (folderName?.hashCode() ?: 0)
      result = 31 * result + (movingItemId?.hashCode() ?: 0)
      result = 31 * result + (oldParentFolderId?.hashCode() ?: 0)
      result = 31 * result + itemMode.hashCode()
      return result
    }


    /**
     * Prints in the form GlobalStart(organizationId=o1, folderId=null, ...), with nulls shown as
     * null.
     */
    override fun toString(): String {
      return StringBuilder()
        .append("GlobalStart")
        .append("(organizationId=")
        .append(organizationId)
        .append(", folderId=")
        .append(folderId)
        .append(", folderName=")
        .append(folderName)
        .append(", movingItemId=")
        .append(movingItemId)
        .append(", oldParentFolderId=")
        .append(oldParentFolderId)
        .append(", itemMode=")
        .append(itemMode)
        .append(")")
        .toString()
    }
  }

  /**
   * Same arguments and behavior as GlobalStartDirections; only the action id, folder_start, and
   * the name in toString differ.
   */
  private class FolderStartDirections(
    private val organizationId: String,
    private val folderId: String?,
    private val folderName: String?,
    private val movingItemId: String?,
    private val oldParentFolderId: String?,
    private val itemMode: BrowserItemMode
  ) : NavDirections {

    override val actionId: Int
      get() = R.id.folder_start

    override val arguments: Bundle
      get() {
      return Bundle().apply {
        putString("organizationId", this@FolderStartDirections.organizationId)
        putString("folderId", this@FolderStartDirections.folderId)
        putString("folderName", this@FolderStartDirections.folderName)
        putString("movingItemId", this@FolderStartDirections.movingItemId)
        putString("oldParentFolderId", this@FolderStartDirections.oldParentFolderId)

        // Same Parcelable or Serializable choice as in GlobalStartDirections.
        if (Parcelable::class.java.isAssignableFrom(BrowserItemMode::class.java)) {
          putParcelable("itemMode", itemMode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BrowserItemMode::class.java)) {
          putSerializable("itemMode", itemMode as Serializable?)
        } else {
          throw UnsupportedOperationException(
            "${BrowserItemMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
      }
    }

    override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other !is FolderStartDirections -> false
        organizationId != other.organizationId -> false
        folderId != other.folderId -> false
        folderName != other.folderName -> false
        movingItemId != other.movingItemId -> false
        oldParentFolderId != other.oldParentFolderId -> false
        itemMode != other.itemMode -> false
        else -> true
      }
    }


    override fun hashCode(): Int {
      var result = organizationId.hashCode()
      result = 31 * result + (folderId?.hashCode() ?: 0)
      result = 31 * result + (folderName?.hashCode() ?: 0)
      result = 31 * result + (movingItemId?.hashCode() ?: 0)
      result = 31 * result + (oldParentFolderId?.hashCode() ?: 0)
      result = 31 * result + itemMode.hashCode()
      return result
    }


    override fun toString(): String {
      return StringBuilder()
        .append("FolderStart")
        .append("(organizationId=")
        .append(organizationId)
        .append(", folderId=")
        .append(folderId)
        .append(", folderName=")
        .append(folderName)
        .append(", movingItemId=")
        .append(movingItemId)
        .append(", oldParentFolderId=")
        .append(oldParentFolderId)
        .append(", itemMode=")
        .append(itemMode)
        .append(")")
        .toString()
    }
  }

  /**
   * Both arguments may be null here, unlike in the folder and global directions.
   */
  private class PreviewStartDirections(
    private val documentId: String?,
    private val organizationId: String?
  ) : NavDirections {

    override val actionId: Int
      get() = R.id.preview_start

    override val arguments: Bundle
      get() {
      return Bundle().apply {
        putString("documentId", this@PreviewStartDirections.documentId)
        putString("organizationId", this@PreviewStartDirections.organizationId)
      }
    }

    override fun equals(other: Any?): Boolean {
      return when {
        this === other -> true
        other !is PreviewStartDirections -> false
        documentId != other.documentId -> false
        organizationId != other.organizationId -> false
        else -> true
      }
    }


    /**
     * Example: documentId null and organizationId "a" give 0, then 31 * 0 + 97 = 97.
     */
    override fun hashCode(): Int {
      var result = documentId?.hashCode() ?: 0
      result = 31 * result + (organizationId?.hashCode() ?: 0)
      return result
    }


    override fun toString(): String {
      return StringBuilder()
        .append("PreviewStart")
        .append("(documentId=")
        .append(documentId)
        .append(", organizationId=")
        .append(organizationId)
        .append(")")
        .toString()
    }
  }

  /**
   * The factories return the NavDirections interface, which hides the private class that carries
   * the arguments.
   */
  companion object {
    public fun previewStart(documentId: String?, organizationId: String?): NavDirections =
      PreviewStartDirections(documentId, organizationId)

    /**
     * The strings are passed by position to the constructor, so swapping two of them, such as
     * folderId and folderName, still compiles but sends the wrong values.
     */
    public fun folderStart(
      organizationId: String,
      folderId: String?,
      folderName: String?,
      movingItemId: String?,
      oldParentFolderId: String?,
      itemMode: BrowserItemMode
    ): NavDirections = FolderStartDirections(organizationId, folderId, folderName, movingItemId,
        oldParentFolderId, itemMode)

    public fun globalStart(
      organizationId: String,
      folderId: String?,
      folderName: String?,
      movingItemId: String?,
      oldParentFolderId: String?,
      itemMode: BrowserItemMode
    ): NavDirections = GlobalStartDirections(organizationId, folderId, folderName, movingItemId,
        oldParentFolderId, itemMode)
  }
}
