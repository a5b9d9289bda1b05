/*
 * Enumerates three entity event kinds: update, create and delete.
 */
package io.crew.android.persistence.core;

public enum EntityEventType {
  UPDATE,
  CREATE,
  DELETE
}
