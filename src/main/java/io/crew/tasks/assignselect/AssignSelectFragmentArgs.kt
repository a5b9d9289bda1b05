/*
 * Holds the four navigation arguments for the assign-select screen and rebuilds them from a
 * Bundle. fromBundle requires every key to be present, including the nullable ones, and throws
 * IllegalArgumentException if one is absent. A present key may hold null for organizationId and
 * existingSelections, but not for taskKey. equals, hashCode and toString all cover the same four
 * fields, so two instances with equal fields compare and hash the same.
 */
package io.crew.tasks.assignselect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.tasks.util.TaskKey
import java.io.Serializable

class AssignSelectFragmentArgs(
  val organizationId: String?,
  val taskKey: TaskKey,
  val commit: Boolean,
  val existingSelections: ExistingSelections?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Instances are equal only when their runtime classes match exactly, not when one is a
    // subclass of the other.
    if (other == null || this::class != other::class) return false

    other as AssignSelectFragmentArgs

    if (organizationId != other.organizationId) return false
    if (taskKey != other.taskKey) return false
    if (commit != other.commit) return false
    if (existingSelections != other.existingSelections) return false

    return true
  }

  override fun hashCode(): Int {
    // A null field adds 0 and each step multiplies by 31. For example, with a null organizationId,
    // a taskKey hash of h, commit true and null selections, the result is 31*(31*h + 1).
    var result = organizationId?.hashCode() ?: 0
    result = 31 * result + taskKey.hashCode()
    result = 31 * result + (if (commit) 1 else 0)
    result = 31 * result + (existingSelections?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "AssignSelectFragmentArgs(" +
        "organizationId=$organizationId, " +
        "taskKey=$taskKey, " +
        "commit=$commit, " +
        "existingSelections=$existingSelections" +
        ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AssignSelectFragmentArgs {
      // The bundle's class loader is set so that bundle.get can rebuild Parcelable or Serializable
      // values whose classes belong to this app.
      bundle.setClassLoader(AssignSelectFragmentArgs::class.java.classLoader)
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        // The key must exist, but it may map to null, because organizationId is nullable.
        __organizationId = bundle.getString("organizationId")
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      val __taskKey : TaskKey?
      if (bundle.containsKey("taskKey")) {
        // This is a runtime type check. A TaskKey that is neither Parcelable nor Serializable
        // fails with UnsupportedOperationException even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
            Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          __taskKey = bundle.get("taskKey") as TaskKey?
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because taskKey is non-null.
        if (__taskKey == null) {
          throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
      }
      val __commit : Boolean
      if (bundle.containsKey("commit")) {
        __commit = bundle.getBoolean("commit")
      } else {
        throw IllegalArgumentException("Required argument \"commit\" is missing and does not have an android:defaultValue")
      }
      val __existingSelections : ExistingSelections?
      if (bundle.containsKey("existingSelections")) {
        if (Parcelable::class.java.isAssignableFrom(ExistingSelections::class.java) ||
            Serializable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          // Unlike taskKey, a present key that holds null is accepted here.
          __existingSelections = bundle.get("existingSelections") as ExistingSelections?
        } else {
          throw UnsupportedOperationException(ExistingSelections::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"existingSelections\" is missing and does not have an android:defaultValue")
      }
      return AssignSelectFragmentArgs(__organizationId, __taskKey, __commit, __existingSelections)
    }
  }
}
