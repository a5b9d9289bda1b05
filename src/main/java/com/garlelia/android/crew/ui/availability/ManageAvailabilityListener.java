/*
 * Callbacks for user actions on the manage-availability screen: closing, retrying, submitting,
 * adding a day or time range, removing or selecting a time slot, changing the filter, and
 * clicking, editing or deleting an item.
 */
package com.garlelia.android.crew.ui.availability;

public interface ManageAvailabilityListener {

    void onClose();

    void onRetry();

    void onAddTimeRange();

    void onTimeSlotRemoved(final ManageAvailabilityViewItem.UserViewItem userViewItem);

    void onTimeRangeSelected(final ManageAvailabilityViewItem.UserViewItem userViewItem);

    void onSubmit();

    void onFilterChanged(final AvailabilityFilter filter);

    void onItemClicked(final ManageAvailabilityViewItem availabilityViewItem);

    void onItemEdited(final ManageAvailabilityViewItem availabilityViewItem);

    void onItemDeleted(final ManageAvailabilityViewItem availabilityViewItem);

    void onAddDay();
}
