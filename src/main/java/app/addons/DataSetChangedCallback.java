/*
 * Connects a SortedList to an adapter listener: ordering, identity and content checks are handed
 * to the items' own Orderable methods. Every insert, remove, move or change calls
 * notifyDataSetChanged, so the positions and counts SortedList reports are dropped and the whole
 * list rebinds.
 */
package app.addons;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SortedList;

import app.base.AdapterDataListener;

/**
 * Adapter for RecyclerView Adapters that rely on SortedList data
 */
public class DataSetChangedCallback<T extends Orderable<T>> extends SortedList.Callback<T> {
    @NonNull
    private final AdapterDataListener adapter;

    public DataSetChangedCallback(@NonNull AdapterDataListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        return oldItem.hasSameContents(newItem);
    }

    @Override
    public boolean areItemsTheSame(@NonNull T item1, @NonNull T item2) {
        return item1.isSameItem(item2);
    }

    @Override
    public int compare(@NonNull T o1, @NonNull T o2) {
        // SortedList keeps items in the order of compareTo, so its ranking decides display order.
        return o1.compareTo(o2);
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyDataSetChanged();
    }
}
