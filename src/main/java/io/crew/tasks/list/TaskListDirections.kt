/*
 * Builds the NavDirections objects the task list screen uses to move to other destinations. Each
 * companion factory wraps its arguments in a private action class that pairs a navigation action
 * id with a Bundle built on demand by its arguments getter. Object-typed arguments go into the
 * Bundle as Parcelable when their declared class implements Parcelable, otherwise as Serializable,
 * and the getter throws if neither applies. Each action class also defines equals, hashCode and
 * toString over all its fields, so two directions built from equal arguments compare equal.
 */
package io.crew.tasks.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.assignselect.ExistingSelections
import io.crew.tasks.util.TaskKey
import java.io.Serializable
import com.garlelia.android.crew.R

/**
 * The private constructor means the class is never instantiated; callers use only the companion
 * factories.
 */
class TaskListDirections private constructor() {
  companion object {
    /**
     * commit and existingSelections pass through unchanged, and a null existingSelections ends up
     * in the Bundle as a null value under its key.
     */
    fun assignSelectTask(
      organizationId: String?,
      taskKey: TaskKey,
      commit: Boolean,
      existingSelections: ExistingSelections?
    ): NavDirections = AssignSelectTaskAction(organizationId, taskKey, commit, existingSelections)

    fun openCustomFilter(customFilter: CustomFilter): NavDirections =
        OpenCustomFilterAction(customFilter)

    fun openTask(taskKey: TaskKey): NavDirections = OpenTaskAction(taskKey)

    fun showTemplates(organizationId: String): NavDirections =
        ShowTemplatesAction(organizationId)

    /**
     * commitSubtaskOnSuccess defaults to false, so callers that omit it, such as the new-task path
     * in TaskListNavigation, send false.
     */
    fun upsertTask(
      taskKey: TaskKey,
      organizationId: String?,
      conversationId: String?,
      editRecurrenceType: EditRecurrenceType,
      commitSubtaskOnSuccess: Boolean = false
    ): NavDirections = UpsertTaskAction(taskKey, organizationId, conversationId,
        editRecurrenceType, commitSubtaskOnSuccess)
  }

  private class OpenTaskAction(
    private val taskKey: TaskKey
  ) : NavDirections {
    override val actionId: Int = R.id.openTask

    /**
     * A new Bundle is built on every read, so changes made to a returned Bundle do not carry over
     * to later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()

        when {
          // The check is on the declared class TaskKey, not on the runtime object, so the same
          // branch is taken on every call; Parcelable is tried first, so a class implementing both
          // is stored as Parcelable.
          Parcelable::class.java.isAssignableFrom(TaskKey::class.java) -> {
            result.putParcelable("taskKey", taskKey as Parcelable)
          }
          // Reached only when TaskKey does not implement Parcelable; Java enums implement
          // Serializable, which is why the exception text allows enums.
          Serializable::class.java.isAssignableFrom(TaskKey::class.java) -> {
            result.putSerializable("taskKey", taskKey as Serializable)
          }
          else -> throw UnsupportedOperationException(TaskKey::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OpenTaskAction) return false
      if (taskKey != other.taskKey) return false
      return true
    }

    override fun hashCode(): Int = taskKey.hashCode()

    override fun toString(): String = "OpenTask(taskKey=$taskKey)"
  }

  private class AssignSelectTaskAction(
    private val organizationId: String?,
    private val taskKey: TaskKey,
    private val commit: Boolean,
    private val existingSelections: ExistingSelections?
  ) : NavDirections {
    override val actionId: Int = R.id.assignSelectTask

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so a missing organization id is delivered as an explicit null
        // under the key.
        result.putString("organizationId", this.organizationId)

        when {
          Parcelable::class.java.isAssignableFrom(TaskKey::class.java) -> {
            result.putParcelable("taskKey", taskKey as Parcelable)
          }
          Serializable::class.java.isAssignableFrom(TaskKey::class.java) -> {
            result.putSerializable("taskKey", taskKey as Serializable)
          }
          else -> throw UnsupportedOperationException(TaskKey::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putBoolean("commit", this.commit)

        when {
          Parcelable::class.java.isAssignableFrom(ExistingSelections::class.java) -> {
            // The cast is to a nullable type, so a null existingSelections passes the cast and is
            // stored as null instead of throwing.
            result.putParcelable("existingSelections", this.existingSelections as Parcelable?)
          }
          Serializable::class.java.isAssignableFrom(ExistingSelections::class.java) -> {
            result.putSerializable("existingSelections", this.existingSelections as
                    Serializable?)
          }
          else -> throw UnsupportedOperationException(ExistingSelections::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
      }

    /**
     * Compares field by field in constructor order and must stay in step with hashCode, so that
     * equal actions hash alike.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AssignSelectTaskAction) return false
      if (organizationId != other.organizationId) return false
      if (taskKey != other.taskKey) return false
      if (commit != other.commit) return false
      if (existingSelections != other.existingSelections) return false
      return true
    }

    /**
     * Uses the usual 31-multiplier scheme, and Kotlin's hashCode on a nullable value gives 0 for
     * null. For example, organizationId null, taskKey hash h, commit true and existingSelections
     * null give ((0*31 + h)*31 + 1)*31 + 0 = 961h + 31.
     */
    override fun hashCode(): Int {
      var result = organizationId.hashCode()
      result = 31 * result + taskKey.hashCode()
      result = 31 * result + (if (commit) 1 else 0)
      result = 31 * result + existingSelections.hashCode()
      return result
    }

    override fun toString(): String =
        "AssignSelectTask(organizationId=$organizationId, taskKey=$taskKey, commit=$commit, existingSelections=$existingSelections)"
  }

