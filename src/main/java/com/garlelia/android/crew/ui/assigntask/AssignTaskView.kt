package com.garlelia.android.crew.ui.assigntask

import androidx.annotation.StringRes
import app.coworkers2.DeliveryExceptionScreen
import app.org.Contact
import contacts.ContactPhoneNumber
import io.crew.android.models.card.Card
import java.util.SortedSet
import org.joda.time.DateTimeZone

/**
 * The screen for picking who a new task is assigned to, as [AssignTaskPresenter] drives it: the
 * coworker list and its search, the picked rows, the dialogs for a group and a phone contact, the
 * card preview and the bottom button that assigns.
 */
interface AssignTaskView : DeliveryExceptionScreen {
    fun showGroupAssignDialog(@StringRes message: Int, groupName: String)

    fun updateDeviceDateTimeZone(deviceDateTimeZone: DateTimeZone)

    /** Starts showing the coworker, group and contact rows. */
    fun showList()

    fun showCardPreviewFrame()

    fun showCardPreview(card: Card, constituentTypes: Set<Card.ConstituentType>)

    fun hideCardPreviewFrame()

    fun selectPhoneNumber(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>)

    fun refreshDecorations()

    fun showAddContactDialog(name: String?, contactPhoneNumber: ContactPhoneNumber)

    fun showSearchKeyboard()

    fun showSearchHeader()

    fun showLoading()

    fun hideLoading()

    fun refreshUserList()

    fun updateCoworkerList()

    /** Reads the address book into the search rows (needs the contacts permission). */
    fun refreshSearchList()

    fun filterSearchResults(text: String?)

    fun showCoworkerList()

    fun showCoworkerSearch()

    /** Empties and hides both lists; showList starts them again. */
    fun clearAndHideCoworkers()

    fun assignToUsersAndGroups(userIds: Set<String>, addressableGroupIds: Set<String>, newInvitableUsers: Set<Contact>)

    fun showBottomButton(@StringRes label: Int)

    fun hideBottomButton()

    fun hideSearchHeader()

    fun dismissGroupDialog()

    fun dismissDialogs()

    fun hideKeyboard()

    fun toggleCoworker(id: Long)
}
