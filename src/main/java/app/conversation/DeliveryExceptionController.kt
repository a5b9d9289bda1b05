package app.conversation

/**
 * Drives the delivery exception screen: loads the members of a conversation who missed a message,
 * keeps the selection of those to notify (the adapter's clicks and counts) and sends them the
 * notifications.
 */
interface DeliveryExceptionController : UserAdapter.ClickListener, SelectionList.CountListener {

    /** Told once the notifications were sent. */
    interface SuccessListener {
        fun onSuccess()
    }

    fun setConversationId(conversationId: String)

    fun load()

    fun toggleSelection(item: UserItem)

    /** Sends the notifications to the selected members. */
    fun addMembers()

    fun setSuccessListener(listener: SuccessListener)

    fun onDestroy()
}
