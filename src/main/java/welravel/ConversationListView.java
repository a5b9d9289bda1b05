/*
 * Declares the display operations a conversation list screen offers its caller: paired show and
 * hide for the list, empty state, progress, unread badge, filter menu and archive action, plus
 * error, retry, search, selection and participant displays. It extends DeliveryExceptionScreen, so
 * implementers supply those methods too.
 */
package welravel;

import app.coworkers2.DeliveryExceptionScreen;
import app.org.Contact;
import contacts.ContactPhoneNumber;

import java.util.Set;
import java.util.SortedSet;

public interface ConversationListView extends DeliveryExceptionScreen {
    void showConversationList();

    void hideConversationList();

    void showEmptyList();

    void hideEmptyList();

    void showListError();

    void refreshConversations();

    void clearConversations();

    void showListTitle(String selectedConversationName);

    void showListProgress();

    void hideListProgress();

    void showUnreadBadge();

    void hideUnreadBadge();

    void scrollListToTop();

    void showSearchResults();

    void showListRetry();

    /**
     * Receives three separate sets: conversation ids, visited user ids and visited contacts.
     */
    void showSelectedConversations(Set<String> conversationIds, Set<String> visitedUserIds, Set<Contact> visitedContacts);

    void showFilterMenu();

    void hideFilterMenu();

    void showParticipantError(String participantName, ContactPhoneNumber participantPhoneNumber);

    void showParticipants(String participantName, SortedSet<ContactPhoneNumber> participantPhoneNumbers);

    void showArchiveAction();

    void hideArchiveAction();

    void finishConversationList();
}
