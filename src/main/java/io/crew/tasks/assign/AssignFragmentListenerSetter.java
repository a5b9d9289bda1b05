/*
 * Writes the given factory straight into the fragment's viewModelAssistedFactory field.
 */
package io.crew.tasks.assign;

public final class AssignFragmentListenerSetter {
    public static void setViewModelAssistedFactory(AssignFragment t, AssignViewModel.AssignViewModelFactory f) {
        t.viewModelAssistedFactory = f;
    }
}
