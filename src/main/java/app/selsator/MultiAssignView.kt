package app.selsator

import androidx.annotation.StringRes
import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen
import app.org.Contact
import contacts.ContactPhoneNumber
import java.util.SortedSet

/**
 * The screen for picking the assignees or attendees of a calendar item, as SelsaTorPresenter
 * drives it: title and action text, the coworker list and its filter, the contacts list, and the
 * dialogs for choosing and confirming a phone contact.
 */
interface MultiAssignView : DeliveryExceptionScreen, Navigator {
    fun setTitle(@StringRes titleRes: Int)

    fun setActionText(@StringRes textRes: Int)

    fun refresh()

    fun notifyDataSetChanged()

    fun filter(text: String?)

    fun clearFilter()

    fun clearSearchInput()

    fun loadContacts()

    fun hideContacts()

    fun choosePhoneNumber(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>)

    fun showNameConfirmation(name: String?, phoneNumber: ContactPhoneNumber)

    fun updateSelection(userIds: Set<String>, addressableGroupIds: Set<String>, newInvitableUsers: Set<Contact>)

    fun showLink(link: String)

    fun release()

    fun close()
}
