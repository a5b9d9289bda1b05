/*
 * Holds the assign screen's two required navigation arguments and rebuilds them from a Bundle.
 * fromBundle needs both keys present with non-null values and throws IllegalArgumentException
 * otherwise. It reads taskKey by a cast, which works only when TaskKey is Parcelable or
 * Serializable. AssignFragment gets these values through navArgs.
 */
package io.crew.tasks.assign

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.crew.tasks.util.TaskKey
import java.io.Serializable

data class AssignFragmentArgs(
  val organizationId: String,
  val taskKey: TaskKey
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AssignFragmentArgs {
      // Setting the class loader lets a parcelled TaskKey be rebuilt with this app's classes when
      // the bundle is read.
      bundle.setClassLoader(AssignFragmentArgs::class.java.classLoader)
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getString("organizationId")
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      val __taskKey : TaskKey?
      if (bundle.containsKey("taskKey")) {
        // This checks at runtime what TaskKey's class implements; if it is neither Parcelable nor
        // Serializable, the read fails before touching the bundle.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
            Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          __taskKey = bundle.get("taskKey") as TaskKey?
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing one.
        if (__taskKey == null) {
          throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
      }
      return AssignFragmentArgs(__organizationId, __taskKey)
    }
  }
}
