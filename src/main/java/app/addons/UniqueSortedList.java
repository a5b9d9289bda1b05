/*
 * Keeps a SortedList in step with a map from getLabel to item. Adding an item whose label is
 * already stored replaces the stored item in place, leaving one item per label. A second map, from
 * getDescription to label, is filled when an item has a non-empty description. addAll batches its
 * adds into one set of adapter notifications.
 */
package app.addons;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.SortedList;

import java.util.HashMap;
import java.util.Map;

/** List keyed on a unique ID */
public class UniqueSortedList<T extends Labeled<T>> extends SortedList<T> {
  @NonNull private final Map<String, T> itemsById = new HashMap<>();
  @NonNull private final Map<String, String> itemsByAltKey = new HashMap<>();

  public UniqueSortedList(@NonNull Class<T> klass, @NonNull Callback<T> callback) {
    super(klass, callback);
  }

  private void indexItem(@NonNull T item) {
    String id = item.getLabel();
    itemsById.put(id, item);
    String altId = item.getDescription();
    if (TextUtils.isEmpty(altId)) {
      return;
    }
    // This map stores the label, not the item, under the description.
    itemsByAltKey.put(altId, id);
  }

  /**
   * Removes the entry stored under the item's id and returns it.
   */
  @Nullable
  private T unindexItem(@NonNull T item) {
    String id = item.getLabel();
    T existing = itemsById.remove(id);

    return existing;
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
    String id = item.getLabel();
    // Items with equal labels count as the same entry, whatever their other fields.
    T existingItem = itemsById.get(id);
    if (existingItem == null) {
      indexItem(item);
      return super.add(item);
    }
    int index = indexOf(existingItem);
    // When the same instance is already stored, nothing is updated and its current position is
    // returned.
    if (existingItem == item) {
      return index;
    }

    unindexItem(existingItem);
    indexItem(item);

    // If indexOf does not find the stored item, the replacement is inserted instead of updated.
    if (index == INVALID_POSITION) {
      return super.add(item);
    }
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
  public boolean remove(@NonNull T item) {
    // Matching is by label, so a different object with the same label removes the stored one. The
    // method returns false when the label is not indexed.
    T existingItem = unindexItem(item);
    if (existingItem == null) {
      return false;
    }
    return super.remove(existingItem);
  }

  @Override
  public T removeItemAt(int index) {
    T item = super.removeItemAt(index);
    if (item != null) {
      unindexItem(item);
    }
    return item;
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

  @Override
  @NonNull
  public String toString() {
    // Reports the id-map size beside the list size, so the two can be compared.
    return "1To1AddOnVwItmSrtdLst{"
        + "mAddOnIdMap size="
        + itemsById.size()
        + "; data size= "
        + size()
        + "}";
  }
}
