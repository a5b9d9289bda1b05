/*
 * Builds the navigation actions that leave the task detail screen, each a NavDirections that pairs
 * an action id with an argument Bundle. Callers use the companion factory methods, which keep the
 * direction classes private; openTask instead returns whatever GlobalDirections.openTask produces.
 * Each direction class holds its inputs in private fields and builds a new Bundle from them
 * whenever arguments is read. It also derives equals, hashCode and toString from those same
 * fields, so two directions with equal inputs compare equal. A key type that is neither Parcelable
 * nor Serializable makes reading arguments throw rather than fail at construction.
 */
package io.crew.tasks.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.resourceids.GlobalDirections
import com.garlelia.android.crew.R
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.assignselect.ExistingSelections
import io.crew.tasks.util.TaskKey
import java.io.Serializable

class TaskDetailDirections {
  companion object DirectionsFactory {
    /**
     * Parameters are passed straight through in the same order as the EditTaskDirections
     * constructor; organizationId and conversationId may be null.
     */
    public fun editTask(
      taskKey: TaskKey,
      organizationId: String?,
      conversationId: String?,
      editRecurrenceType: EditRecurrenceType,
      commitSubtaskOnSuccess: Boolean,
    ): NavDirections =
        EditTaskDirections(taskKey, organizationId, conversationId, editRecurrenceType,
        commitSubtaskOnSuccess)

    /**
     * Unlike editTask, organizationId comes before taskKey here, so positional callers must keep
     * this order; existingSelections may be null.
     */
    public fun openAssignSelect(
      organizationId: String?,
      taskKey: TaskKey,
      commit: Boolean,
      existingSelections: ExistingSelections?,
    ): NavDirections = OpenAssignSelectDirections(organizationId, taskKey, commit,
        existingSelections)

    public fun openSubtask(taskKey: TaskKey): NavDirections = OpenSubtaskDirections(taskKey)

    public fun provideProof(taskKey: TaskKey): NavDirections = ProvideProofDirections(taskKey)

    public fun seeAll(taskKey: TaskKey): NavDirections = SeeAllDirections(taskKey)

    /**
     * Unlike the other factories this returns a direction from GlobalDirections, so its action id
     * and arguments are set there rather than in this file.
     */
    public fun openTask(taskKey: TaskKey): NavDirections = GlobalDirections.openTask(taskKey)

    public fun viewHistory(taskKey: TaskKey): NavDirections = ViewHistoryDirections(taskKey)
  }

  /**
   * All five fields feed arguments, equals, hashCode and toString alike, so adding or removing a
   * field means updating all four.
   */
  private class EditTaskDirections(
    private val taskKey: TaskKey,
    private val organizationId: String?,
    private val conversationId: String?,
    private val editRecurrenceType: EditRecurrenceType,
    private val commitSubtaskOnSuccess: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.editTask

    /**
     * This is a getter, so each read builds a fresh Bundle from the fields instead of caching one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class TaskKey rather than the runtime value, so every
        // instance takes the same branch, and Parcelable wins when a type is both. Kotlin enums
        // land in the Serializable branch because java.lang.Enum implements Serializable.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so a null organizationId or conversationId is stored as a null
        // entry under its key rather than left out.
        result.putString("organizationId", this.organizationId)
        result.putString("conversationId", this.conversationId)
        result.putBoolean("commitSubtaskOnSuccess", this.commitSubtaskOnSuccess)
        // Same Parcelable-then-Serializable choice as for taskKey, made once for the
        // EditRecurrenceType class.
        if (Parcelable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
          result.putParcelable("editRecurrenceType", this.editRecurrenceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
          result.putSerializable("editRecurrenceType", this.editRecurrenceType as Serializable)
        } else {
          throw UnsupportedOperationException(EditRecurrenceType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Compares the same five fields that arguments writes; other must be this exact private class,
     * so a different direction kind with equal values never matches.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is EditTaskDirections) return false
      if (this.taskKey != other.taskKey) return false
      if (this.organizationId != other.organizationId) return false
      if (this.conversationId != other.conversationId) return false
      if (this.editRecurrenceType != other.editRecurrenceType) return false
      if (this.commitSubtaskOnSuccess != other.commitSubtaskOnSuccess) return false

      return true
    }

    /**
     * Folds the fields in the order equals checks them, using 31 as multiplier, 0 for null and 1
     * or 0 for the boolean. Example: taskKey hash 1, both ids null, editRecurrenceType hash 2,
     * commit true gives 1, 31, 961, 29793, then 923584. Int overflow wraps silently, which keeps
     * the result deterministic.
     */
    override fun hashCode(): Int {
      var result = this.taskKey.hashCode()
      result = 31 * result + (this.organizationId?.hashCode() ?: 0)
      result = 31 * result + (this.conversationId?.hashCode() ?: 0)
      result = 31 * result + this.editRecurrenceType.hashCode()
      result = 31 * result + (if (this.commitSubtaskOnSuccess) 1 else 0)

      return result
    }

    /**
     * Lists every field for logs; the printed name drops the Directions suffix.
     */
    override fun toString(): String = "EditTask(taskKey=$taskKey, organizationId=$organizationId, " +
        "conversationId=$conversationId, editRecurrenceType=$editRecurrenceType, " +
        "commitSubtaskOnSuccess=$commitSubtaskOnSuccess)"
  }

