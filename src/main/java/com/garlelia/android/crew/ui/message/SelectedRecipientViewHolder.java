/*
 * A row holder for one selected-recipient chip, with a name label and a cancel icon. bind fills
 * the row from a SelsaTorViewItem. It also makes a tap anywhere on the row report that item's
 * removal to the OnChipClickListener.
 */
package com.garlelia.android.crew.ui.message;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.avatar.ColorResolver;
import app.model.User;
import app.model.UserHelpersKt;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;

public class SelectedRecipientViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    private final TextView nameText;
    @NonNull
    private final ImageView cancelImage;

    /**
     * The layout must contain chipEntryNameText and cancelImageView. Both lookups are stored
     * without null checks, and the inspection suppressions silence the warnings about that.
     */
    SelectedRecipientViewHolder(final @NonNull View view) {
        super(view);
        //noinspection ConstantConditions
        nameText = view.findViewById(R.id.chipEntryNameText);
        //noinspection ConstantConditions
        cancelImage = view.findViewById(R.id.cancelImageView);
    }

    public void bind(final @NonNull SelsaTorViewItem viewItem,
                     final @NonNull OnChipClickListener listener) {
        // The listener is set again on every bind because the lambda captures this item; without
        // that, a recycled holder would report its previous item.
        itemView.setOnClickListener((v) -> notifyCancel(listener, viewItem, v));
        // The cancel icon is reset on every bind, so a recycled row always shows it.
        cancelImage.setImageResource(R.drawable.cancel);
        @Nullable String displayName = viewItem.getDisplayName();
        // A non-null User supplies the label through getTitleOrEmpty. Otherwise the item's display
        // name is used, and it may be null.
        User contact = viewItem.getValue();
        final String text;
        if (contact != null) {
            text = UserHelpersKt.getTitleOrEmpty(contact);
        } else {
            text = displayName;
        }
        nameText.setText(text);
        if (viewItem.isInvitationPending()) {
            final User member = viewItem.getValue();
            Context context = itemView.getContext();
            Drawable avatarDrawable = ContextCompat.getDrawable(context, R.drawable.crew_text_tertiary_circle);
            if (member != null) {
                int colorId = ColorResolver.resolveColor(UserHelpersKt.getAccountKey(member), R.color.crew_gray_4,
                        context);
                if (avatarDrawable != null) {
                    avatarDrawable.setColorFilter(colorId, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        if (viewItem.isNewOrExistingContact()) {
            nameText.setVisibility(View.VISIBLE);
            final String fullName = viewItem.getDisplayName();
            if (fullName != null) {
                String[] tokens = viewItem.getDisplayName().split(" ");
                if (tokens.length >= 2) {
                    nameText.setText(tokens[0]);
                } else {
                    nameText.setText(fullName);
                }
            } else {
                nameText.setText("");
            }
            nameText.setText(fullName);
        }
    }

    /**
     * The click listener is set only on itemView, so the clicked view is always itemView, and
     * passing itemView hands on that same view.
     */
    private void notifyCancel(final OnChipClickListener listener,
                              final SelsaTorViewItem viewItem, final View view) {
        listener.onChipRemoved(viewItem, itemView);
    }

    @Override
    public String toString() {
        return "SelectedRecipientViewHolder{" +
                "<" + super.toString() + "> }";
    }
}
