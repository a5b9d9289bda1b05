/*
 * The base activity casts its component to this to inject itself.
 */
package io.crew.android.conversationexport;

public interface ConversationExportActivityInjector {
    void injectActivity(final ConversationExportActivity activity);
}