  /**
   * SeeAll, ProvideProof, ViewHistory and OpenSubtask share this one-field shape and differ only
   * in class, actionId and the name toString prints.
   */
  private class SeeAllDirections(
    private val taskKey: TaskKey,
  ) : NavDirections {
    override val actionId: Int = R.id.seeAll

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is SeeAllDirections) return false
      if (this.taskKey != other.taskKey) return false

      return true
    }

    override fun hashCode(): Int {
      // With a single field its hash is returned directly, with no 31 folding.
      return this.taskKey.hashCode()
    }

    override fun toString(): String = "SeeAll(taskKey=$taskKey)"
  }

  private class ProvideProofDirections(
    private val taskKey: TaskKey,
  ) : NavDirections {
    override val actionId: Int = R.id.provideProof

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      // The class check keeps a ProvideProofDirections from equalling a SeeAllDirections with the
      // same taskKey, even though both return the same hashCode.
      if (other !is ProvideProofDirections) return false
      if (this.taskKey != other.taskKey) return false

      return true
    }

    override fun hashCode(): Int {
      return this.taskKey.hashCode()
    }

    override fun toString(): String = "ProvideProof(taskKey=$taskKey)"
  }

  private class ViewHistoryDirections(
    private val taskKey: TaskKey,
  ) : NavDirections {
    override val actionId: Int = R.id.viewHistory

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is ViewHistoryDirections) return false
      if (this.taskKey != other.taskKey) return false

      return true
    }

    override fun hashCode(): Int {
      return this.taskKey.hashCode()
    }

    override fun toString(): String = "ViewHistory(taskKey=$taskKey)"
  }

  /**
   * Constructor order puts organizationId before taskKey, and equals and hashCode follow that
   * order; the Bundle is read by key, so the order of puts does not matter.
   */
  private class OpenAssignSelectDirections(
    private val organizationId: String?,
    private val taskKey: TaskKey,
    private val commit: Boolean,
    private val existingSelections: ExistingSelections?,
  ) : NavDirections {
    override val actionId: Int = R.id.openAssignSelect

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("organizationId", this.organizationId)
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("commit", this.commit)
        // The branch is picked from the declared ExistingSelections class, so a null
        // existingSelections still goes through it, and the nullable casts let null be stored
        // under the key without a cast failure.
        if (Parcelable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          result.putParcelable("existingSelections",
          this.existingSelections as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          result.putSerializable("existingSelections",
          this.existingSelections as Serializable?)
        } else {
          throw UnsupportedOperationException(ExistingSelections::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is OpenAssignSelectDirections) return false
      if (this.organizationId != other.organizationId) return false
      if (this.taskKey != other.taskKey) return false
      if (this.commit != other.commit) return false
      if (this.existingSelections != other.existingSelections) return false

      return true
    }

    override fun hashCode(): Int {
      // Starts from organizationId rather than taskKey, matching the field order used in equals; a
      // null id starts the hash at 0.
      var result = this.organizationId?.hashCode() ?: 0
      result = 31 * result + this.taskKey.hashCode()
      result = 31 * result + (if (this.commit) 1 else 0)
      result = 31 * result + (this.existingSelections?.hashCode() ?: 0)

      return result
    }

    override fun toString(): String = "OpenAssignSelect(organizationId=$organizationId, " +
        "taskKey=$taskKey, commit=$commit, existingSelections=$existingSelections)"
  }

  private class OpenSubtaskDirections(
    private val taskKey: TaskKey,
  ) : NavDirections {
    override val actionId: Int = R.id.openSubtask

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is OpenSubtaskDirections) return false
      if (this.taskKey != other.taskKey) return false

      return true
    }

    override fun hashCode(): Int {
      return this.taskKey.hashCode()
    }

    override fun toString(): String = "OpenSubtask(taskKey=$taskKey)"
  }
}
