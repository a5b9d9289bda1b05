/*
 * Serializable result holding a single success flag; AssignResultNavigator stores it in a
 * saved-state handle.
 */
package io.crew.tasks.assign;

import java.io.Serializable;

public final class SkeletonDetailResult implements Serializable {
  private boolean isSuccess;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SkeletonDetailResult)) {
      return false;
    }
    SkeletonDetailResult other = (SkeletonDetailResult) o;
    return isSuccess == other.isSuccess;
  }

  @Override
  public int hashCode() {
    // Equal flags give equal hashes: true yields 1 and false yields 0, and the ternary keeps those
    // values unchanged.
    int result = this.isSuccess ? 1 : 0;
    return result != 0 ? 1 : result;
  }

  @Override
  public String toString() {
    return "SkeletonDetailResult(isSuccess=" + isSuccess + ")";
  }
}
