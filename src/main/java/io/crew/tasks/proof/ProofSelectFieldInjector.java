/*
 * Assigns the given ProofViewModel assisted factory to a ProofSelectFragment's non-private
 * viewModelAssistedFactory field, with no null check.
 */
package io.crew.tasks.proof;

public final class ProofSelectFieldInjector {
  public static void setViewModelAssistedFactory(
      ProofSelectFragment proofSelectFragment,
      ProofViewModel.ProofViewModelFactoryAssisted proofViewModelFactoryAssisted) {
    proofSelectFragment.viewModelAssistedFactory = proofViewModelFactoryAssisted;
  }
}
