/*
 * MembershipDao queries for organization-to-user relations with the type pair fixed. They return
 * all of them, those for one organization id, those for one user id, or one relation by both ids.
 */
package app.data.dao

import io.crew.android.models.entity.EntityType

fun MembershipDao.getAllOrganizationRelations() =
  findByTypes(EntityType.ORGANIZATION, EntityType.USER)

fun MembershipDao.getOrganizationUserRelations(organizationId: String) =
  findByFromIdAndTypes(EntityType.ORGANIZATION, EntityType.USER, organizationId)

fun MembershipDao.getUserOrganizationRelations(userId: String) =
  findByToId(EntityType.ORGANIZATION, EntityType.USER, userId)

/**
 * The organization id comes before the user id, matching the from-to order of the type pair.
 */
fun MembershipDao.findOrganizationUserRelation(organizationId: String, userId: String) =
  findOne(EntityType.ORGANIZATION, EntityType.USER, organizationId, userId)
