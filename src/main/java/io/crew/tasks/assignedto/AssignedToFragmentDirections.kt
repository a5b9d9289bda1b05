/*
 * Builds the navigation request for the openAssignSelect destination. The companion factory wraps
 * the four arguments in a private data class, and its arguments bundle stores them under fixed
 * keys. Runtime class checks decide whether TaskKey and ExistingSelections go in as Parcelable or
 * Serializable, and a type that is neither throws UnsupportedOperationException each time
 * arguments is read. equals and hashCode cover all four fields, so two requests with the same
 * values are equal.
 */
package io.crew.tasks.assignedto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.crew.tasks.assignselect.ExistingSelections
import io.crew.tasks.util.TaskKey
import java.io.Serializable
import com.garlelia.android.crew.R

class AssignedToFragmentDirections {
  private data class OpenAssignSelectAction(
    val organizationId: String?,
    val taskKey: TaskKey,
    val commit: Boolean,
    val existingSelections: ExistingSelections?
  ) : NavDirections {
    override val actionId: Int = R.id.openAssignSelect

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("organizationId", this.organizationId)
      // The check tests the declared class, not the value, so the same branch is taken on every
      // call.
      if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
        result.putParcelable("taskKey", this.taskKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
        result.putSerializable("taskKey", this.taskKey as Serializable)
      } else {
        throw UnsupportedOperationException("${TaskKey::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }

      result.putBoolean("commit", this.commit)
      if (Parcelable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
        // existingSelections may be null; the cast keeps nullability, so the key is stored with a
        // null value rather than omitted.
        result.putParcelable("existingSelections", this.existingSelections as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
        result.putSerializable("existingSelections", this.existingSelections as Serializable?)
      } else {
        throw UnsupportedOperationException("${ExistingSelections::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }

      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OpenAssignSelectAction) return false
      if (this.organizationId != other.organizationId) return false
      if (this.taskKey != other.taskKey) return false
      if (this.commit != other.commit) return false
      if (this.existingSelections != other.existingSelections) return false
      return true
    }

    override fun hashCode(): Int {
      // With a null organizationId, commit true and null selections, the result is 31 * (31 * (31
      // * 0 + taskKey.hashCode()) + 1) + 0.
      var result = this.organizationId?.hashCode() ?: 0
      result = 31 * result + this.taskKey.hashCode()
      result = 31 * result + (if (this.commit) 1 else 0)
      result = 31 * result + (this.existingSelections?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "OpenAssignSelect(organizationId=${this.organizationId}, taskKey=${this.taskKey}, commit=${this.commit}, existingSelections=${this.existingSelections})"
  }

  companion object {
    fun openAssignSelect(
      organizationId: String?,
      taskKey: TaskKey,
      commit: Boolean,
      existingSelections: ExistingSelections?
    ): NavDirections = OpenAssignSelectAction(organizationId, taskKey, commit, existingSelections)
  }
}
