package com.garlelia.android.crew.ui.schedule;

/**
 * Callbacks of the availability upsell row in the agenda: its dismiss button and its action button.
 */
public interface AvailabilityListener {

    void onDismissClicked();

    void onActionClicked();
}
