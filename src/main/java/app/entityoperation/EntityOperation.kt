package app.entityoperation

import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

/**
 * Exposes only vals, so an operation cannot be altered through this interface.
 */
interface EntityOperation {

  val id: String

  val entityType: EntityType

  val payload: Any?

  val operationType: EntityOperationType

  val timestamp: Long

  val version: Long
}
