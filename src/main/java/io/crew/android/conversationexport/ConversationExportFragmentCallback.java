/*
 * Single-method contract that hands a ConversationExportFragment to whoever implements
 * onFragmentReady.
 */
package io.crew.android.conversationexport;

public interface ConversationExportFragmentCallback {

  void onFragmentReady(ConversationExportFragment fragment);
}
