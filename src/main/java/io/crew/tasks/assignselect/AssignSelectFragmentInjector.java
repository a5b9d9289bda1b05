/*
 * HiltAssignSelectFragment casts its generated component to this to inject members.
 */
package io.crew.tasks.assignselect;

public interface AssignSelectFragmentInjector {
  void injectAssignSelectFragment(AssignSelectFragment fragment);
}
