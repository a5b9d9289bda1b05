/*
 * Holds the navigation arguments for the upsert fragment and rebuilds them from a Bundle in
 * fromBundle. taskKey and editRecurrenceType must be present and non-null. The organizationId and
 * conversationId keys must be present, but their values may be null. commitSubtaskOnSuccess falls
 * back to false when its key is absent. Each failure throws before any object is built.
 */
package io.crew.tasks.upsert

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.util.TaskKey
import java.io.Serializable

data class UpsertFragmentArgs(
  val taskKey: TaskKey,
  val organizationId: String?,
  val conversationId: String?,
  val editRecurrenceType: EditRecurrenceType,
  val commitSubtaskOnSuccess: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UpsertFragmentArgs {
      // The class loader must be set before any read, so that Parcelable or Serializable TaskKey
      // and EditRecurrenceType values can be unmarshalled.
      bundle.classLoader = UpsertFragmentArgs::class.java.classLoader
      val taskKey : TaskKey?
      if (bundle.containsKey("taskKey")) {
        // This runtime type check throws UnsupportedOperationException even when the key is
        // present, if TaskKey is neither Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java) ||
            Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          taskKey = bundle.get("taskKey") as TaskKey?
        }
        else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, but with a
        // different message.
        if (taskKey == null) {
          throw IllegalArgumentException("Argument \"taskKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"taskKey\" is missing and does not have an android:defaultValue")
      }
      // Presence of the key is required, yet getString may still return null, which the nullable
      // property accepts.
      val organizationId : String?
      if (bundle.containsKey("organizationId")) {
        organizationId = bundle.getString("organizationId")
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      val conversationId : String?
      if (bundle.containsKey("conversationId")) {
        conversationId = bundle.getString("conversationId")
      } else {
        throw IllegalArgumentException("Required argument \"conversationId\" is missing and does not have an android:defaultValue")
      }
      val commitSubtaskOnSuccess : Boolean
      // Only this argument is optional. A present key is read with getBoolean.
      if (bundle.containsKey("commitSubtaskOnSuccess")) {
        commitSubtaskOnSuccess = bundle.getBoolean("commitSubtaskOnSuccess")
      } else {
        commitSubtaskOnSuccess = false
      }
      val editRecurrenceType : EditRecurrenceType?
      if (bundle.containsKey("editRecurrenceType")) {
        if (Parcelable::class.java.isAssignableFrom(EditRecurrenceType::class.java) ||
            Serializable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
          // The cast to a nullable type lets a stored null reach the explicit check below instead
          // of failing inside the cast.
          editRecurrenceType = bundle.get("editRecurrenceType") as EditRecurrenceType?
        }
        else {
          throw UnsupportedOperationException(EditRecurrenceType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (editRecurrenceType == null) {
          throw IllegalArgumentException("Argument \"editRecurrenceType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editRecurrenceType\" is missing and does not have an android:defaultValue")
      }
      // Values are read in a different order from the constructor's parameters, so
      // editRecurrenceType goes fourth here.
      return UpsertFragmentArgs(taskKey, organizationId, conversationId, editRecurrenceType,
          commitSubtaskOnSuccess)
    }
  }
}
