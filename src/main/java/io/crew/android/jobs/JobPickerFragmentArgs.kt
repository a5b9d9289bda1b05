/*
 * Carries the job picker's three navigation arguments and rebuilds them from either a Bundle or a
 * SavedStateHandle. It uses the same keys that JobPickerFragmentDirections writes. Both readers
 * demand that every key be present, including jobId, whose value may be null. parentId and
 * parentType must also be non-null. A missing key or a null required value throws
 * IllegalArgumentException. Equality, hashing and the text form all use the three values.
 */
package io.crew.android.jobs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class JobPickerFragmentArgs(
  public val parentId: String,
  public val parentType: String,
  public val jobId: String?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Compares exact runtime classes, so an instance of a subclass never equals an instance of
    // this class.
    if (other == null || other::class.java != JobPickerFragmentArgs::class.java) return false
    other as JobPickerFragmentArgs
    if (this.parentId != other.parentId) return false
    if (this.parentType != other.parentType) return false
    if (this.jobId != other.jobId) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the fields with the usual 31 multiplier; a null jobId contributes 0.
    var result = parentId.hashCode()
    result = 31 * result + parentType.hashCode()
    result = 31 * result + (jobId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "JobPickerFragmentArgs(parentId=${this.parentId}, parentType=${this.parentType}, jobId=${this.jobId})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): JobPickerFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = JobPickerFragmentArgs::class.java.classLoader
      val __parentId : String?
      if (bundle.containsKey("parentId")) {
        __parentId = bundle.getString("parentId")
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      val __parentType : String?
      if (bundle.containsKey("parentType")) {
        __parentType = bundle.getString("parentType")
        if (__parentType == null) {
          throw IllegalArgumentException("Argument \"parentType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentType\" is missing and does not have an android:defaultValue")
      }
      // jobId must exist as a key, but its value may be null. A bundle mapping "jobId" to null
      // yields jobId = null, while a bundle without the key throws.
      val __jobId : String?
      if (bundle.containsKey("jobId")) {
        __jobId = bundle.getString("jobId")
      } else {
        throw IllegalArgumentException("Required argument \"jobId\" is missing and does not have an android:defaultValue")
      }
      return JobPickerFragmentArgs(__parentId, __parentType, __jobId)
    }

    /**
     * Applies the same checks as fromBundle but reads from the saved-state map. JobPickerViewModel
     * resolves its arguments through this path.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JobPickerFragmentArgs {
      val __parentId : String?
      if (savedStateHandle.contains("parentId")) {
        __parentId = savedStateHandle["parentId"]
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      val __parentType : String?
      if (savedStateHandle.contains("parentType")) {
        __parentType = savedStateHandle["parentType"]
        if (__parentType == null) {
          throw IllegalArgumentException("Argument \"parentType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"parentType\" is missing and does not have an android:defaultValue")
      }
      val __jobId : String?
      if (savedStateHandle.contains("jobId")) {
        __jobId = savedStateHandle["jobId"]
      } else {
        throw IllegalArgumentException("Required argument \"jobId\" is missing and does not have an android:defaultValue")
      }
      return JobPickerFragmentArgs(__parentId, __parentType, __jobId)
    }
  }
}
