/*
 * Called by HiltFragment.inject at most once per fragment instance.
 */
package app.calendaritem.form;

public interface Injectable {
    void inject(CalendarItemFormFragment fragment);
}
