/*
 * Wraps an AllCalendarLoader as CalendarViewModelActions through
 * CoreAppModule.provideCalendarDataLoader. get resolves the loader from its provider on each call
 * and forwards it, along with the held module, to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import calendar2.AllCalendarLoader;
import io.crew.home.calendar.CalendarViewModelActions;
import javax.inject.Provider;

public final class CalendarProvider implements Factory<CalendarViewModelActions> {
    public static CalendarViewModelActions provide(CoreAppModule instance,
            AllCalendarLoader allCalendarLoader) {
        // The result is returned only after checkNotNullFromProvides confirms it is non-null; a
        // null result raises a NullPointerException instead.
        CalendarViewModelActions calendarViewModelActions = Preconditions.checkNotNullFromProvides(instance.provideCalendarDataLoader(allCalendarLoader));
        return calendarViewModelActions;
    }

    private final CoreAppModule instance;
    private final Provider<AllCalendarLoader> allCalendarLoaderProvider;

    public CalendarProvider(CoreAppModule instance, Provider<AllCalendarLoader> allCalendarLoaderProvider) {
        this.instance = instance;
        this.allCalendarLoaderProvider = allCalendarLoaderProvider;
    }

    @Override
    public CalendarViewModelActions get() {
        return provide(instance, allCalendarLoaderProvider.get());
    }

    public static CalendarProvider create(CoreAppModule instance, Provider<AllCalendarLoader> allCalendarLoaderProvider) {
        return new CalendarProvider(instance, allCalendarLoaderProvider);
    }
}
