/*
 * HiltAssignFragment casts its generated component to this to inject AssignFragment's members.
 */
package io.crew.tasks.assign;

public interface AssignFragmentInjector {
  void injectAssignFragment(AssignFragment fragment);
}
