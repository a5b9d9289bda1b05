/*
 * Builds the two navigation actions that leave the template select screen. upsertTask and
 * upsertTemplate wrap their arguments in private NavDirections classes whose actionId names the
 * destination and whose arguments getter packs the values into a new Bundle on each read. The two
 * classes hold the same fields and fill the bundle the same way, differing only in actionId. Any
 * change to argument keys or types must therefore be made in both and match what the destination
 * reads. The outer class has a private constructor, so callers use only the companion functions.
 */
package io.crew.tasks.template

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.util.TaskKey
import java.io.Serializable
import com.garlelia.android.crew.R

public class TemplateSelectFragmentDirections private constructor() {
  private data class UpsertTask(
    private val taskKey: TaskKey,
    private val organizationId: String?,
    private val conversationId: String?,
    private val editRecurrenceType: EditRecurrenceType,
    private val commitSubtaskOnSuccess: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.upsertTask

    public override val arguments: Bundle get() {
      val bundle = Bundle()
      // TaskKey is stored as Parcelable if its class implements Parcelable, and otherwise as
      // Serializable. If it implements neither, reading arguments throws
      // UnsupportedOperationException, while building the action itself does not fail.
      if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
        bundle.putParcelable("taskKey", this.taskKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
        bundle.putSerializable("taskKey", this.taskKey as Serializable)
      } else {
        throw UnsupportedOperationException(TaskKey::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null organizationId or conversationId is still put under its key, so the receiver finds
      // the key present with a null value.
      bundle.putString("organizationId", this.organizationId)
      bundle.putString("conversationId", this.conversationId)
      bundle.putBoolean("commitSubtaskOnSuccess", this.commitSubtaskOnSuccess)
      // EditRecurrenceType goes through the same Parcelable-then-Serializable choice as taskKey.
      if (Parcelable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
        bundle.putParcelable("editRecurrenceType", this.editRecurrenceType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
        bundle.putSerializable("editRecurrenceType", this.editRecurrenceType as Serializable)
      } else {
        throw UnsupportedOperationException(EditRecurrenceType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle
    }
  }

  private data class UpsertTemplate(
    private val taskKey: TaskKey,
    private val organizationId: String?,
    private val conversationId: String?,
    private val editRecurrenceType: EditRecurrenceType,
    private val commitSubtaskOnSuccess: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.upsertTemplate

    public override val arguments: Bundle get() {
      val bundle = Bundle()
      if (Parcelable::class.java.isAssignableFrom(TaskKey::class.java)) {
        bundle.putParcelable("taskKey", this.taskKey as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TaskKey::class.java)) {
        bundle.putSerializable("taskKey", this.taskKey as Serializable)
      } else {
        throw UnsupportedOperationException(TaskKey::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      bundle.putString("organizationId", this.organizationId)
      bundle.putString("conversationId", this.conversationId)
      bundle.putBoolean("commitSubtaskOnSuccess", this.commitSubtaskOnSuccess)
      if (Parcelable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
        bundle.putParcelable("editRecurrenceType", this.editRecurrenceType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EditRecurrenceType::class.java)) {
        bundle.putSerializable("editRecurrenceType", this.editRecurrenceType as Serializable)
      } else {
        throw UnsupportedOperationException(EditRecurrenceType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle
    }
  }

  public companion object {
    /**
     * When commitSubtaskOnSuccess is omitted it is false. For example, upsertTask(key, orgId,
     * null, type) gives actionId R.id.upsertTask and a bundle with commitSubtaskOnSuccess=false
     * and conversationId=null.
     */
    public fun upsertTask(
      taskKey: TaskKey,
      organizationId: String?,
      conversationId: String?,
      editRecurrenceType: EditRecurrenceType,
      commitSubtaskOnSuccess: Boolean = false,
    ): NavDirections = UpsertTask(taskKey, organizationId, conversationId, editRecurrenceType,
        commitSubtaskOnSuccess)

    /**
     * Takes the same arguments as upsertTask, but the action targets R.id.upsertTemplate.
     */
    public fun upsertTemplate(
      taskKey: TaskKey,
      organizationId: String?,
      conversationId: String?,
      editRecurrenceType: EditRecurrenceType,
      commitSubtaskOnSuccess: Boolean = false,
    ): NavDirections = UpsertTemplate(taskKey, organizationId, conversationId, editRecurrenceType,
        commitSubtaskOnSuccess)
  }
}
