/*
 * Builds the navigation directions for the openAssignSelect action that leaves the assign screen.
 * toAssignSelect wraps its four values in a private data class. That class's arguments getter
 * packs them into a new Bundle on every read: organizationId as a string that may be null, taskKey
 * as Parcelable or Serializable depending on what TaskKey implements, commit as a boolean, and
 * existingSelections in the same way as taskKey but allowed to be null. The private constructor
 * leaves the companion function as the only way in.
 */
package io.crew.tasks.assign

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R
import io.crew.tasks.assignselect.ExistingSelections
import io.crew.tasks.util.TaskKey
import java.io.Serializable

class AssignFragmentDirections private constructor() {
  companion object {
    @JvmStatic
    fun toAssignSelect(
      organizationId: String?,
      taskKey: TaskKey,
      commit: Boolean,
      existingSelections: ExistingSelections?
    ): NavDirections = OpenAssignSelect(organizationId, taskKey, commit, existingSelections)
  }

  private data class OpenAssignSelect(
    private val organizationId: String?,
    private val taskKey: TaskKey,
    private val commit: Boolean,
    private val existingSelections: ExistingSelections?
  ) : NavDirections {
    /**
     * This action id is what the navigation controller looks up to find the target screen.
     */
    override val actionId: Int = R.id.openAssignSelect

    override val arguments: Bundle
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      get() {
        val result = Bundle()
        result.putString("organizationId", this.organizationId)
        // When a type implements both interfaces, Parcelable is chosen because it is checked
        // first; the check is made on the declared class, not on the value.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("commit", this.commit)
        // A null existingSelections is still written under its key as a null value, not left out
        // of the bundle.
        if (Parcelable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          result.putParcelable("existingSelections", this.existingSelections as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          result.putSerializable("existingSelections", this.existingSelections as Serializable?)
        } else {
          throw UnsupportedOperationException(ExistingSelections::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
