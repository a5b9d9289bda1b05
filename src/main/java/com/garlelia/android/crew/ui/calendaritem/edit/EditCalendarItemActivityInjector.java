/*
 * Declares the injection entry point that hands an EditCalendarItemActivity to the dependency
 * graph.
 */
package com.garlelia.android.crew.ui.calendaritem.edit;

public interface EditCalendarItemActivityInjector {
    void inject(EditCalendarItemActivity activity);
}
