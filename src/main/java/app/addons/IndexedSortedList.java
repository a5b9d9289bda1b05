/*
 * Keeps a SortedList in step with a map from getKey to the set of items under that key. This lets
 * add find an equal item and replace it in place instead of inserting a duplicate. add, remove,
 * removeItemAt and updateItemAt adjust the map before calling SortedList. addAll wraps its adds in
 * one batch, so adapter notifications are merged.
 */
package app.addons;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SortedList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Items are grouped by getKey, so several items may share a key and are told apart by ObjectUtils.equals.
 */
public class IndexedSortedList<T extends SortableItem<T>> extends SortedList<T> {
  @NonNull private final Map<String, Set<T>> itemsByKey = new HashMap<>();

  public IndexedSortedList(@NonNull Class<T> klass, @NonNull Callback<T> callback) {
    super(klass, callback);
  }

  private void indexItem(@NonNull T item) {
    String key = item.getKey();
    Set<T> entries = itemsByKey.get(key);
    if (entries == null) {
      entries = new HashSet<>();
      itemsByKey.put(key, entries);
    } else if (!entries.isEmpty()) {
      // An equal entry is dropped first because HashSet.add keeps the old object when an equal one
      // is already present.
      entries.remove(item);
    }

    entries.add(item);
  }

  @Nullable private T unindexItem(@NonNull T item) {
    T match = null;
    String key = item.getKey();
    Set<T> entries = itemsByKey.get(key);
    if (entries != null && !entries.isEmpty()) {
      for (T entry : entries) {
        // Matching uses equals rather than identity, so a fresh copy of a stored item finds it.
        if (ObjectUtils.equals(item, entry)) {
          match = entry;
          break;
        }
      }
      if (match != null) {
        entries.remove(match);
      }
    }

    return match;
  }

  @Override
  public int add(@Nullable T item) {
    if (item == null) {
      return -1;
    }
    String key = item.getKey();

    Set<T> entries = itemsByKey.get(key);
    // With no items under this key, the item cannot duplicate anything and is inserted directly.
    if (entries == null || entries.isEmpty()) {
      indexItem(item);
      return super.add(item);
    }

    T existingItem = null;
    for (T entry : entries) {
      if (ObjectUtils.equals(item, entry)) {
        existingItem = entry;
        break;
      }
    }
    if (existingItem == null) {
      indexItem(item);
      return super.add(item);
    }

    int index = indexOf(existingItem);
    // When the same instance is already stored, nothing changes and its current position is
    // returned.
    if (existingItem == item) {
      return index;
    }
    unindexItem(existingItem);
    indexItem(item);

    // If the stored match is not found by indexOf, the replacement is inserted instead of updated
    // in place.
    if (index == INVALID_POSITION) {
      return super.add(item);
    }
    super.updateItemAt(index, item);
    return indexOf(item);
  }

  @Override
  public void clear() {
    itemsByKey.clear();
    super.clear();
  }

  @Override
  public boolean remove(@NonNull T item) {
    // Removal goes through the map, so an item never indexed returns false without touching the
    // list.
    T match = unindexItem(item);
    if (match == null) {
      return false;
    }

    return super.remove(match);
  }

  @Override
  public void addAll(@NonNull T[] items, boolean mayModifyInput) {
    if (items.length == 0) {
      return;
    }
    beginBatchedUpdates();

    for (T item : items) {
      add(item);
    }
    endBatchedUpdates();
  }

  @Override
  public T removeItemAt(int index) {
    // get throws for an out-of-range index before the map is touched.
    T existing = get(index);
    unindexItem(existing);
    super.removeItemAt(index);
    return existing;
  }

  @Override
  public void updateItemAt(int index, @NonNull T el) {
    T existing = get(index);
    if (existing == el) {
      return;
    }
    unindexItem(existing);
    indexItem(el);
    super.updateItemAt(index, el);
  }
}
