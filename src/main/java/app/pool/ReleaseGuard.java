package app.pool;

import androidx.annotation.NonNull;

/**
 * Guard object used by a pool, or pool collection, to verify that object was properly released.
 */
public abstract class ReleaseGuard {

  /**
   * The private constructor limits subclasses to nested classes, so create() is the only way to
   * obtain a guard.
   */
  private ReleaseGuard() {
  }

  @NonNull
  public static ReleaseGuard create() {
    return new ActiveGuard();
  }

  /** Verifies that the guarded object has not been released. */
  public abstract void checkNotReleased();

  /** Marks or un-marks the guarded object as released. */
  abstract void setReleased(boolean released);

  private static class ActiveGuard extends ReleaseGuard {

    /**
     * Volatile, so a release on one thread is seen by checkNotReleased on another.
     */
    private volatile boolean released;

    ActiveGuard() {
    }

    @Override
    public void setReleased(boolean released) {
      this.released = released;
    }

    @Override
    public void checkNotReleased() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
