/*
 * Dagger factory for the CalendarViewModel class-name key; get simply calls the static getKey,
 * which returns that name after a non-null check.
 */
package io.crew.home.calendar;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class CalendarViewModelKeyProvider implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(CalendarViewModelKey.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }

    public static CalendarViewModelKeyProvider create() {
        return new CalendarViewModelKeyProvider();
    }
}
