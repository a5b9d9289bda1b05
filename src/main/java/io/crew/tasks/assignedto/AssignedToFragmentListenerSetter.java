/*
 * Writes the given assisted factory straight into the fragment's viewModelAssistedFactory field.
 */
package io.crew.tasks.assignedto;

public final class AssignedToFragmentListenerSetter {
  public static void setViewModelAssistedFactory(AssignedToFragment t, AssignedToViewModel.AssistedFactory f) {
    t.viewModelAssistedFactory = f;
  }
}
