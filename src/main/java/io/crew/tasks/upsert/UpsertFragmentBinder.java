/*
 * Assigns the given assisted factory straight to the fragment's viewModelAssistedFactory field.
 */
package io.crew.tasks.upsert;

public final class UpsertFragmentBinder {

  public static void bindViewModelAssistedFactory(
      UpsertFragment fragment,
      TaskUpsertViewModel.TaskViewModelAssistedFactory viewModelAssistedFactory) {

    fragment.viewModelAssistedFactory = viewModelAssistedFactory;
  }
}
