/*
 * Reads the single required navigation argument, taskKey, out of a Bundle. It throws as soon as
 * the argument is missing, null or of a type that cannot be stored in a Bundle.
 */
package io.crew.tasks.detail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import io.crew.tasks.util.TaskKey

import java.io.Serializable

data class TaskDetailFragmentArgs(
  val taskKey: TaskKey
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TaskDetailFragmentArgs {
      // Uses this class's loader so the stored TaskKey can be unmarshalled when it is read back.
      bundle.classLoader = TaskDetailFragmentArgs::class.java.classLoader
      val __taskKey : TaskKey?
      if (bundle.containsKey("taskKey")) {
        // TaskKey is a fixed class, so this check gives the same result on every call.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
            Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          __taskKey = bundle.get("taskKey") as TaskKey?
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__taskKey == null) {
          throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
      }
      return TaskDetailFragmentArgs(__taskKey)
    }
  }
}
