/*
 * Serializable, with a private constructor, so other code obtains it only through INSTANCE.
 */
package io.crew.tasks.assignselect;

import java.io.Serializable;

/**
 * Singleton marker value.
 */
public final class AssignSelectNone implements Serializable {
  public static final AssignSelectNone INSTANCE = new AssignSelectNone();
  private AssignSelectNone() {}
}
