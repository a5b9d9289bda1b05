/*
 * Assigns the given ProofViewModel assisted factory to a ProofDetailFragment's non-private
 * viewModelFactory field.
 */
package io.crew.tasks.proof;

public final class ProofDetailFieldInjector {
  public static void setViewModelFactory(
      ProofDetailFragment proofDetailFragment,
      ProofViewModel.ProofViewModelFactoryAssisted proofViewModelFactoryAssisted) {
    proofDetailFragment.viewModelFactory = proofViewModelFactoryAssisted;
  }
}
