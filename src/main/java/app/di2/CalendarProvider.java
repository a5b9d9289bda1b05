package app.di2;

import calendar2.AllCalendarLoader;
import io.crew.home.calendar.CalendarViewModelActions;

public final class CalendarProvider implements pd.c_2<CalendarViewModelActions> {
    /**
     * AllCalendarLoader comes in as a dependency; AppComponent can also inject into it.
     */
    public static CalendarViewModelActions provide(CoreAppModule instance,
            AllCalendarLoader allCalendarLoader) {
        CalendarViewModelActions calendarViewModelActions = pd.e_2.d(instance.provideCalendarDataLoader(allCalendarLoader));
        return calendarViewModelActions;
    }
}
