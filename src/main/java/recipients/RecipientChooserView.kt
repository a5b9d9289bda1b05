package recipients

import app.org.Contact

/**
 * The screen part that shows the recipients picked so far.
 */
interface RecipientChooserView {
    fun showSelectedRecipients(userIds: Set<String>, contacts: Set<Contact>, groupIds: Set<String>)
}
