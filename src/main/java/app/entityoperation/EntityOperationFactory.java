/*
 * Builds an EntityOperation from an entity event: its type, event kind, URN, event time in
 * milliseconds, listen state, metadata, JSON payload and an untyped data object.
 */
package app.entityoperation;

import io.crew.android.models.entity.EntityType;
import io.crew.android.persistence.core.EntityEventType;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

public interface EntityOperationFactory {

  public EntityOperation create(
      EntityType entityType,
      EntityEventType entityEventType,
      String entityUrn,
      long eventTimeMilliseconds,
      long listenState,
      JsonElement entityMeta,
      JsonObject jsonObject,
      Object data);
}
