/*
 * Single-method contract that receives a ConversationOpener to inject into.
 */
package io.crew.android.goldstar;

public interface ConversationOpenerInjector {
  void inject(ConversationOpener conversationOpener);
}
