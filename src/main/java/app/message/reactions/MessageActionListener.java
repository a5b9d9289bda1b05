/*
 * Receives either a chosen action string for a message or a cancellation.
 */
package app.message.reactions;

import io.crew.android.models.message.Message;

public interface MessageActionListener {
    void onCancel();

    void onMessageAction(Message message, String action);
}
