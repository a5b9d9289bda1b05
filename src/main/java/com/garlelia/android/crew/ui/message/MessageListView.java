/*
 * Lists the calls that can be made on the message list screen, grouped by comments into list rows,
 * header and banners, composer, announcements, gold stars, dialogs and navigation. Most methods
 * return void. Six return a boolean that reports view state to the caller: hasSelectedIds,
 * dismissAnnouncement, hasUnreadMessages, closeSearch, dismissDialogs and confirmBlockedSenders.
 * getComponent and messageAdapter hand back objects.
 */
package com.garlelia.android.crew.ui.message;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.objects.UserTip;
import com.garlelia.android.crew.ui.common.BottomModalView;
import com.garlelia.android.crew.util.NetworkDetector;

import app.base.Navigator;
import app.coworkers2.DeliveryExceptionScreen;
import app.messages.unblock.UnblockView;
import addon2.AddOnView;
import app.org.AnnouncementSettings;
import awards.AwardDialog;
import capture.CaptureEvent;
import app.model.User;
import app.di2.MessageListComponent;
import goldstar.GoldStarSheet;

import io.crew.android.models.appconfig.AppConfig;
import io.crew.android.models.compat.GoldStarType;
import io.crew.android.models.message.Message;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import content.theme.ContentTheme;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Contract for the message list screen. It also carries the unblock, add-on, navigation and
 * error/notification (DeliveryExceptionScreen) contracts.
 */
public interface MessageListView extends UnblockView, AddOnView, Navigator, DeliveryExceptionScreen, actions.MessageActionsView, compose.ComposeView {
    void showLoading();

    boolean hasSelectedIds(Set<String> allSelectedIds);

    void showEmptyState();

    /**
     * Takes the message id first, then the file URL, both as strings.
     */
    void showMessageStatus(String messageId, String fileUrl);

    void hideKeyboard();

    void showMessageOptions(MessageListViewItem messageListViewItem);

    void showErrorMessage(String message);

    void scrollToBottom();

    MessageListComponent getComponent();

    void showTitle(String title);

    void hideBanner();

    /**
     * This is one of three setters that take a Joda DateTimeZone, alongside setTimeZone and
     * setOrganizationTimeZone. Each is a separate call.
     */
    void setDeviceTimeZone(DateTimeZone tz);

    void hideNewMessagesBanner();

    void showMoreInformationButton();

    void showConfetti();

    void hideConfetti();

    void showRetry();

    void showComposerHint(String composerHint);

    /**
     * Takes the nudged user. Unlike the argument of showNudgeSent, this one is not marked
     * nullable.
     */
    void showNudgeToast(User nudgedUser);

    /**
     * Both arguments are marked as string resources, the icon id included: the banner text comes
     * first, the icon second.
     */
    void showBannerMessage(@StringRes int bannerMessage, @StringRes int iconResId);

    void showMembers(Collection<User> currentlyTypingMembers);

    /**
     * Takes the same pair that AnnouncementSettingsDialog.bind takes: the settings, then the
     * network type.
     */
    void showAnnouncementSettings(AnnouncementSettings settings, NetworkDetector.NetworkType networkType);

    void clearSearch();

    void showQuotedReply(Message quotedConversation, String orgId);

    void hideMessageList();

    void showRecipientList();

    void hideRecipientSearch();

    /**
     * Takes a resolved color int, not a color resource id; setHeaderColor follows the same rule.
     */
    void setListBackgroundColor(@ColorInt int color);

    void showNotificationsOnButton();

    void hideFooterBanner();

    void showGoldStarCount(GoldStarType goldStarType);

    /**
     * The three booleans after the id are positional, in the order expanded, emoji reason, message
     * reaction. Swapping any two of them still compiles.
     */
    void showMessageDetails(String messageId, boolean showExpanded, boolean isEmojiReason, boolean isMessageReaction);

    void showGoldStarSheet(String receiverId, int starCount, GoldStarType goldStarType, ContentTheme theme, GoldStarSheet.Logo logo);

    /**
     * Takes a numeric message id. scrollToMessageIdOrPosition, by contrast, takes the id as a
     * string.
     */
    void scrollToMessageId(long messageId);

    void clearComposer();

    void showReaction(Message message);

    void hideProgress();

    void showDraft();

    void hideSearch();

    void dismissDialog();

    void showSearch();

    void showNewUserTip();

    /**
     * The arguments are the new message count, then the last-seen time as a Joda DateTime, then
     * the unread count.
     */
    void showNewMessagesCount(int messageCount, DateTime lastSeenDate, int unreadCount);

    void showError();

    void restoreScrollPosition();

    /**
     * The cost arrives as a preformatted string of dollars, not as a number.
     */
    void showDeliveryException(String totalCostDollars);

    void scrollToMessageIdOrPosition(String oldestUnreadMessageId);

    boolean dismissAnnouncement();

    /**
     * Takes the message id as a string and the position as a long.
     */
    void scrollToUnread(String messageId, long position);

    /**
     * The cancel listener comes first and the delete listener second; both are standard dialog
     * click listeners.
     */
    void showConfirmDialog(DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener deleteListener);

    void showAddRecipient();

    void showComposerTip();

    void clearMessages();

    void replaceMessageItem(MessageListViewItem item);

    void showUnblockDialog();

    void hideUnblockDialog();

    void showMuteDialog();

    void showNotificationsOffButton();

    void addMessages(List<Message> messages);

    boolean hasUnreadMessages();

