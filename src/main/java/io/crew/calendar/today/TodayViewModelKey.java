package io.crew.calendar.today;

import provision.Provider;
import provision.Providers;

public final class TodayViewModelKey implements Provider<String> {
    /**
     * Always the fixed TodayViewModel class name, so every caller gets the same key.
     */
    public static String getViewModelKey()
    {
        return Providers.checkNotNull(TodayViewModelName.getViewModelName());
    }
}
