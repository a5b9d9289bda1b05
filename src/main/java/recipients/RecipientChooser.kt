package recipients

import app.analytics.ClientEventTracker
import app.org.Contact
import com.google.i18n.phonenumbers.PhoneNumberUtil
import permissions.PermissionRequester
import permissions.PermissionStatus

/**
 * Holds the recipients picked for a new message (coworker ids, address-book contacts and groups),
 * starting from the ones the screen was opened with, and shows them on its view.
 */
class RecipientChooser(
    recipientIds: Set<String>,
    contacts: Set<Contact>,
    groupIds: Set<String>,
    private val view: RecipientChooserView,
    private val permissionStatus: PermissionStatus,
    private val permissionRequester: PermissionRequester,
    private val eventTracker: ClientEventTracker,
    private val userId: String,
    private val phoneNumberUtil: PhoneNumberUtil
) {
    private val selectedUserIds = LinkedHashSet(recipientIds)
    private val selectedContacts = LinkedHashSet(contacts)
    private val selectedGroupIds = LinkedHashSet(groupIds)
    private var listener: RecipientChooserListener? = null

    /**
     * Attaches the listener and shows the starting selection; a non-empty starting selection is
     * reported as a selection change.
     */
    fun setListener(listener: RecipientChooserListener?) {
        this.listener = listener
        view.showSelectedRecipients(selectedUserIds, selectedContacts, selectedGroupIds)
        if (listener != null && (selectedUserIds.isNotEmpty() || selectedContacts.isNotEmpty() || selectedGroupIds.isNotEmpty())) {
            listener.onSelectionChanged()
        }
    }
}
