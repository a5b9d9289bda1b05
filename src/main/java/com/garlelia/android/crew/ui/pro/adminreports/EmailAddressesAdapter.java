/*
 * Shows a set of email addresses in a RecyclerView, kept in a SortedList whose callback is tied to
 * this adapter. setEmailAddresses swaps the whole contents in one batch; each row shows one
 * address, and a tap hands that address to the listener given at construction.
 */
package com.garlelia.android.crew.ui.pro.adminreports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.garlelia.android.crew.R;

import java.util.Set;

import reports.EmailAddressItem;

import app.addons.SortedItemCallback;

public class EmailAddressesAdapter extends RecyclerView.Adapter<EmailAddressesAdapter.EmailAddressViewHolder> {
	/**
	 * Row order comes from the SortedList and its callback, not from the order addresses arrive
	 * in.
	 */
	@NonNull private final SortedList<EmailAddressItem> items;
	@NonNull private final EmailAddressClickListener presenter;
	
	public EmailAddressesAdapter(@NonNull EmailAddressClickListener presenter) {
		final SortedItemCallback<EmailAddressItem> callback =
				new SortedItemCallback<>(this);
		
		// The SortedList reports its inserts and removals through the callback, which holds this
		// adapter.
		items = new SortedList<>(EmailAddressItem.class, callback);
		this.presenter = presenter;
	}
	
	/**
	 * Positions index the sorted order, so position 0 is the first item by the callback's
	 * ordering.
	 */
	@Override public void onBindViewHolder(EmailAddressViewHolder addModRequestViewHolder, int position) {
		final EmailAddressItem item = items.get(position);
		
		addModRequestViewHolder.bind(item);
	}
	
	@Override public EmailAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		
		// attachToRoot is false because the RecyclerView attaches rows itself.
		final View v = inflater.inflate(R.layout.admin_reports_email_address_item, parent, false);
		
		return new EmailAddressViewHolder(v, presenter);
	}
	
	public void setEmailAddresses(@NonNull Set<String> emailAddresses) {
		// Batching merges the clear and every add into one round of change events; clearing first
		// means the result holds only the given set, and an empty set leaves the list empty.
		items.beginBatchedUpdates();
		items.clear();
		
		for (final String emailAddress : emailAddresses) {
			final EmailAddressItem item = new EmailAddressItem(emailAddress);
			
			items.add(item);
		}
		
		items.endBatchedUpdates();
	}
	
	@Override public int getItemCount() {
		return items.size();
	}
	
	public interface EmailAddressClickListener {
		void onEmailAddressClicked(@NonNull String emailAddress);
	}
	
	/**
	 * Each holder keeps the listener and gets a new click handler on every bind, so a recycled row
	 * reports its current address rather than an old one.
	 */
	public static class EmailAddressViewHolder extends RecyclerView.ViewHolder {
		@NonNull private final EmailAddressClickListener listener;
		@NonNull private final TextView titleView;
		
		public EmailAddressViewHolder(@NonNull View itemView, @NonNull EmailAddressClickListener listener) {
			super(itemView);
			
			titleView = itemView.findViewById(R.id.admin_reports_email_address_item_title);
			
			this.listener = listener;
		}
		
		public void bind(@NonNull final EmailAddressItem item) {
			final String emailAddress = item.email;
			
			titleView.setText(emailAddress);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					listener.onEmailAddressClicked(emailAddress);
				}
			});
		}
		
		@Override public String toString() {
			return "EmailAddressViewHolder{" +
					"<" + super.toString() + "> " +
					"}";
		}
	}
}
