/*
 * Contract the fragment component uses to inject a ShiftRequestFragment's members.
 */
package io.crew.calendar.shiftrequest;

public interface ShiftRequestFragment_GeneratedInjector {
    void inject(ShiftRequestFragment shiftRequestFragment);
}