  private class UpsertTaskAction(
    private val taskKey: TaskKey,
    private val organizationId: String?,
    private val conversationId: String?,
    private val editRecurrenceType: EditRecurrenceType,
    private val commitSubtaskOnSuccess: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.upsertTask

    override val arguments: Bundle
      get() {
        val result = Bundle()

        when {
          Parcelable::class.java.isAssignableFrom(TaskKey::class.java) -> {
            result.putParcelable("taskKey", taskKey as Parcelable)
          }
          Serializable::class.java.isAssignableFrom(TaskKey::class.java) -> {
            result.putSerializable("taskKey", taskKey as Serializable)
          }
          else -> throw UnsupportedOperationException(TaskKey::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Both ids may be null, and each is still written, so its key is present with a null
        // value.
        result.putString("organizationId", this.organizationId)
        result.putString("conversationId", this.conversationId)
        result.putBoolean("commitSubtaskOnSuccess", this.commitSubtaskOnSuccess)

        // Unlike the nullable cast used for existingSelections, this cast is non-null because
        // editRecurrenceType is a non-null parameter.
        when {
          Parcelable::class.java.isAssignableFrom(EditRecurrenceType::class.java) -> {
            result.putParcelable("editRecurrenceType", editRecurrenceType as Parcelable)
          }
          Serializable::class.java.isAssignableFrom(EditRecurrenceType::class.java) -> {
            result.putSerializable("editRecurrenceType", editRecurrenceType as Serializable)
          }
          else -> throw UnsupportedOperationException(EditRecurrenceType::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UpsertTaskAction) return false
      if (taskKey != other.taskKey) return false
      if (organizationId != other.organizationId) return false
      if (conversationId != other.conversationId) return false
      if (editRecurrenceType != other.editRecurrenceType) return false
      if (commitSubtaskOnSuccess != other.commitSubtaskOnSuccess) return false
      return true
    }

    /**
     * The field order differs from AssignSelectTaskAction: taskKey comes first, then the two
     * nullable ids, each contributing 0 when null.
     */
    override fun hashCode(): Int {
      var result = taskKey.hashCode()
      result = 31 * result + organizationId.hashCode()
      result = 31 * result + conversationId.hashCode()
      result = 31 * result + editRecurrenceType.hashCode()
      result = 31 * result + (if (commitSubtaskOnSuccess) 1 else 0)
      return result
    }

    override fun toString(): String =
        "UpsertTask(taskKey=$taskKey, organizationId=$organizationId, conversationId=$conversationId, editRecurrenceType=$editRecurrenceType, commitSubtaskOnSuccess=$commitSubtaskOnSuccess)"
  }

  private class OpenCustomFilterAction(
    private val customFilter: CustomFilter
  ) : NavDirections {
    override val actionId: Int = R.id.openCustomFilter

    override val arguments: Bundle
      get() {
        val result = Bundle()

        // The same Parcelable-then-Serializable choice is applied to CustomFilter under the key
        // customFilter.
        when {
          Parcelable::class.java.isAssignableFrom(CustomFilter::class.java) -> {
            result.putParcelable("customFilter", customFilter as Parcelable)
          }
          Serializable::class.java.isAssignableFrom(CustomFilter::class.java) -> {
            result.putSerializable("customFilter", customFilter as Serializable)
          }
          else -> throw UnsupportedOperationException(CustomFilter::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OpenCustomFilterAction) return false
      if (customFilter != other.customFilter) return false
      return true
    }

    override fun hashCode(): Int = customFilter.hashCode()

    override fun toString(): String = "OpenCustomFilter(customFilter=$customFilter)"
  }

  private class ShowTemplatesAction(
    private val organizationId: String
  ) : NavDirections {
    override val actionId: Int = R.id.showTemplates

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // organizationId is non-null here and a String always fits putString, so no type check is
        // needed.
        result.putString("organizationId", this.organizationId)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ShowTemplatesAction) return false
      if (organizationId != other.organizationId) return false
      return true
    }

    override fun hashCode(): Int = organizationId.hashCode()

    override fun toString(): String = "ShowTemplates(organizationId=$organizationId)"
  }
}
