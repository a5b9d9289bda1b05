package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import calendar2.AllCalendarLoader;
import io.crew.home.calendar.CalendarViewModelActions;

public final class CalendarProvider implements Factory<CalendarViewModelActions> {
    /**
     * AllCalendarLoader comes in as a dependency; AppComponent can also inject into it.
     */
    public static CalendarViewModelActions provide(CoreAppModule instance,
            AllCalendarLoader allCalendarLoader) {
        CalendarViewModelActions calendarViewModelActions = Preconditions.checkNotNullFromProvides(instance.provideCalendarDataLoader(allCalendarLoader));
        return calendarViewModelActions;
    }
}
