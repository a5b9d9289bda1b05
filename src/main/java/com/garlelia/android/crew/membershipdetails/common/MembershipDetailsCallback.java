package com.garlelia.android.crew.membershipdetails.common;

import androidx.recyclerview.widget.SortedListAdapterCallback;

/**
 * Orders the membership details rows by the items' own rules (section first, then name) and
 * reports every change of the sorted list to the adapter.
 */
public class MembershipDetailsCallback extends SortedListAdapterCallback<MembershipDetailsViewItem> {

    public MembershipDetailsCallback(MembershipDetailsAdapter adapter) {
        super(adapter);
    }

    @Override
    public int compare(MembershipDetailsViewItem o1, MembershipDetailsViewItem o2) {
        return o1.compareItems(o2);
    }

    /**
     * The rows are data classes, so equal rows show the same content.
     */
    @Override
    public boolean areContentsTheSame(MembershipDetailsViewItem oldItem, MembershipDetailsViewItem newItem) {
        return oldItem.equals(newItem);
    }

    /**
     * The same row is the same member, group or organization, or the same single row of a section.
     */
    @Override
    public boolean areItemsTheSame(MembershipDetailsViewItem item1, MembershipDetailsViewItem item2) {
        return item1.isSameType(item2);
    }
}
