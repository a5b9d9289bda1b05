/*
 * Exposes one eagerly created instance, and the private constructor keeps any other from being
 * made.
 */
package io.crew.tasks.upsert;

public final class UpsertSingletonHolder {
  public static final UpsertSingletonHolder instance = new UpsertSingletonHolder();
  private UpsertSingletonHolder() { }
}
