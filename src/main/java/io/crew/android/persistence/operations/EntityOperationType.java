/*
 * Enumerates two entity operation kinds: upsert and delete.
 */
package io.crew.android.persistence.operations;

public enum EntityOperationType {
  UPSERT,
  DELETE
}
