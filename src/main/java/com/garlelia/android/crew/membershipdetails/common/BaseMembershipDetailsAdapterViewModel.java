/*
 * Keeps membership detail rows in a SortedList whose callback wraps the given adapter, so changes
 * subclasses make through getItems reach that adapter. The adapter reads rows back through
 * getItem, getItemCount and getItemViewType. setLifecycleOwner moves this object's lifecycle
 * observer registration from the old owner to the new one, then calls the subclass hook.
 */
package com.garlelia.android.crew.membershipdetails.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.SortedList;

public abstract class BaseMembershipDetailsAdapterViewModel extends ViewModel implements LifecycleObserver {

    private final SortedList<MembershipDetailsViewItem> items;
    private LifecycleOwner lifecycleOwner;

    public BaseMembershipDetailsAdapterViewModel(MembershipDetailsAdapter adapter) {
        items = new SortedList<>(MembershipDetailsViewItem.class, new MembershipDetailsCallback(adapter));
    }

    public MembershipDetailsViewItem getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    protected final SortedList<MembershipDetailsViewItem> getItems() {
        return items;
    }

    /**
     * The view type is the ordinal of the item's type, so reordering that enum changes the view
     * type numbers.
     */
    public int getItemViewType(int position) {
        return getItem(position).getType().ordinal();
    }

    /**
     * Empty hook, called after registration changes, including when the new owner is null.
     */
    public void onLifecycleOwnerChanged(LifecycleOwner _lifecycleOwner) {
    }

    public void setLifecycleOwner(LifecycleOwner newValue) {
        // Detaching from the old lifecycle first keeps this object from observing two lifecycles
        // at once; passing null only detaches.
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
        lifecycleOwner = newValue;
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
        onLifecycleOwnerChanged(lifecycleOwner);
    }
}
