/*
 * The contract for a conversation screen. It joins the add-on, admin-action, message-list,
 * composer, media-picker, back-navigation, SelsaTorListPresenter, delivery-exception and
 * message-view contracts. It adds the screen's own calls for composing, drafts, attachments,
 * typing indicators, previews, mentions and links.
 */
package com.garlelia.android.crew.ui.message;

import androidx.annotation.StringRes;

import com.google.common.base.Optional;

import io.crew.android.models.message.Message;

import java.io.IOException;
import java.io.InputStream;

import composer.ComposeListener;
import app.chat.composer.MessageComposeController;
import app.coworkers2.AddOnActionListener;
import coworkers.AdminActions;
import app.base.BackNavigable;
import app.conversation.DeliveryExceptionController;
import app.model.User;

import media.MediaPicker;

import selsator.SelsaTorListPresenter;
import welravel.MessageView;

import streams.Observable2;

public interface ConversationView extends AddOnActionListener,
        AdminActions,
        MessageListCallbacks,
        MessageListItemListener,
        ComposeListener,
        MediaPicker.Listener,
        BackNavigable,
        SelsaTorListPresenter.Callback, DeliveryExceptionController.SuccessListener,
        MessageView {
    void setComposeController(MessageComposeController controller);

    void showTitleRes(@StringRes int titleTextResId);

    void showMentionName(String mentionName);

    void showQuickActions();

    void hideProgress();

    void showProgress();

    void clearSelection();

    void showCompose();

    void showPlaceholder(String draftText);

    void showUser(User user);

    void showEmptyComposer();

    void showTypingIndicator();

    void showMention(String name);

    void hideTypingIndicator();

    void showPreview();

    void hidePreview();

    void showComposer();

    void showNamedLink(String s, String s2);

    void showEmpty();

    void setAttachment(String attachmentPath, String fileName);

    void showAttachmentName(String fileName);

    /**
     * This is declared to throw IOException, so callers must handle a failed read of the stream.
     */
    void uploadImage(String fileName, InputStream inputStream) throws IOException;

    /**
     * Each result is wrapped in a Guava Optional, so a missing message can be reported without
     * null.
     */
    Observable2<Optional<Message>> observeMessage(String messageId);

    void clearDraft();

    void showMessageLink(String username, String orgId);

    void finishView();

    void showKeyboard();

    /**
     * This is the only method here that returns a plain value. Every other method returns void,
     * except observeMessage, which returns a stream.
     */
    String getDraftText();

}
