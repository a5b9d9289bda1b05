package com.garlelia.android.crew.ui.availability;

import availability.AvailabilityTime;

/**
 * Notified when a slot is added, removed or changed.
 */
public interface ShiftActionListener {

  void onSlotAdded(int position, AvailabilityTime availabilityTime);

  /**
   * Only the position is passed; the removed AvailabilityTime is not.
   */
  void onSlotRemoved(int position);

  void onSlotChanged(int position, AvailabilityTime availabilityTime);
}
