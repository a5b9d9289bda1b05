/*
 * Stores the given assisted factory directly in the fragment's viewModelAssistedFactory field.
 */
package io.crew.tasks.assignselect;

public final class AssignSelectFragmentListenerSetter {
  public static void setViewModelAssistedFactory(AssignSelectFragment t, AssignSelectViewModel.AssistedFactory f) {
    t.viewModelAssistedFactory = f;
  }
}
