/*
 * A single-method callback handed a CrewScope; it works as a lambda target.
 */
package app.config2;

import app.scope.CrewScope;

/**
 * Callback.
 */
public interface Callback {
  void onResult(CrewScope crewScope);
}
