package api

/**
 * Uploads a local file to the media host; isConversation asks for an authenticated upload. The
 * outcome comes back through [Callback].
 */
interface RequestSender {

    fun request(filePath: String, isVideo: Boolean, isConversation: Boolean, callback: Callback)
}
