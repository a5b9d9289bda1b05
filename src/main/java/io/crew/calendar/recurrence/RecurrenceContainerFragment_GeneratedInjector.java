/*
 * Contract the fragment component uses to inject a RecurrenceContainerFragment's members.
 */
package io.crew.calendar.recurrence;

public interface RecurrenceContainerFragment_GeneratedInjector {
    void inject(RecurrenceContainerFragment recurrenceContainerFragment);
}
