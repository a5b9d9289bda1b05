/*
 * An adapter for the chips of selected recipients. Tapping a chip reports its removal to an
 * OnChipClickListener. Items come from a SelsaTorListPresenter set after construction. The
 * sorted-list callback returned by getCallback orders and diffs the items, and it sends change
 * notifications to this adapter, since it is built with this adapter.
 */
package com.garlelia.android.crew.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;

import java.util.Set;

import selsator.SelsaTorListPresenter;

import app.org.Contact;

public class ChipAdapter extends RecyclerView.Adapter<SelectedRecipientViewHolder> {
    @NonNull
    private final OnChipClickListener listener;

    private SelsaTorListPresenter presenter;

    /**
     * Items are ordered by selection order. Two items count as having changed contents whenever
     * their selection orders differ, even if hasSameContents would match, so a chip whose position
     * changed is reported as changed too.
     */
    @NonNull
    private final SortedListAdapterCallback<SelsaTorViewItem> callback = new SortedListAdapterCallback<SelsaTorViewItem>(this) {
        @Override
        public int compare(final @NonNull SelsaTorViewItem a, final @NonNull SelsaTorViewItem b) {
            return a.compareSelectionOrder(b);
        }

        @Override
        public boolean areItemsTheSame(final @NonNull SelsaTorViewItem a, final @NonNull SelsaTorViewItem b) {
            return a.isSameItem(b);
        }

        @Override
        public boolean areContentsTheSame(final @NonNull SelsaTorViewItem lhs, final @NonNull SelsaTorViewItem rhs) {
            if (lhs.getSelectionOrder() != rhs.getSelectionOrder()) {
                return false;
            }
            return lhs.hasSameContents(rhs);
        }
    };

    public ChipAdapter(final @NonNull OnChipClickListener listener) {
        this.listener = listener;
    }

    /**
     * Like onBindViewHolder, this reads presenter without a check. RecyclerView asks for no
     * positions while getItemCount returns 0, which it does when there is no presenter.
     */
    @Override
    public long getItemId(final int position) {
        SelsaTorViewItem item = presenter.getSelectedItem(position);
        return item.getItemId();
    }

    @Override
    public void onBindViewHolder(final @NonNull SelectedRecipientViewHolder holder, final int position) {
        holder.bind(presenter.getSelectedItem(position), listener);
    }

    @Override
    public @NonNull
    SelectedRecipientViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new SelectedRecipientViewHolder(view);
    }

    /**
     * The argument order is deselected ids, selected ids, then contacts. This swaps the first two
     * compared with CreateGroupAdapter.filterMembers, and it matches the order selectInvitees
     * takes.
     */
    public void applyFilters(final @NonNull Set<String> deselectedIds, final @NonNull Set<String> selectedIds, final @NonNull Set<Contact> selectedContacts) {
        // No presenter until setPresenter has been called.
        if (presenter == null) {
            return;
        }
        presenter.selectInvitees(deselectedIds, selectedIds, selectedContacts);
    }

    @NonNull
    SortedListAdapterCallback<SelsaTorViewItem> getCallback() {
        return callback;
    }

    @Override
    public int getItemCount() {
        return presenter != null ? presenter.getSelectedSize() : 0;
    }

    /**
     * The chip layout id doubles as the view type that onCreateViewHolder inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.chip_entry;
    }

    public void setPresenter(@NonNull SelsaTorListPresenter presenter) {
        this.presenter = presenter;
    }
}
