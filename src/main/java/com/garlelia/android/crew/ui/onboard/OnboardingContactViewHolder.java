/*
 * Holds one contact row of the onboarding invite list and fills it from an
 * OnboardingContactViewItem. Views are looked up once in the constructor and reused on every bind.
 * bind picks the row's name and shows either a generic new-contact icon or an avatar, depending on
 * the item's ContactType. It also sets a subtitle naming where the contact came from, mirrors the
 * added state in the checkbox, and attaches the adapter's click listener only for selectable
 * items.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.onboarding.CrewFontCheckBox;

import app.model.UserHelpersKt;
import app.util3.PhoneNumbers;

import io.crew.extendedui.avatar.AvatarImageView;

public class OnboardingContactViewHolder extends RecyclerView.ViewHolder {
    private final String unknownUserLabel;
    private @NonNull final CrewFontCheckBox        checkBox;
    private @NonNull final TextView                newContactIconView;
    private @NonNull final AvatarImageView         avatarView;
    private @NonNull final TextView                nameView;
    private @NonNull final TextView                subtitleView;

    public OnboardingContactViewHolder(@NonNull final View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.onboarding_invite_by_contacts_item_contact_name);
        subtitleView = itemView.findViewById(R.id.onboarding_invite_by_contacts_item_contact_subtitle);
        checkBox = itemView.findViewById(R.id.onboarding_invite_by_contacts_item_checkbox);
        avatarView = itemView.findViewById(R.id.onboarding_invite_by_contacts_item_avatar_image_view);
        newContactIconView = itemView.findViewById(R.id.onboarding_invite_by_contacts_item_new_contact_icon_text_view);
        // Fallback label read once per holder, used when an item has neither a name nor phone
        // numbers.
        unknownUserLabel = itemView.getContext().getString(R.string.an_unknown_user);
    }

    public void bind(@NonNull final OnboardingContactViewItem item,
                     @NonNull final OnboardingContactsAdapter.ContactClickListener clickListener) {
        String displayName = item.getDisplayName();
        final Context context = itemView.getContext();

        // Name fallback order is display name, then the normalized first phone number, then the
        // unknown-user label. For example, an item built by fromPhoneNumber has a null name but
        // one phone number, so that number is shown.
        if (TextUtils.isEmpty(displayName)) {
            if (item.phoneNumbers == null) {
                displayName = unknownUserLabel;
            } else {
                displayName = PhoneNumbers.normalizeNumber(item.phoneNumbers.first().phoneNumber);
            }
        }

        nameView.setText(displayName);

        final OnboardingContactViewItem.ContactType contactType = item.contactType;

        avatarView.setBackgroundResource(R.drawable.crew_text_tertiary_circle);

        final boolean isAdded = item.addedState == OnboardingContactViewItem.AddedState.ADDED;

        // Every branch sets the visibility of the avatar, the icon and the subtitle, because
        // holders are recycled and would otherwise keep the previous row's state.
        if (contactType == OnboardingContactViewItem.ContactType.NEW_CONTACT_ALREADY_ADDED) {
            avatarView.setVisibility(View.GONE);
            newContactIconView.setVisibility(View.VISIBLE);
            subtitleView.setText(context.getString(R.string.from_your_address_book));
            subtitleView.setVisibility(View.VISIBLE);
        } else if (contactType == OnboardingContactViewItem.ContactType.NEW_CONTACT_NOT_YET_ADDED) {
            avatarView.setVisibility(View.GONE);
            newContactIconView.setVisibility(View.VISIBLE);
            // A new contact not yet added shows the tap-to-add hint only while its state is
            // NOT_ADDED; once ADDED the subtitle is hidden.
            int visibility = isAdded ? View.GONE : View.VISIBLE;

            subtitleView.setText(context.getString(R.string.tap_to_add_to_your_team));
            subtitleView.setVisibility(visibility);
        } else if (contactType == OnboardingContactViewItem.ContactType.CREW_CONTACT) {
            avatarView.setProfile(
                    UserHelpersKt.toSummary(item.user),
                    R.dimen.medium_icon_font_size,
                    R.dimen.large_avatar_text_size);
            avatarView.setVisibility(View.VISIBLE);
            newContactIconView.setVisibility(View.GONE);
            subtitleView.setText(context.getString(R.string.from_crew));
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            newContactIconView.setVisibility(View.GONE);
            subtitleView.setText(context.getString(R.string.from_your_address_book));
            subtitleView.setVisibility(View.VISIBLE);
            final String phoneNumber = item.contactId;

            avatarView.setAvatarImage(phoneNumber, displayName, null, null, R.dimen.large_avatar_text_size);
            avatarView.setVisibility(View.VISIBLE);
        }

        checkBox.setChecked(isAdded);

        // For non-selectable types (NEW_CONTACT_ALREADY_ADDED, EMPTY_CONTACT) the listener is
        // cleared, so a recycled view does not keep a handler from an earlier selectable row.
        if (item.isSelectable()) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View unused) {
                    clickListener.onContactClicked(item);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public String toString() {
        return "AllContactsViewHolder" + "{" + "<" + super.toString() + "> }";
    }
}
