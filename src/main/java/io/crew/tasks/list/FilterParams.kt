/*
 * Groups the task list filter values into one data class with value equality; creator, dates and
 * targets may be null.
 */
package io.crew.tasks.list

import app.crew.model.EntityReference

data class FilterParams(
  val complete: Boolean,
  val overdue: Boolean,
  val createdByUserId: String?,
  val createdAt: Long?,
  val dueDate: Long?,
  val targets: Collection<EntityReference>?,
  val isAssigned: Boolean,
  val currentUserId: String
)