    /**
     * Takes the tip together with the listener for clicks on its action.
     */
    void showUserTip(UserTip userTip, BottomModalView.OnActionClickListener listener);

    void setTimeZone(DateTimeZone timeZone);

    /**
     * Takes the request code and the result Intent, with no result code.
     */
    void onActivityResultHandled(int requestCode, Intent data);

    void showSnackbar(String reason);

    void showLink(String link);

    void clearReply();

    void showAvatar(String toString);

    void hideReplyBar();

    void showDisclaimer();

    void showOverflowButton();

    void hideOverflowButton();

    /**
     * Matches showGoldStarSheet, except that remainingStars is inserted between starCount and the
     * star type.
     */
    void showGoldStarSheetWithCount(String receiverId, int starCount, int remainingStars, GoldStarType goldStarType, ContentTheme theme, GoldStarSheet.Logo logo);

    /**
     * The arguments, in order: the original text, the translated text, the source language, the
     * target language, and a map from string keys to AppConfig.Language.
     */
    void showTranslation(String originalText, String translationText, String fromLang, String toLang, Map<String, AppConfig.Language> languageList);

    void finishForSend();

    /**
     * The conversation's monitoring visibility became PRIVATE: only its members read its messages.
     */
    void onPrivateVisibility();

    /**
     * The conversation's monitoring visibility became ENTERPRISE: the organization can read its messages.
     */
    void onEnterpriseVisibility();

    // The list and its rows

    MessageListAdapter messageAdapter();

    /** The conversation the list shows changed. */
    void setConversationId(String conversationId);

    void refreshMessages();

    void notifyMessagesInserted();

    /** A message being sent is shown under its client id until the sent message replaces it. */
    void addPendingMessage(@Nullable String fromClientId);

    void replacePendingMessage(Message message);

    /** Takes the selection off the row with the given selection id. */
    void clearSelection(String selectionId);

    void clearMessageSelection();

    void showItemDetails(MessageListViewItem item);

    /**
     * Takes a message id and a long timestamp; scrollToTimestamp takes the timestamp alone.
     */
    void scrollToMessageAt(String messageId, long timestamp);

    void scrollToTimestamp(long timestamp);

    void showMessageHistory();

    void hideMessageHistory();

    void hideHistoryIndicator();

    void hideUnreadBanner();

    /**
     * Two strings: the message first, then the name.
     */
    void showEmptyMessage(String message, String name);

    void hideEmptyState();

    /** Both arguments are string resource ids: the title and the message. */
    void showZeroState(@StringRes int titleRes, @StringRes int messageRes);

    void hideZeroState();

    void showFileError();

    /**
     * The text may be null.
     */
    void copyToClipboard(@Nullable String text);

    // Header and banners

    void setSubtitle(String subtitle);

    void setHeaderColor(@ColorInt int color);

    void setOrganizationTimeZone(DateTimeZone timeZone);

    void showDirectConversationHeader();

    void showOnSiteUsers(List<User> onSiteUsers);

    void hideOnSiteUsers();

    void showBroadcastBanner();

    void hideBroadcastBanner();

    void showOfflineBanner();

    void hideOfflineBanner();

    void hideLocationPrompt();

    void hideBottomModal();

    void showTip();

    // Composer

    void showComposer();

    void closeComposer();

    void enableCompose();

    void disableCompose();

    void showInputBar();

    void showAttachmentButton();

    void showAnnouncementComposer();

    void hideAnnouncementComposer();

    /**
     * Takes the quoted message and its title string.
     */
    void showReplyPreview(Message message, String quoteTitle);

    void showCaptureEvent(CaptureEvent event);

    void closeMediaPicker();

    /** @return whether a search was open and got closed. */
    boolean closeSearch();

    // Announcements

    void showAnnouncementError();

    void showMuteOptions();

    /** Shows the mute end chosen for the row at position. */
    void setMuteTime(int position, DateTime whenClaimed, int whenCompletedMs);

    // Gold stars

    void showAwardType(GoldStarType goldStarType);

    /**
     * when is a boxed Long, so it may be null, unlike the int star amount.
     */
    void showAwardDialog(String recipientName, int goldStarAmount, String reason, Long when, AwardDialog.OnConfirmListener listener);

    /** Same as showAwardDialog, plus how many stars the viewer has left. */
    void showAwardDialogWithLimit(String recipientName, int goldStarAmount, int availableAwardCount, String reason, Long when, AwardDialog.OnConfirmListener listener);

    void dismissAwardDialog();

    // Dialogs

    /** Retry listener first, cancel listener second. */
    void showFailedMessageDialog(DialogInterface.OnClickListener retryListener, DialogInterface.OnClickListener cancelListener);

    /** @return whether a dialog was showing and got dismissed. */
    boolean dismissDialogs();

    /** @return whether the user confirmed sending to senders they blocked. */
    boolean confirmBlockedSenders(Set<String> fromUserIds);

    /**
     * The nudging user may be null.
     */
    void showNudgeSent(@Nullable User nudger);

    void showDirectMessageUnavailable();

    // Navigation

    void showRecipientsChooser();

    void showConversationDetails();

    void showDetails();

    void showTasks();

    void showDeliveryExceptions(String conversationId);

    void openDeliveryExceptions(String conversationId);

    /**
     * Takes a whole User, while showUserProfile takes only a user id string.
     */
    void openDirectMessage(User user);

    void showUserProfile(String userId);

    void showBlockedUsers();

    void openRoute(String route);

    void closeConversation();

    void close();

    /** The controller stopped; the screen drops what it showed for it. */
    void onControllerStopped();
}
