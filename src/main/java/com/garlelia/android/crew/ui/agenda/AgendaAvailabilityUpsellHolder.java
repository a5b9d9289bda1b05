/*
 * Binds an availability upsell card within a schedule list. Construction wires the card's dismiss
 * and action buttons to the given AvailabilityListener once. Each bind then picks admin or
 * non-admin wording based on the item's isAdmin flag. The nested ViewMode enum holds a title, a
 * message and a button string resource for each mode, and bindMode copies all three into the card.
 * Because the click listeners are set only at construction, rebinding a recycled holder to a new
 * item changes the texts but keeps the same callbacks.
 */
package com.garlelia.android.crew.ui.agenda;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.AvailabilityCalendarUpsellBinding;
import com.garlelia.android.crew.ui.schedule.AvailabilityListener;
import app.calendar.CalendarItem;
import com.garlelia.android.crew.ui.schedule.viewholders.ScheduleViewHolder;

/**
 * AgendaAvailabilityUpsellHolder displays the availability upsell in the agenda view.
 */
public final class AgendaAvailabilityUpsellHolder extends ScheduleViewHolder {

    private final AvailabilityListener availabilityListener;

    private final AvailabilityCalendarUpsellBinding binding;

    /**
     * Represents how the availablility upsell view should be displayed.
     */
    public enum ViewMode {
        /**
         * Admin wording, with a learn-more button.
         */
        ADMIN(
                R.string.employee_availability,
                R.string.keep_track_of_when_your_team_can_work_on_crew,
                R.string.learn_more),
        /**
         * Non-admin wording, which asks the member to add their own availability.
         */
        NON_ADMIN(
                R.string.add_your_availability,
                R.string.your_manager_has_requested_your_work_availability,
                R.string.add_it);

        private final int titleStringId;
        private final int messageStringId;
        private final int buttonStringId;

        ViewMode(
                @StringRes final int titleStringId,
                @StringRes final int messageStringId,
                @StringRes final int buttonStringId) {
            this.titleStringId = titleStringId;
            this.messageStringId = messageStringId;
            this.buttonStringId = buttonStringId;
        }

        @StringRes
        public final int getMButtonStringId$crew_productionRelease() {
            return buttonStringId;
        }

        @StringRes
        public final int getMMessageStringId$crew_productionRelease() {
            return messageStringId;
        }

        @StringRes
        public final int getMTitleStringId$crew_productionRelease() {
            return titleStringId;
        }
    }

    public AgendaAvailabilityUpsellHolder(
            @NonNull final View itemView,
            @NonNull final AvailabilityListener availabilityListener) {
        super(itemView, null);
        this.availabilityListener = availabilityListener;

        // Binds to the itemView passed in rather than inflating a new one, so the caller must
        // supply a view inflated from the availability_calendar_upsell layout.
        binding = AvailabilityCalendarUpsellBinding.bind(itemView);
        binding.dismissButton.setOnClickListener(v -> AgendaAvailabilityUpsellHolder.this
                .availabilityListener.onDismissClicked());

        binding.actionButton.setOnClickListener(v -> AgendaAvailabilityUpsellHolder.this.availabilityListener
                .onActionClicked());
    }

    /**
     * All three texts are set on every call, so a recycled holder never keeps the wording of the
     * other mode.
     */
    private void bindMode(final ViewMode viewMode) {
        binding.titleText.setText(viewMode.getMTitleStringId$crew_productionRelease());
        binding.messageText.setText(viewMode.getMMessageStringId$crew_productionRelease());
        binding.actionButton.setText(viewMode.getMButtonStringId$crew_productionRelease());
    }

    @Override
    public void bind(@NonNull final CalendarItem item) {
        setItem(item);
        // When isAdmin is true the ADMIN strings are shown; any other item gets the NON_ADMIN
        // strings.
        if (item.isAdmin()) {
            bindMode(ViewMode.ADMIN);
        } else {
            bindMode(ViewMode.NON_ADMIN);
        }
    }
}
