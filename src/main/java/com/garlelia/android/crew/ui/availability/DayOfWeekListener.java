package com.garlelia.android.crew.ui.availability;

import io.crew.android.models.crew.DayOfWeek;

/**
 * Notified when a DayOfWeek is added or removed.
 */
public interface DayOfWeekListener {

  void onDayAdded(DayOfWeek dayOfWeek);

  void onDayRemoved(DayOfWeek dayOfWeek);
}
