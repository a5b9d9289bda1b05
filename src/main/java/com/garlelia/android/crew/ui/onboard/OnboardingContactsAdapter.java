/*
 * Feeds the onboarding contacts RecyclerView with rows and sticky headers drawn from an
 * InviteByContactsModel. The constructor builds two sorted lists, one notifying this adapter and
 * one notifying the search adapter. It hands both lists and the event bus to the model, which then
 * serves every position lookup for rows, headers and ids. subscribe attaches the click listener to
 * the model and starts it listening, and clearContacts stops it. The remaining public methods
 * forward selection, search, group loading and edits to the model.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

import app.org.Contact;
import app.events3.EventBusHolder;
import app.events4.EventBus;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import app.addons.DualKeySortedList;
import app.addons.SortedItemCallback;

public class OnboardingContactsAdapter extends
        RecyclerView.Adapter<OnboardingContactViewHolder>
        implements StickyRecyclerHeadersAdapter<OnboardingHeaderViewHolder> {

    @NonNull
    private final InviteByContactsModel contactsManager;
    @NonNull
    private final ContactClickListener clickListener;

    /**
     * Extends the model's listener, so one object receives both row taps and model callbacks.
     */
    public interface ContactClickListener extends InviteByContactsModel.ContactsListener {
        void onContactClicked(@NonNull OnboardingContactViewItem item);
    }

    public OnboardingContactsAdapter(@NonNull final Context context,
                                     @NonNull final LoaderManager loaderManager,
                                     @NonNull final ContactClickListener listener,
                                     @NonNull final OnboardingContactsSearchAdapter headerAdapter,
                                     @NonNull final ShowContactTypes showContactTypes
                                     ) {
        clickListener = listener;
        // Each SortedItemCallback relays list changes to its own adapter, so changes to the first
        // list reach this adapter and changes to the second reach the search adapter.
        SortedItemCallback mainListCallback = new SortedItemCallback<>(this);
        SortedItemCallback listCallback = new SortedItemCallback<>(headerAdapter);
        final DualKeySortedList<OnboardingContactViewItem, Object> mItemList = new DualKeySortedList<>(
                OnboardingContactViewItem.class, mainListCallback);
        final DualKeySortedList<OnboardingContactViewItem, Object> mListWrapper = new DualKeySortedList<>(
                OnboardingContactViewItem.class, listCallback);
        EventBus bus = EventBusHolder.getBus();
        contactsManager = new InviteByContactsModel(
                context,
                loaderManager,
                mItemList,
                mListWrapper,
                bus,
                showContactTypes);
        // The search adapter reads from the same model, so both views draw on one data set.
        headerAdapter.setDataSource(contactsManager);
    }

    @Override
    public long getHeaderId(final int position) {
        // The header id is the hash of the item's header symbol, so adjacent rows with the same
        // symbol share one sticky header.
        return contactsManager.getContactItem(position).headerSymbol.hashCode();
    }

    @Override
    public long getItemId(final int position) {
        // Stable ids come from getStableId: the user's hash for Crew users, otherwise the
        // contactId hash.
        return contactsManager.getContactItem(position).getStableId();
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull final OnboardingHeaderViewHolder holder,
                                     final int position) {
        holder.bind(contactsManager.getContactItem(position));
    }

    @Override
    @NonNull
    public OnboardingHeaderViewHolder onCreateHeaderViewHolder(@NonNull final ViewGroup parent) {
        final View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.onboarding_invite_by_contacts_item_header, parent, false);

        return new OnboardingHeaderViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final OnboardingContactViewHolder holder,
                                 final int position) {
        holder.bind(contactsManager.getContactItem(position), clickListener);
    }

    @Override
    @NonNull
    public OnboardingContactViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                          final int viewType) {
        final View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.onboarding_invite_by_contacts_item, parent, false);

        return new OnboardingContactViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return contactsManager.getContactCount();
    }

    public void setFilterText(@Nullable final String filterText) {
        contactsManager.setSearchQuery(filterText);
    }

    /**
     * The listener is set before listening starts, so callbacks sent once the model is listening
     * can reach it.
     */
    public void subscribe() {
        contactsManager.setListener(clickListener);
        contactsManager.startListening();
    }

    public void setSearchText(@NonNull final String uniqueKey) {
        contactsManager.selectContact(uniqueKey);
    }

    public void setSortKey(@NonNull final String uniqueKey) {
        contactsManager.deselectContact(uniqueKey);
    }

    public void setGroupKey(@NonNull final String groupId) {
        contactsManager.loadData(groupId);
    }

    public void addContact(@NonNull final Contact contact, @NonNull final OnboardingContactViewItem.ContactType contactType) {
        contactsManager.addContact(contact, contactType);
    }

    public void updateContactName(@NonNull final String uniqueKey, @NonNull final String newName) {
        contactsManager.updateContactDetail(uniqueKey, newName);
    }

    /**
     * Only stops the model's listening; this method itself removes no rows.
     */
    public void clearContacts() {
        contactsManager.stopListening();
    }
}
