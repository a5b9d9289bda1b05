/*
 * Assigns the given TaskProofViewModel assisted factory to a ProofProviderFragment's non-private
 * viewModelAssistedFactory field.
 */
package io.crew.tasks.proof;

public final class ProofProviderFieldInjector {
  public static void setViewModelAssistedFactory(
      ProofProviderFragment proofProviderFragment,
      TaskProofViewModel.AssistedFactory assistedFactory) {
    proofProviderFragment.viewModelAssistedFactory = assistedFactory;
  }
}
