package app.api

import app.crew.model.EntityReference
import io.crew.android.models.task.TaskCompletionStatus
import u9.c_2

/**
 * Both fields default to null, so either may be given on its own.
 */
class TaskCompletionBody(
  @c_2("userId") private val userId: EntityReference? = null,
  @c_2("completionStatus") private val completionStatus: TaskCompletionStatus? = null
)
