package app.addons;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SortedList;

import java.util.HashMap;
import java.util.Map;

/**
 * Items are indexed by getId and, when valid, by getKey as an alternate key.
 */
public class DualKeySortedList<T extends Identified<T, U>, U>
    extends SortedList<T>
    implements KeyedCollection<T, U> {

  @NonNull private final Map<String, T> itemsById = new HashMap<>();
  @NonNull private final Map<String, T> itemsByAltKey = new HashMap<>();

  public DualKeySortedList(@NonNull Class<T> klass, @NonNull Callback<T> callback) {
    super(klass, callback);
  }

  private void indexItem(@NonNull T item) {
    final String id = item.getId();
    itemsById.put(id, item);
    final String altId = item.getKey();
    // Empty keys and the NO_USER_TO_DISPLAY placeholder are not indexed, so many items may carry
    // them.
    if (!isValidKey(altId)) {
      return;
    }
    // A later item with the same alternate key overwrites the earlier entry.
    itemsByAltKey.put(altId, item);
  }

  /**
   * Removes the item's entries from the id map and, when valid, the alternate-key map.
   */
  @Nullable
  private T unindexItem(@NonNull T item) {
    final String id = item.getId();
    final T removed = itemsById.remove(id);

    final String altId = item.getKey();
    if (isValidKey(altId)) {
      itemsByAltKey.remove(altId);
    }

    return removed;
  }

  @Override
  public void clear() {
    itemsById.clear();
    itemsByAltKey.clear();
    super.clear();
  }

  @Override
  public int add(@Nullable T item) {
    if (item == null) {
      return -1;
    }
    final String id = item.getId();
    // Identity for replacement is getId; one stored item per id.
    final T existingItem = itemsById.get(id);
    if (existingItem == null) {
      indexItem(item);
      return super.add(item);
    }
    final int index = indexOf(existingItem);
    // The same instance is already stored, so its index is returned with no change events.
    if (existingItem == item) {
      return index;
    }

    unindexItem(existingItem);
    indexItem(item);

    if (index == INVALID_POSITION) {
      return super.add(item);
    }
    // The item may move after the update, so its index is queried again.
    super.updateItemAt(index, item);
    return indexOf(item);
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
  @Nullable public T findById(@NonNull String id) {
    if (!isValidKey(id)) {
      return null;
    }
    // Searches the alternate-key map, keyed on getKey, not on getId.
    return itemsByAltKey.get(id);
  }

  @Override
  @Nullable
  public T findByKey(@NonNull String key) {
    // Searches the map keyed on getId.
    return itemsById.get(key);
  }

  @Override
  public boolean removeItemWithSameId(@NonNull T item) {
    // Removes the stored item with the same getId; returns false when none is indexed.
    T existingItem = unindexItem(item);
    if (existingItem == null) {
      return false;
    }
    return super.remove(existingItem);
  }

  @Override
  public boolean remove(@NonNull T item) {
    return removeItemWithSameId(item);
  }

  @Override
  @NonNull
  public T removeItemAt(int index) {
    // Unindexes before removal, while index still points at this item.
    unindexItem(super.get(index));
    return super.removeItemAt(index);
  }

  @Override
  public void updateItemAt(int index, @NonNull T el) {
    final T existing = super.get(index);
    if (existing == el) {
      return;
    }
    unindexItem(existing);
    indexItem(el);
    super.updateItemAt(index, el);
  }

  private boolean isValidKey(@Nullable String id) {
    return !TextUtils.isEmpty(id) && !TextUtils.equals(id, "NO_USER_TO_DISPLAY");
  }
}
