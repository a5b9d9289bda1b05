/*
 * Collect the distinct ids of the group-typed or user-typed references in a TargetSet.
 */
package app.messages.ops

import io.crew.android.models.entity.EntityType

fun TargetSet.groupIds(): Set<String> = targets.filter { t ->
  t.entityType == EntityType.GROUP
}.map { it.id }.toSet()

fun TargetSet.userIds(): Set<String> = targets.filter { t ->
  t.entityType == EntityType.USER
}.map { it.id }.toSet()
