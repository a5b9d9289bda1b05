/*
 * Immutable snapshot of everything needed to build and filter the assignee list: source maps keyed
 * by id, the current selection, search text, task targets and the viewer's id.
 */
package io.crew.tasks.assignselect

import app.crew.model.EntityReference
import app.group.Group
import app.membership.TeamMembership
import app.model.User
import app.org.Organization
import io.crew.tasks.util.TaskKey

data class AssignSelectParams(
  val taskKey: TaskKey,
  val users: Map<String, User>,
  val userMemberships: Map<String, TeamMembership>,
  val groups: Map<String, Group>,
  val organization: Organization,
  val selectedEntities: Set<EntityReference>,
  val filterTargets: Set<EntityReference>,
  val searchText: String,
  val currentUserId: String
) {
  /**
   * Prints every property, including the full user and group maps, so one log line can be long.
   */
  override fun toString(): String {
    return "AssignSelectViewItemParams(taskKey=$taskKey, users=$users, userMemberships=$userMemberships, groups=$groups, organization=$organization, selectedEntities=$selectedEntities, filterTargets=$filterTargets, searchText=$searchText, currentUserId=$currentUserId)"
  }
}
