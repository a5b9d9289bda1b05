/*
 * Callback that receives a selected DateTime.
 */
package io.crew.home.calendar;

import org.joda.time.DateTime;

public interface DateSelectionListener {
    void onDateSelected(DateTime date);
}
