package io.crew.calendar.approval;

/**
 * The object from generatedComponent() must implement this, or the cast in injectIfNecessary throws.
 */
public interface CoverApprovalFragmentInjector {
  void injectCoverApprovalFragment(CoverApprovalFragment coverApprovalFragment);
}
