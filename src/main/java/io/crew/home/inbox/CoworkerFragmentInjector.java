package io.crew.home.inbox;

/**
 * CoworkerFragmentBase casts the component returned by generatedComponent() to this type to inject.
 */
public interface CoworkerFragmentInjector {
  void inject(CoworkerFragment coworkerFragment);
}
