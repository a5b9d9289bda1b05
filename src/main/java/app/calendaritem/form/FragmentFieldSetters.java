/*
 * Static helpers that assign dependencies directly into a form fragment's fields, one for the
 * permission factory and one for the recurrence schedule cache.
 */
package app.calendaritem.form;

import app.data.RecurrenceScheduleCache;
import app.di4.RepositoryContainer;

public final class FragmentFieldSetters {
    public static void setPermissionFactory(CalendarItemFormFragment fragment, RepositoryContainer repository) {
        fragment.permissionFactory = repository;
    }

    public static void setRecurrenceScheduleRepository(CalendarItemFormFragment fragment, RecurrenceScheduleCache repository) {
        fragment.recurrenceScheduleRepository = repository;
    }
}
