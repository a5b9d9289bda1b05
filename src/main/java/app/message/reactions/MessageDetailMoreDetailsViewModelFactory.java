/*
 * Builds a MessageDetailMoreDetailsViewModel from repositories, an HTTP client, an image URL
 * builder, a lifecycle owner, three ids, a user store, a mode and a context. Each argument is
 * passed through unchanged and in the same order. Nothing is checked here, so null handling rests
 * with the view model constructor.
 */
package app.message.reactions;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.data.CompositeMembershipDataSource;
import app.data.ConversationRepository;
import app.data.MessageReactionHistoryRepository;
import app.data.MessageRepository;
import app.data.ReadReceiptRepository;

import app.image.ImageUrlBuilder;

import app.listdiff.ObservableStore;

import app.model.User;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailMode;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel;

import okhttp3.OkHttpClient;

public final class MessageDetailMoreDetailsViewModelFactory {
    public static MessageDetailMoreDetailsViewModel provide(ReadReceiptRepository readReceiptRepository,
            MessageRepository messageRepository, MessageReactionHistoryRepository reactionHistoryRepository,
            CompositeMembershipDataSource membershipDataSource, ConversationRepository conversationRepository,
            OkHttpClient conversationExportIdSource, ImageUrlBuilder imageUrlBuilder, LifecycleOwner lifecycleOwner,
            String organizationId, String conversationId, String messageId, ObservableStore<User> userStore,
            MessageDetailMode mode, Context context) {
        // The order must match the constructor exactly: organizationId, conversationId and
        // messageId are all Strings, so swapping two of them still compiles but loads the wrong
        // data.
        return new MessageDetailMoreDetailsViewModel(readReceiptRepository, messageRepository,
                reactionHistoryRepository, membershipDataSource, conversationRepository,
                conversationExportIdSource, imageUrlBuilder, lifecycleOwner, organizationId, conversationId,
                messageId, userStore, mode, context);
    }
}
