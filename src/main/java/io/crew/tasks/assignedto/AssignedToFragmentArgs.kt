/*
 * Rebuilds the assigned-to screen's navigation argument from a Bundle, and throws unless the
 * bundle holds a non-null "taskKey" entry whose type is Parcelable or Serializable.
 */
package io.crew.tasks.assignedto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.tasks.util.TaskKey
import java.io.Serializable

data class AssignedToFragmentArgs(val taskKey: TaskKey) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AssignedToFragmentArgs {
      // The bundle's class loader is set first so that a TaskKey stored in it can be unmarshalled
      // with this module's classes.
      bundle.classLoader = AssignedToFragmentArgs::class.java.classLoader
      val __taskKey : TaskKey?
      if (bundle.containsKey("taskKey")) {
        // This is a runtime check on the TaskKey class itself; it passes or fails the same way for
        // every bundle.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
           Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          __taskKey = bundle.get("taskKey") as TaskKey?
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected, just as a missing key is.
        if(__taskKey == null) {
          throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
      }
      return AssignedToFragmentArgs(__taskKey)
    }
  }
}
