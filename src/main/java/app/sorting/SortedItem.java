package app.sorting;

/**
 * Item of a sorted list that can be ordered and checked for being the same item
 * and for having the same content.
 */
public interface SortedItem<T> {
    boolean isSameItem(T other);
    int compareTo(T other);
    boolean isSameContent(T oldItem, T newItem);
}
