/*
 * Reports a picked Message.ReactionType, or that the reaction was cleared.
 */
package app.message.reactions;

import io.crew.android.models.message.Message;

public interface ReactionListener {
    void onReactionSelected(Message.ReactionType reaction);

    void onReactionCleared();
}
