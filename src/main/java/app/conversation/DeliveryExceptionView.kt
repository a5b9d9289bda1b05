package app.conversation

import app.model.User

/**
 * The delivery exception screen (DeliveryExceptionLayout) as ConversationUsersPresenter drives it:
 * the members who missed a message, the selection of those to notify, the send button's count
 * text and the outcome of the send.
 */
interface DeliveryExceptionView {
    fun showRecipients(users: Array<out User>)
    fun addItem(item: UserItem)
    fun removeItem(item: UserItem)

    // The send button's text, by what the selection will send.
    fun showNotificationsAndSms(notificationCount: Int, smsCount: Int)
    fun showNotificationCount(notificationCount: Int)
    fun showSmsCount(smsCount: Int)
    fun showSelectCoworkersPrompt()

    // Outcome of the send.
    fun showSent()
    fun showCanceled()
    fun showUnknownError()
}
