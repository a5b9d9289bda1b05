/*
 * Turns task-screen arguments into NavDirections objects. Each factory function wraps its
 * arguments in a private data class. That class reports a destination id as actionId and, on every
 * read of arguments, packs its values into a new Bundle under fixed string keys.
 */
package app.resources

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.tasks.util.TaskKey

/**
 * Directions to the start destinations of default_tasks_nav. Each one navigates to its destination
 * id and carries the arguments that destination's *Args class reads; TaskActivity passes them as
 * the graph's start arguments.
 */
class TaskNavDirections private constructor() {

  companion object Factory {
    /**
     * commitSubtaskOnSuccess defaults to false, so Kotlin callers may leave it out. Java callers
     * must pass all five values, because the function carries no JvmOverloads annotation.
     */
    fun upsertFragment(
        taskKey: TaskKey,
        organizationId: String?,
        conversationId: String?,
        editRecurrenceType: EditRecurrenceType,
        commitSubtaskOnSuccess: Boolean = false
    ): NavDirections =
      UpsertFragmentDirections(taskKey, organizationId, conversationId, editRecurrenceType,
          commitSubtaskOnSuccess)

    fun taskDetailFragment(taskKey: TaskKey): NavDirections = TaskDetailFragmentDirections(taskKey)

    fun taskListFragment(organizationId: String): NavDirections =
      TaskListFragmentDirections(organizationId)
  }

  /**
   * As a data class it compares equal to, and hashes the same as, any other instance that holds
   * the same five arguments.
   */
  private data class UpsertFragmentDirections(
    private val taskKey: TaskKey,
    private val organizationId: String?,
    private val conversationId: String?,
    private val editRecurrenceType: EditRecurrenceType,
    private val commitSubtaskOnSuccess: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.upsertFragment

    /**
     * Computed on each access, so every read returns a separate Bundle, and changes to one Bundle
     * never reach the next read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putSerializable("taskKey", this.taskKey)
        // A null organizationId or conversationId is still written, so the key is present in the
        // Bundle with a null value rather than being absent.
        result.putString("organizationId", this.organizationId)
        result.putString("conversationId", this.conversationId)
        result.putSerializable("editRecurrenceType", this.editRecurrenceType)
        result.putBoolean("commitSubtaskOnSuccess", this.commitSubtaskOnSuccess)
        return result
      }
  }

  private data class TaskDetailFragmentDirections(
    private val taskKey: TaskKey
  ) : NavDirections {
    override val actionId: Int = R.id.taskDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putSerializable("taskKey", this.taskKey)
        return result
      }
  }

  private data class TaskListFragmentDirections(
    private val organizationId: String
  ) : NavDirections {
    /**
     * Like the other two classes, the destination id is read from R at construction time, and the
     * Bundle holds only organizationId, which here is non-null.
     */
    override val actionId: Int = R.id.taskListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("organizationId", this.organizationId)
        return result
      }
  }
}
