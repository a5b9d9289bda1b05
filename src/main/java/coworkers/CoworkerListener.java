package coworkers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.base.Navigator;
import app.coworkers2.DeliveryExceptionScreen;
import app.org.Contact;

import contacts.ContactPhoneNumber;

import org.joda.time.DateTimeZone;

import java.util.Set;
import java.util.SortedSet;

/**
 * The create-group screen as CreateGroupPresenter drives it: the contacts list (primary) and the
 * coworker search results (secondary), the search header, the dialogs and the progress view.
 */
public interface CoworkerListener extends DeliveryExceptionScreen, Navigator {

    /** Shows the contacts list and hides the search results. */
    void showContactsList();

    /** Shows the search results and hides the contacts list. */
    void showSearchResults();

    /** Clears the adapter's selections; the presenter calls it first in its onCreate. */
    void showList();

    /** Hides both lists and detaches their adapters; the presenter calls it in onDestroy. */
    void clearList();

    /** Shows the search empty view and hides the default header. */
    void showEmptyState();

    /** Clears the search input, hides the search empty view and shows the default header. */
    void showNoSearchResults();

    void showKeyboard();

    void hideKeyboard();

    void showProgress();

    /** Hides the progress view that showProgress shows. */
    void hideError();

    /** Hides the coworker search list's progress. */
    void hideProgress();

    void setTitleText(@StringRes int resId);

    void hideHeaderText();

    /** Hands the device time (millis) to the contacts list. */
    void onContactSelected(long millis);

    void onSearchTextChanged(@Nullable String text);

    /** The presenter's live selection sets, which the list filters its items against. */
    void updateSelection(
        @NonNull Set<String> selectedContactIds,
        @NonNull Set<String> selectedCoworkerIds,
        @NonNull Set<Contact> selectedNumbers);

    void setTimeZone(@NonNull DateTimeZone timeZone);

    /** Asks the list to load its contacts. */
    void onLoadContacts();

    /** Returns the list from search to its contacts. */
    void onRefreshContacts();

    /** Rebuilds the sticky headers of both lists. */
    void refreshDecorations();

    /** Lets the user pick one of a contact's numbers. */
    void onContactsChosen(@Nullable String name, @NonNull SortedSet<ContactPhoneNumber> numbers);

    /** Confirms or edits the display name for one number. */
    void showConfirmNameDialog(@Nullable String name, @NonNull ContactPhoneNumber phone);

    /** Asks for the new group's name. */
    void showCreateGroupTip();

    /** Closes the dialogs the screen may have open. */
    void dismissDialogs();
}
