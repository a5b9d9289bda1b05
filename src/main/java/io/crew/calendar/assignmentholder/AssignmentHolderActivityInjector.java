package io.crew.calendar.assignmentholder;

/**
 * The object from generatedComponent() must implement this, or the cast in injectIfNecessary fails.
 */
public interface AssignmentHolderActivityInjector {
  void injectAssignmentHolderActivity(AssignmentHolderActivity assignmentHolderActivity);
}
