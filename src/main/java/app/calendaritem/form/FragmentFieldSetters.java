package app.calendaritem.form;

import app.data.RecurrenceScheduleCache;
import app.di4.RepositoryContainer;

public final class FragmentFieldSetters {
    public static void setPresenter(CalendarItemFormFragment fragment, RepositoryContainer repository) {
        fragment.permissionFactory = repository;
    }

    public static void setSettings(CalendarItemFormFragment fragment, RecurrenceScheduleCache repository) {
        fragment.recurrenceScheduleRepository = repository;
    }
}
