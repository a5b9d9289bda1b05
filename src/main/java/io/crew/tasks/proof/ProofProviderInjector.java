/*
 * ProofProviderBaseFragment casts its component to this type and calls inject at most once.
 */
package io.crew.tasks.proof;

public  interface ProofProviderInjector {
  void inject(ProofProviderFragment injectedFragment);
}
