/*
 * Forwards SortedList change events to a RecyclerView adapter as range notifications and hands
 * identity, content and order checks to the items themselves. With a null adapter, every change
 * event is a no-op.
 */
package app.sorting;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

public final class AdapterCallback<T extends SortedItem<T>> extends SortedList.Callback<T> {
    private final RecyclerView.Adapter<?> adapter;

    public AdapterCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
        // A null old item counts as changed content; the old item is passed both as the receiver
        // and as the first argument.
        return oldItem != null && oldItem.isSameContent(oldItem, newItem);
    }

    @Override
    public boolean areItemsTheSame(T item1, T item2) {
        // A null first item is never the same item.
        return item1 != null ? item1.isSameItem(item2) : false;
    }

    @Override
    public int compare(T t1, T t2) {
        // A null first item compares as equal to any other item.
        return t1 != null ? t1.compareTo(t2) : 0;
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

    @Override
    public void onInserted(int position, int count) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(position, count);
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (adapter != null) {
            adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(position, count);
        }
    }
}
