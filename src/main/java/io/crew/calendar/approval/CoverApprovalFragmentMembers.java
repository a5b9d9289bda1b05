/*
 * Static helper that sets a CoverApprovalFragment's viewModelAssistedFactory field directly to the
 * given factory.
 */
package io.crew.calendar.approval;

public final class CoverApprovalFragmentMembers {
  public static void injectViewModelAssistedFactory(CoverApprovalFragment instance,
      CalendarItemApprovalViewModel.AssistedFactory autoAssistedFactory) {
    instance.viewModelAssistedFactory = autoAssistedFactory;
  }
}
