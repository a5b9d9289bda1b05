/*
 * An adapter over a list of address suggestions. Each row shows one suggestion's full text, split
 * into a first line and the rest. The list passed in is held by reference, so later changes to it
 * appear only after the owner notifies the adapter. Each item's position doubles as its id.
 */
package com.garlelia.android.crew.ui.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.R;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.List;

import places.AddressSuggestion;
import logging.Logger;
import logging.LoggerProvider;

public class LocationAdapter extends BaseAdapter {
    @NonNull
    private final List<AddressSuggestion> addresses;
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    @Nullable
    private final PlacesClient placesClient;

    LocationAdapter(final @NonNull List<AddressSuggestion> addrs, final @Nullable PlacesClient client) {
        addresses = addrs;
        placesClient = client;

    }

    /**
     * When convertView is recycled, the adapter reuses the ViewHolder stored as that row's tag. It
     * inflates and tags a new row only when there is none to reuse.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new LocationAdapter.ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item, parent,
                    false);
            holder.address1View = convertView.findViewById(R.id.address_item_name);
            holder.address2View = convertView.findViewById(R.id.address_item_description);
            convertView.setTag(holder);
        } else {
            holder = (LocationAdapter.ViewHolder) convertView.getTag();
        }
        AddressSuggestion addressItem = (AddressSuggestion) getItem(position);
        // A null fullText becomes an empty string, which takes the no-comma branch below and
        // leaves both lines blank.
        String address = "";
        if (addressItem.fullText != null) {
            address = addressItem.fullText.toString();
        }
        // The text is split at the first comma only. For example, "12 Main St, Springfield, IL"
        // shows "12 Main St" above "Springfield, IL", each trimmed. Without a comma, the whole
        // text goes on the first line and the second line is cleared, which a recycled row needs.
        if (address.contains(",")) {
            String address1 = address.substring(0, address.indexOf(","));
            String address2 = address.substring(address.indexOf(",") + 1);
            holder.address1View.setText(address1.trim());
            holder.address2View.setText(address2.trim());
        } else {
            holder.address1View.setText(address);
            holder.address2View.setText("");

        }
        return convertView;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(final int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    static class ViewHolder {
        TextView address1View;
        TextView address2View;

        @Override
        public String toString() {
            return "LocationAdapter.ViewHolder{" +
                    "address1=" + address1View +
                    ", address2=" + address2View +
                    '}';
        }
    }
}
