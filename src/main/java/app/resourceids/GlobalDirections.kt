package app.resourceids

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections
import io.crew.tasks.util.TaskKey

/**
 * The global actions of default_tasks_nav, usable from any of its destinations.
 */
class GlobalDirections private constructor() {

  companion object Factory {
    fun openTask(taskKey: TaskKey): NavDirections = OpenTaskDirections(taskKey)
  }

  /**
   * Global openTask: opens the task detail screen for taskKey.
   */
  private data class OpenTaskDirections(
    private val taskKey: TaskKey
  ) : NavDirections {
    override val actionId: Int = R.id.openTask

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putSerializable("taskKey", this.taskKey)
        return result
      }

    override fun toString(): String = "OpenTask(taskKey=$taskKey)"
  }
}
