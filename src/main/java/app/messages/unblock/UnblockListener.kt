package app.messages.unblock

/**
 * Told by UnblockPresenter whether the watched direct conversation is blocked.
 */
interface UnblockListener {
    /** The other member is blocked; conversationId is the relationship's conversation. */
    fun onUnblockRequired(conversationId: String?)

    fun onUnblockNotRequired()
}
