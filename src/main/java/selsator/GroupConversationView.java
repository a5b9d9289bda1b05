/*
 * Declares what a group conversation screen must let its presenter do: toggle the keyboard,
 * loading, save button and pickers, show errors, titles, members and selections, and navigate
 * back. It also inherits the delivery-exception, navigation and calendar-item contracts, so an
 * implementer must provide those methods too.
 */
package selsator;

import androidx.annotation.StringRes;

import app.base.Navigator;
import app.coworkers2.CalendarItemActionDao;
import app.coworkers2.DeliveryExceptionScreen;
import app.org.Contact;
import contacts.ContactPhoneNumber;

import java.util.Set;
import java.util.SortedSet;

import org.joda.time.DateTimeZone;

public interface GroupConversationView extends DeliveryExceptionScreen, Navigator, CalendarItemActionDao {
    void hideKeyboard();

    void scrollToMessage(long messageId);

    void showEmptyState();

    void showMembers(String resourceName, SortedSet<ContactPhoneNumber> members);

    void showConfirmation(String conversationName, ContactPhoneNumber contactPhoneNumber);

    void showLoading();

    void hideLoading();

    /**
     * Takes a string resource id, not text, so the implementer resolves it.
     */
    void showStringError(@StringRes int messageRes);

    void showTitle(String title);

    void showSelectedItems(Set<String> selectedUserIds, Set<String> selectedGroupIds, Set<Contact> selectedRecipients);

    void clearSelection();

    void refreshList();

    void dismissDialog();

    void showSaveButton();

    void hideSaveButton();

    void setTimeZone(DateTimeZone timeZone);

    void showDatePicker();

    void showTimePicker();

    void showRetry();

    void navigateBack();
}
