/*
 * Assigns the assisted view-model factory straight into PreviewFragment's field, which must stay
 * package-visible.
 */
package io.crew.files.preview;

public final class PreviewFragmentInjections {

    public static void injectViewModelFactory(PreviewFragment fragment, PreviewViewModel.AssistedFactory viewModelFactory) {
        fragment.viewModelAssistedFactory = viewModelFactory;
    }

}
