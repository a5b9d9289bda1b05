package app.conversation.navigation;

import io.crew.android.details.conversation.ConversationDetailFragment;

// Injects the dependencies of a ConversationDetailFragment.
public interface ConversationDetailListener {
    /**
     * Called at most once per fragment, from ConversationDetailFragmentBase.inject().
     */
    void injectConversationDetailFragment(ConversationDetailFragment fragment);
}
