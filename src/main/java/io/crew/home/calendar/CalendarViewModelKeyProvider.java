package io.crew.home.calendar;

import providers.Providers;
import providers.Provider;

public final class CalendarViewModelKeyProvider implements Provider<String> {
    /**
     * Null-checks a constant, so the returned key never changes.
     */
    public static String getKey() {
        return Providers.requireNonNull(CalendarViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }

    public static CalendarViewModelKeyProvider create() {
        return new CalendarViewModelKeyProvider();
    }
}
