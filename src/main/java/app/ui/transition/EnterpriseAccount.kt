/*
 * Yields the parent id when the parent is an enterprise account, otherwise null.
 */
package app.ui.transition

import app.org.Organization
import io.crew.android.models.entity.EntityType

fun Organization.getEnterpriseAccountName(): String? {
  val parent = parentId
  return if (parent != null && parent.entityType == EntityType.ENTERPRISE_ACCOUNT) {
    parent.id
  } else {
    null
  }
}
