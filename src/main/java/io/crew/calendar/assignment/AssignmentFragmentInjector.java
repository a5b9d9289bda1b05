package io.crew.calendar.assignment;

/**
 * The object from generatedComponent() must implement this, or injectIfNecessary's cast throws.
 */
public interface AssignmentFragmentInjector {
  void injectAssignmentFragment(AssignmentFragment assignmentFragment);
}
