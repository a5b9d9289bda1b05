/*
 * Connects SortableItem types to RecyclerView's SortedList: each callback forwards to
 * hasSameContent, isSameItem or compareItems, and SortedListAdapterCallback relays list changes to
 * the adapter passed in. Nulls are handled as in SortableItem's static helpers: they match each
 * other and sort last.
 */
package app.awards2;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

public class SortedItemCallback<T extends SortableItem<T>> extends SortedListAdapterCallback<T> {

    public SortedItemCallback(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public boolean areContentsTheSame(@Nullable T oldItem, @Nullable T newItem) {
        boolean thisIsValid = oldItem != null;
        boolean thatIsValid = newItem != null;
        if (thisIsValid && thatIsValid) {
            return oldItem.hasSameContent(newItem);
        } else {
            return thisIsValid == thatIsValid;
        }
    }

    @Override
    public boolean areItemsTheSame(@Nullable T item1, @Nullable T item2) {
        boolean thisIsValid = item1 != null;
        boolean thatIsValid = item2 != null;
        if (thisIsValid && thatIsValid) {
            return item1.isSameItem(item2);
        } else {
            return thisIsValid == thatIsValid;
        }
    }

    /**
     * SortedList places items by this result, so compareItems must give a consistent order; a
     * non-null item always sorts before a null one.
     */
    @Override
    public int compare(@Nullable T item1, @Nullable T item2) {
        boolean thisIsValid = item1 != null;
        boolean thatIsValid = item2 != null;
        if (thisIsValid && thatIsValid) {
            return item1.compareItems(item2);
        } else if (thisIsValid == thatIsValid) {
            return 0;
        } else if (thisIsValid) {
            return -1;
        } else {
            return 1;
        }
    }

}
