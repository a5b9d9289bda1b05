/*
 * Member-injection entry point that the location fragment base calls on the generated component.
 */
package app.conversation.navigation;

import io.crew.android.details.conversation.LocationConversationDetailFragment;

// Injects the dependencies of a LocationConversationDetailFragment.
public interface LocationConversationDetailListener {
    void injectLocationConversationDetailFragment(LocationConversationDetailFragment fragment);
}
