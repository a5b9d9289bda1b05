/*
 * Holds one combined snapshot for the assigned-to screen, built by buildTaskData.
 */
package io.crew.tasks.assignedto

import app.membership.TeamMembership
import app.org.OrganizationSettings
import app.store.BaseSubtask

data class TaskData(
  val task: BaseSubtask,
  val isAdminOfParent: Boolean,
  val memberships: Map<String, TeamMembership>,
  val organizationSettings: OrganizationSettings?,
  val isEnterpriseUser: Boolean
)
