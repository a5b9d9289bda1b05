/*
 * Adds lookup of a stored item by string key to an ItemList.
 */
package app.addons;

public interface KeyedCollection<T extends Identified<T,U>, U> extends ItemList<T> {
  T findByKey(String key);
}
