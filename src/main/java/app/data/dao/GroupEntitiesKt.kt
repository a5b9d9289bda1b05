/*
 * Queries MetadataDao2 for group metadata by group type and group id.
 */
package app.data.dao

import app.entity.metadata.GroupMetadata
import io.crew.android.models.entity.EntityType

fun MetadataDao2.getGroupEntities(groupId: String): List<GroupMetadata> =
  findByFrom(EntityType.GROUP, groupId)
