package io.crew.tasks.upsert;

public final class UpsertFragmentBinder {

  public static void bindPresenter(
      UpsertFragment fragment,
      TaskUpsertViewModel.TaskViewModelAssistedFactory factory) {

    // Sets the field directly and does nothing else with the fragment.
    fragment.viewModelAssistedFactory = factory;
  }
}
