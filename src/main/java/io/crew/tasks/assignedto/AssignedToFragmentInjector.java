/*
 * HiltAssignedToFragment casts its generated component to this to inject members.
 */
package io.crew.tasks.assignedto;

public interface AssignedToFragmentInjector {
  void injectAssignedToFragment(AssignedToFragment fragment);
}
