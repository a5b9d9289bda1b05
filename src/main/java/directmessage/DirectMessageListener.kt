package directmessage

/**
 * What the screen does when the viewer asks to message one user directly.
 */
interface DirectMessageListener {
    fun onOpenDirectMessage(toUserId: String)
    fun onDirectMessageUnavailable()
}
