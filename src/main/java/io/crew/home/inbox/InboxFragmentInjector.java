package io.crew.home.inbox;

/**
 * InboxFragmentBase casts the component returned by generatedComponent() to this type to inject.
 */
public interface InboxFragmentInjector {
  void inject(InboxFragment inboxFragment);
}
