package io.crew.calendar.approval;

/**
 * The object from get2 must implement this, or the cast in injectIfNecessary throws.
 */
public interface CoverApprovalFragmentInjector {
  void injectCoverApprovalFragment(CoverApprovalFragment coverApprovalFragment);
}
