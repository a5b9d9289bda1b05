package com.garlelia.android.crew.ui.calendaritem.create;

/**
 * Declares the injection entry point that hands a CreateCalendarItemActivity to the dependency
 * graph.
 */
public interface CreateCalendarItemActivityInjector {
    void inject(CreateCalendarItemActivity activity);
}
