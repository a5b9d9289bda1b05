/*
 * Holds one compile-time int constant naming an array entry, inlined into callers.
 */
package app.resources2;

public final class ArrayIds {
  public static final int repeat_time_intervals = 2130903051;
}
