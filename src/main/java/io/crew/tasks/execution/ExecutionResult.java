/*
 * Serializable outcome holding a single success flag. Equality and hashing depend on that flag
 * alone, so a true result hashes to 1 and a false one to 0.
 */
package io.crew.tasks.execution;

import java.io.Serializable;

public final class ExecutionResult implements Serializable {
  private boolean success;

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (other instanceof ExecutionResult) {
        ExecutionResult result = (ExecutionResult)other;
        if (this.success == result.success) {
          return true;
        }
      }

      return false;
    }
  }

  public int hashCode() {
    return this.success ? 1 : 0;
  }

  public String toString() {
    return "ExecutionResult(isSuccess=" + this.success + ')';
  }
}
