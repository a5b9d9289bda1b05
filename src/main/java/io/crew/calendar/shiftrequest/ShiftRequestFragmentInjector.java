/*
 * Assigns a ShiftRequestViewModel.AssistedFactory to the fragment's viewModelAssistedFactory field
 * directly, without checking either argument for null.
 */
package io.crew.calendar.shiftrequest;

public final class ShiftRequestFragmentInjector {
    public static void setViewModelAssistedFactory(final ShiftRequestFragment shiftRequestFragment, final ShiftRequestViewModel.AssistedFactory viewModelAssistedFactory) {
        shiftRequestFragment.viewModelAssistedFactory = viewModelAssistedFactory;
    }
}
