package com.garlelia.android.crew.availability.organization;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;
import app.bottomsheet.BottomSheetItem;

public enum UpdateAvailabilityItem implements BottomSheetItem {

    /**
     * Item ids are explicit and match the declaration order. getItemId returns the stored id, so
     * reordering constants does not change ids, but each id must stay unique.
     */
    ENTER_MANUALLY(0, R.string.crew_edit, R.string.action_enter_manually),
    REQUEST_VIA_CREW(1, R.string.crew_contact_book, R.string.action_request_via_crew),
    CANCEL(2, R.string.crew_close, R.string.action_cancel);

    // ----------------------------------------------------------------------------------------------------------------
    // Private Data
    // ----------------------------------------------------------------------------------------------------------------

    /** The id of the item. */
    private final int itemId;

    /** The resource id of the icon crew resource text. */
    @StringRes
    private final int iconTextResId;

    /** The resource id of the text to display. */
    @StringRes
    private final int textResId;

    // ----------------------------------------------------------------------------------------------------------------
    // Constructor(s)
    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Creates a new UpdateAvailabilityItem item.
     *
     * @param itemId the id of the item.
     * @param iconTextResId   The resource id of the icon crew resource text.
     * @param textResId   The resource id of the text for the item.
     */
    UpdateAvailabilityItem(int itemId, @StringRes int iconTextResId, @StringRes int textResId) {
        this.itemId = itemId;
        this.iconTextResId = iconTextResId;
        this.textResId = textResId;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Getters/Setters
    // ----------------------------------------------------------------------------------------------------------------

    @Override @StringRes
    public int getTitleResId() {
        return iconTextResId;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    /**
     * The text is resolved on every call, so it follows the given context's current resources and
     * locale.
     */
    @Override @NonNull
    public String getText(@NonNull Context context) {
        return context.getString(textResId);
    }

}
