/*
 * Holds the user, group and organization lookups and the current IDs that TaskViewItemSource
 * requires, plus the template list's sort option and search text.
 */
package io.crew.tasks.template

import app.model.User
import app.group.Group
import app.tasks.ShortOrganization
import app.tasks.TaskViewItemSource

data class TemplateParams(
  override val users: Map<String, User?>,
  override val groups: Map<String, Group?>,
  override val organizations: Map<String, ShortOrganization?>,
  override val currentOrganizationId: String?,
  override val currentUserId: String,
  val sortOption: TemplateSortOption,
  val searchText: String
): TaskViewItemSource
