/*
 * Feeds contact search results into a RecyclerView. Row count, row contents and stable ids all
 * come from the InviteByContactsModel's search accessors, and each row is bound with the shared
 * click listener. setDataSource must be called before the RecyclerView asks for the count or binds
 * rows, because every callback reads the model directly.
 */
package com.garlelia.android.crew.ui.onboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class OnboardingContactsSearchAdapter extends RecyclerView.Adapter<OnboardingContactViewHolder> {

    @NonNull
    private final OnboardingContactsAdapter.ContactClickListener listener;
    /**
     * Swapping the model here does not notify the adapter, so the caller must trigger any redraw.
     */
    private InviteByContactsModel dataSource;

    public OnboardingContactsSearchAdapter(@NonNull OnboardingContactsAdapter.ContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull OnboardingContactViewHolder holder, int position) {
        holder.bind(dataSource.getSearchItem(position), listener);
    }

    @Override
    public long getItemId(int position) {
        // Returns the id the contact item itself reports, so a row keeps its identity when search
        // results are reordered.
        return dataSource.getSearchItem(position).getStableId();
    }

    @NonNull
    @Override
    public OnboardingContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.onboarding_invite_by_contacts_item, parent, false);
        return new OnboardingContactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataSource.getSearchCount();
    }

    public void setDataSource(@NonNull InviteByContactsModel dataSource) {
        this.dataSource = dataSource;
    }
}
