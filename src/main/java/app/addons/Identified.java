package app.addons;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * A sortable item with a stable id of its own (getId) beside its key, so keyed lists can index it
 * both ways. withNewData returns an item carrying the given data, or this when nothing changes.
 */
public interface Identified<T extends Identified<T, U>, U> extends SortableItem<T> {
  @NonNull String getId();

  @CheckResult T withNewData(@NonNull U newData);
}
