/*
 * Organization-to-user metadata queries on MetadataQueryDao, with the type pair fixed so callers
 * pass only ids. Lookups go by organization id on the from side, by user id on the to side, or by
 * both for a single nullable match.
 */
package app.data.dao

import app.entity.metadata.OrganizationMetadata
import io.crew.android.models.entity.EntityType

fun MetadataQueryDao.getOrganizationEntities(organizationId: String): List<OrganizationMetadata> =
  findByFromAndToAndFromId(EntityType.ORGANIZATION, EntityType.USER, organizationId)

fun MetadataQueryDao.getUserOrganizationEntities(userId: String): List<OrganizationMetadata> =
  findByFromAndToAndToId(EntityType.ORGANIZATION, EntityType.USER, userId)

fun MetadataQueryDao.findOrganizationEntity(
  organizationId: String,
  userId: String
): OrganizationMetadata? =
  findOneByFromToAndIds(EntityType.ORGANIZATION, EntityType.USER, organizationId, userId)
