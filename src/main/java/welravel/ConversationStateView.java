/*
 * Display contract for a single conversation's state: header text, attachments from a
 * ConversationPreflight, notices, warnings, retry, a loading query and keyed boolean flags.
 */
package welravel;

import conversation.ConversationPreflight;

public interface ConversationStateView {
    void showTitleAndSubtitle(String title, String subtitle);

    void showNameAndAvatar(String title, String avatar);

    boolean isLoading();

    void showAttachment(ConversationPreflight preflight);

    void clearAttachments();

    void showEmptyConversation();

    void showNotice(String message);

    void hideNotice();

    void showWarning(String warning);

    void showRetryPrompt();

    void setFlag(String key, boolean value);
}
