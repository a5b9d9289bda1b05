/*
 * Serializable value object carrying only whether a detail action succeeded.
 */
package io.crew.skeleton.detail;

import java.io.Serializable;

public final class SkeletonDetailResult implements Serializable {

  private final boolean isSuccess;

  public SkeletonDetailResult(boolean isSuccess) {
    this.isSuccess = isSuccess;
  }

  public final boolean getIsSuccess() {
    return isSuccess;
  }

  public boolean equals(Object o) {
    // The instanceof test also returns false for null, before the identity shortcut.
    if (!( o instanceof SkeletonDetailResult ))
      return false;
    else if (this == o)
      return true;
    else {
      SkeletonDetailResult other = ( SkeletonDetailResult ) o;

      if (isSuccess != other.isSuccess)
        return false;
      return true;
    }
  }

  public int hashCode() {
    // This yields 1 for true and 0 for false. For example, true sets hash to 1, and the check
    // returns 1.
    int hash = this.isSuccess ? 1 : 0;
    return hash != 0 ? 1 : hash;
  }

  public String toString() {
    return "SkeletonDetailResult(isSuccess=" + this.isSuccess + ')';
  }
}
