package io.crew.calendar.assignmentholder;

/**
 * The object from get2 must implement this, or the cast in injectIfNecessary fails.
 */
public interface AssignmentHolderActivityInjector {
  void injectAssignmentHolderActivity(AssignmentHolderActivity assignmentHolderActivity);
}
