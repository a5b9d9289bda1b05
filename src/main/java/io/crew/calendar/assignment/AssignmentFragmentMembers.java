/*
 * Writes the given assisted factory straight into an AssignmentFragment's viewModelAssistedFactory
 * field.
 */
package io.crew.calendar.assignment;

public final class AssignmentFragmentMembers {
  public static void injectViewModelAssistedFactory(AssignmentFragment instance,
      CalendarItemAssignmentViewModel.AssistedFactory autoAssistedFactory) {
    instance.viewModelAssistedFactory = autoAssistedFactory;
  }
}
