/*
 * Callbacks to show a title, loading or a message, and to report a selected item.
 */
package io.crew.calendar.shiftrequest;

public interface ShiftRequestCallbacks {
    void showTitle(String title);

    void showLoading();

    void showMessage(String message);

    void onItemSelected(ShiftRequestBase item);

}
