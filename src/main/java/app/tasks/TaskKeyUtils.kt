/*
 * Helpers that classify a TaskKey and read its task id. Each is an exhaustive when over the six
 * key kinds.
 */
package app.tasks

import io.crew.tasks.util.TaskKey
import io.crew.tasks.util.TaskKey.SubtaskIdKey
import io.crew.tasks.util.TaskKey.SubtaskTaskKey
import io.crew.tasks.util.TaskKey.SubtaskTemplateKey
import io.crew.tasks.util.TaskKey.TaskIdKey
import io.crew.tasks.util.TaskKey.TaskOnlyKey
import io.crew.tasks.util.TaskKey.TaskTemplateKey

/**
 * Template keys count only with a non-empty id, and SubtaskTaskKey and TaskOnlyKey never do.
 */
fun TaskKey.hasValidId(): Boolean = when (this) {
  is SubtaskIdKey, is TaskIdKey -> true
  is SubtaskTaskKey, is TaskOnlyKey -> false
  is SubtaskTemplateKey -> subtask.id.isNotEmpty()
  is TaskTemplateKey -> taskTemplate.id.isNotEmpty()
}

fun TaskKey.isLocalKey(): Boolean = when (this) {
  is SubtaskIdKey -> true
  is SubtaskTaskKey, is TaskOnlyKey, is TaskIdKey, is TaskTemplateKey, is SubtaskTemplateKey -> false
}


/**
 * Empty ids on task or template objects become null, so callers see a single absent value.
 */
fun TaskKey.getTaskId(): String? = when (this) {
  is SubtaskTaskKey -> task.id.ifEmpty { null }
  is TaskOnlyKey -> null
  is SubtaskIdKey -> taskId
  is TaskIdKey -> taskId
  is TaskTemplateKey -> taskTemplate.id.ifEmpty { null }
  is SubtaskTemplateKey -> taskTemplate.id.ifEmpty { null }
}

/**
 * Throws NullPointerException for a TaskOnlyKey or an empty id, so check getTaskId first where
 * that can happen.
 */
fun TaskKey.requireTaskId(): String = getTaskId()!!

/**
 * Root keys name a whole task, not a subtask or a template.
 */
fun TaskKey.isRoot(): Boolean = this is TaskKey.TaskIdKey || this is TaskKey.TaskOnlyKey
