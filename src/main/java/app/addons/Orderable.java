/*
 * Describes a comparable item that can also be checked for same identity and same contents.
 */
package app.addons;

public interface Orderable<T> extends Comparable<T> {
  boolean isSameItem(T t);

  boolean hasSameContents(T t);
}
