/*
 * Builds the navigation actions that lead out of the task upsert screen to execution, assignee
 * selection, proof selection, subtask editing and recurrence editing. Each companion factory wraps
 * its arguments in a private action class that pairs a fixed action id with an argument Bundle.
 * That Bundle is built anew on each read of arguments, under keys that the destination must read
 * back by the same names. Typed values are stored as Parcelable or Serializable, depending on
 * which interface the declared class implements. equals and hashCode cover every argument, so two
 * actions with the same id and values compare equal.
 */
package io.crew.tasks.upsert

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.tasks.assignselect.ExistingSelections
import io.crew.tasks.proof.ProofOptions
import io.crew.tasks.util.TaskKey
import java.io.Serializable
import com.garlelia.android.crew.R

/**
 * The private constructor means the class is never instantiated; only the companion factories are
 * used.
 */
class UpsertFragmentDirections private constructor() {
  @Suppress("FunctionName", "LocalVariableName")
  companion object {
    /**
     * The execution screen takes no arguments, so an ActionOnlyNavDirections with an empty Bundle
     * is enough.
     */
    public fun openExecution(): NavDirections = ActionOnlyNavDirections(R.id.openExecution)

    /**
     * The four arguments land in the Bundle under the keys organizationId, taskKey, commit and
     * existingSelections.
     */
    public fun openAssignSelect(
      organizationId: String?,
      taskKey: TaskKey,
      commit: Boolean,
      existingSelections: ExistingSelections?
    ): NavDirections = OpenAssignSelectAction(organizationId, taskKey, commit, existingSelections)

    public fun openProofSelect(taskKey: TaskKey, proofOptions: ProofOptions?): NavDirections =
        OpenProofSelectAction(taskKey, proofOptions)

    /**
     * commitSubtaskOnSuccess defaults to false, so callers that omit it, such as
     * navigateToUpsertTask, get a destination that receives false under that key.
     */
    public fun openUpsertSubtask(
      taskKey: TaskKey,
      organizationId: String?,
      conversationId: String?,
      editRecurrenceType: EditRecurrenceType,
      commitSubtaskOnSuccess: Boolean = false
    ): NavDirections = UpsertSubtaskAction(taskKey, organizationId, conversationId,
        editRecurrenceType, commitSubtaskOnSuccess)

    /**
     * A null initialRecurrence is allowed and is stored in the Bundle as a null value under
     * initialRecurrence.
     */
    public fun openRecurrence(initialRecurrence: RecurrenceSchedule?, organizationId: String?): NavDirections
        = OpenRecurrenceAction(initialRecurrence, organizationId)
  }

