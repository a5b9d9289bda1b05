/*
 * Controller contract for a date and time screen: show or hide pickers, saving and saved states,
 * errors, a year, a set or cleared date, and a DateTimeZone.
 */
package app.notifsettings;

import app.base.Controller;

import org.joda.time.DateTimeZone;

public interface ProfileDateTimeView extends Controller
{
    void showSaved();

    void showSaving();

    void showYear(int year);

    void clearDate();

    void showDatePicker();

    void showTimePicker();

    void setTimeZone(DateTimeZone timezone);

    void hideDatePicker();

    void setDate(int year, int month, int day, int timestamp);

    void showDateError();

    void showProgressDate();
}
