/*
 * Contract for a list of sortable items supporting batched updates, positional access and lookup
 * by id.
 */
package app.addons;

public interface ItemList<T extends SortableItem<T>> {
    void beginBatchedUpdates();
    void endBatchedUpdates();
    boolean removeItemWithSameId(T item);
    int size();
    T get(int position);
    void clear();
    int indexOf(T item);
    T findById(String id);
}
