/*
 * Contract of getValue plus isInitialized; implementers decide when the value is produced.
 */
package app.kotlin;

public interface Lazy<T> {
  T getValue();

  boolean isInitialized();
}
