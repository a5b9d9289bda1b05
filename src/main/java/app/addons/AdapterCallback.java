/*
 * Bridges a SortedList to a RecyclerView adapter. Ordering and identity checks are handed to
 * TimeOffViewItem, and each structural change the list reports is passed on as the matching
 * adapter notification, so the view redraws only the affected rows.
 */
package app.addons;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import app.timeoff.TimeOffViewHolder;
import app.timeoff.TimeOffViewItem;

public final class AdapterCallback extends SortedList.Callback<TimeOffViewItem> {
  private final RecyclerView.Adapter<TimeOffViewHolder> adapter;

  public AdapterCallback(RecyclerView.Adapter<TimeOffViewHolder> adapter) {
    this.adapter = adapter;
  }

  @Override
  public int compare(TimeOffViewItem o1, TimeOffViewItem o2) {
    // A null first item compares as equal to anything, so nulls are not pushed to either end of
    // the list.
    return o1 != null ? o1.compareOrder(o2) : 0;
  }

  @Override
  public boolean areContentsTheSame(TimeOffViewItem oldItem, TimeOffViewItem newItem) {
    // areContentsSame is called on oldItem with both items as arguments; a null oldItem always
    // counts as changed.
    return oldItem != null && oldItem.areContentsSame(oldItem, newItem);
  }

  @Override
  public boolean areItemsTheSame(TimeOffViewItem item1, TimeOffViewItem item2) {
    return item1 != null && item1.areItemsSame(item2);
  }

  @Override
  public void onInserted(int position, int count) {
    // With a null adapter, every callback here does nothing.
    if (adapter != null) {
      adapter.notifyItemRangeInserted(position, count);
    }
  }

  @Override
  public void onRemoved(int position, int count) {
    if (adapter != null) {
      adapter.notifyItemRangeRemoved(position, count);
    }
  }

  @Override
  public void onMoved(int fromPosition, int toPosition) {
    if (adapter != null) {
      adapter.notifyItemMoved(fromPosition, toPosition);
    }
  }

  @Override
  public void onChanged(int position, int count) {
    if (adapter != null) {
      adapter.notifyItemRangeChanged(position, count);
    }
  }

  @Override
  public void onChanged(int position, int count, Object payload) {
    if (adapter != null) {
      adapter.notifyItemRangeChanged(position, count, payload);
    }
  }
}