  private class OpenAssignSelectAction(
    private val organizationId: String?,
    private val taskKey: TaskKey,
    private val commit: Boolean,
    private val existingSelections: ExistingSelections?
  ) : NavDirections {
    /**
     * Only this id is checked against the navigation graph; the argument keys are not checked
     * until the destination reads them.
     */
    override val actionId: Int = R.id.openAssignSelect

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("organizationId", this.organizationId)
        // The test is on the declared class, not the instance, so the same branch runs on every
        // read. If TaskKey implements neither interface, the exception is thrown when the Bundle
        // is read at navigation time, not when the action is built.
        if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putParcelable("taskKey", this.taskKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
          result.putSerializable("taskKey", this.taskKey as Serializable)
        } else {
          throw UnsupportedOperationException(TaskKey::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("commit", this.commit)
        if (Parcelable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          // The nullable cast lets a null existingSelections pass through and be stored as null,
          // instead of failing the cast.
          result.putParcelable("existingSelections", this.existingSelections as Parcelable?)
        } else if (
            Serializable::class.java.isAssignableFrom(ExistingSelections::class.java)) {
          result.putSerializable("existingSelections", this.existingSelections as Serializable?)
        } else {
          throw UnsupportedOperationException(ExistingSelections::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Fields are compared in the same order and set as hashCode uses, which keeps equal actions
     * giving equal hashes.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OpenAssignSelectAction) return false
      if (this.organizationId != other.organizationId) return false
      if (this.taskKey != other.taskKey) return false
      if (this.commit != other.commit) return false
      if (this.existingSelections != other.existingSelections) return false
      return true
    }

    /**
     * Each field is folded into a running value times 31, with null counting as 0 and true as 1.
     * For example, a null organizationId, a taskKey hash h, commit true and null selections give
     * 961h + 31.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.organizationId?.hashCode() ?: 0)
      result = 31 * result + (this.taskKey?.hashCode() ?: 0)
      result = 31 * result + (if (this.commit) 1 else 0)
      result = 31 * result + (this.existingSelections?.hashCode() ?: 0)
      return result
    }

    /**
     * The label drops the Action suffix of the class name, and every argument is printed through
     * its own toString.
     */
    override fun toString(): String {
      val b = StringBuilder()
      b.append("OpenAssignSelect(")
      b.append("organizationId=" + this.organizationId + ", ")
      b.append("taskKey=" + this.taskKey + ", ")
      b.append("commit=" + this.commit + ", ")
      b.append("existingSelections=" + this.existingSelections)
      b.append(")")
      return b.toString()
    }
  }

  /**
   * This action carries a required task key and optional proof options to the proof selection
   * destination.
   */
  private class OpenProofSelectAction(
    private val taskKey: TaskKey,
    private val proofOptions: ProofOptions?
  ) : NavDirections {
    override val actionId: Int = R.id.openProofSelect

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
        // As with TaskKey, the declared class of ProofOptions picks the storage path; a null value
        // is cast as nullable and stored as null.
        if (Parcelable::class.java.isAssignableFrom(ProofOptions::class.java)) {
          result.putParcelable("proofOptions", this.proofOptions as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProofOptions::class.java)) {
          result.putSerializable("proofOptions", this.proofOptions as Serializable?)
        } else {
          throw UnsupportedOperationException(ProofOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OpenProofSelectAction) return false
      if (this.taskKey != other.taskKey) return false
      if (this.proofOptions != other.proofOptions) return false
      return true
    }

    /**
     * With a null proofOptions the result is just 31 times the task key hash.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.taskKey?.hashCode() ?: 0)
      result = 31 * result + (this.proofOptions?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      val b = StringBuilder()
      b.append("OpenProofSelect(")
      b.append("taskKey=" + this.taskKey + ", ")
      b.append("proofOptions=" + this.proofOptions)
      b.append(")")
      return b.toString()
    }
  }

  /**
   * The id used here is upsertSubtask, while the companion factory is named openUpsertSubtask.
   */
  private class UpsertSubtaskAction(
    private val taskKey: TaskKey,
    private val organizationId: String?,
    private val conversationId: String?,
    private val editRecurrenceType: EditRecurrenceType,
    private val commitSubtaskOnSuccess: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.upsertSubtask

    /**
     * Keys are independent of insertion order, but if EditRecurrenceType fails the interface
     * check, the whole getter throws even though the earlier entries were already written.
     */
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
        result.putString("organizationId", this.organizationId)
        result.putString("conversationId", this.conversationId)
        result.putBoolean("commitSubtaskOnSuccess", this.commitSubtaskOnSuccess)
        // editRecurrenceType is non-null, so a non-null cast is used, unlike the optional
        // arguments.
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

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UpsertSubtaskAction) return false
      if (this.taskKey != other.taskKey) return false
      if (this.organizationId != other.organizationId) return false
      if (this.conversationId != other.conversationId) return false
      if (this.editRecurrenceType != other.editRecurrenceType) return false
      if (this.commitSubtaskOnSuccess != other.commitSubtaskOnSuccess) return false
      return true
    }

    /**
     * All five fields feed the hash; the boolean adds 1 or 0 in the last step.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.taskKey?.hashCode() ?: 0)
      result = 31 * result + (this.organizationId?.hashCode() ?: 0)
      result = 31 * result + (this.conversationId?.hashCode() ?: 0)
      result = 31 * result + (this.editRecurrenceType?.hashCode() ?: 0)
      result = 31 * result + (if (this.commitSubtaskOnSuccess) 1 else 0)
      return result
    }

    override fun toString(): String {
      val b = StringBuilder()
      b.append("UpsertSubtask(")
      b.append("taskKey=" + this.taskKey + ", ")
      b.append("organizationId=" + this.organizationId + ", ")
      b.append("conversationId=" + this.conversationId + ", ")
      b.append("editRecurrenceType=" + this.editRecurrenceType + ", ")
      b.append("commitSubtaskOnSuccess=" + this.commitSubtaskOnSuccess)
      b.append(")")
      return b.toString()
    }
  }

  /**
   * This action carries an optional starting schedule and an organization id to the recurrence
   * editor.
   */
  private class OpenRecurrenceAction(
    private val initialRecurrence: RecurrenceSchedule?,
    private val organizationId: String?
  ) : NavDirections {
    override val actionId: Int = R.id.openRecurrence

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null initialRecurrence takes whichever branch the declared class allows and is stored
        // as a null entry.
        if (Parcelable::class.java.isAssignableFrom(RecurrenceSchedule::class.java)) {
          result.putParcelable("initialRecurrence", this.initialRecurrence as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RecurrenceSchedule::class.java)) {
          result.putSerializable("initialRecurrence", this.initialRecurrence as Serializable?)
        } else {
          throw UnsupportedOperationException(RecurrenceSchedule::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("organizationId", this.organizationId)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OpenRecurrenceAction) return false
      if (this.initialRecurrence != other.initialRecurrence) return false
      if (this.organizationId != other.organizationId) return false
      return true
    }

    /**
     * Two actions with both fields null hash to 0.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + (this.initialRecurrence?.hashCode() ?: 0)
      result = 31 * result + (this.organizationId?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      val b = StringBuilder()
      b.append("OpenRecurrence(")
      b.append("initialRecurrence=" + this.initialRecurrence + ", ")
      b.append("organizationId=" + this.organizationId)
      b.append(")")
      return b.toString()
    }
  }
}
