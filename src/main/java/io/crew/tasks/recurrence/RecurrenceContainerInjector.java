/*
 * RecurrenceContainerBaseFragment casts its component to this type and calls inject at most once.
 */
package io.crew.tasks.recurrence;

public  interface RecurrenceContainerInjector {
  void inject(RecurrenceContainerFragment injectedFragment);
}
