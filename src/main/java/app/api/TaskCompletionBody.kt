/*
 * Reports a task completion status, optionally for a given user EntityReference; both fields
 * default to null and either may be sent alone.
 */
package app.api

import app.crew.model.EntityReference
import io.crew.android.models.task.TaskCompletionStatus
import com.google.gson.annotations.SerializedName

class TaskCompletionBody(
  @SerializedName("userId") private val userId: EntityReference? = null,
  @SerializedName("completionStatus") private val completionStatus: TaskCompletionStatus? = null
)
