package app.entityoperation;

import io.crew.android.models.entity.EntityType;
import io.crew.android.persistence.operations.EntityOperationType;

/**
 * Exposes only getters, so an operation cannot be altered through this interface.
 */
public interface EntityOperation {

  String getId();

  EntityType getEntityType();

  Object getPayload();

  EntityOperationType getOperationType();

  long getTimestamp();

  long getVersion();
}
