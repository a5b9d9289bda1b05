/*
 * Sticky header of the onboarding contacts list; bind shows the header symbol of the given item,
 * which is a letter, "#" or the new-contacts label.
 */
package com.garlelia.android.crew.ui.onboard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class OnboardingHeaderViewHolder extends RecyclerView.ViewHolder {
    private @NonNull final TextView headerTextView;

    public void bind(@NonNull final OnboardingContactViewItem item) {
        final String nameToUse = item.headerSymbol;
        headerTextView.setText(nameToUse);
    }

    public OnboardingHeaderViewHolder(@NonNull final View itemView) {
        super(itemView);
        headerTextView = itemView.findViewById(R.id.onboarding_invite_by_contacts_item_header_text_view);
    }

    @Override
    public String toString() {
        return "ContactsHeaderViewHolder" + "{" + "<" + super.toString() + "> }";
    }
}
