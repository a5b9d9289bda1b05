/*
 * Supplies the key for the today ViewModel. Both get() and the static getViewModelKey return the
 * fixed name from TodayViewModelName, passed through Dagger's null check.
 */
package io.crew.calendar.today;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TodayViewModelKey implements Factory<String> {
    public static String getViewModelKey()
    {
        return Preconditions.checkNotNullFromProvides(TodayViewModelName.getViewModelName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }

    public static TodayViewModelKey create() {
        return new TodayViewModelKey();
    }
}
