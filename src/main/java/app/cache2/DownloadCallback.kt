package app.cache2

import api.CrewError

/**
 * The screen MessageAttachmentPresenter reports to: what a message's acknowledgement asks for,
 * the attachment file's local state, and the outcome of each receipt sent.
 */
interface DownloadCallback {

    /** The message asks for a plain acknowledgement. */
    fun onRetry(messageId: String)

    /** The message asks for an acknowledgement with a reply. */
    fun onCancel(messageId: String)

    /** The message asks for an acknowledgement with an image; also told once its local file is gone. */
    fun onWarning(messageId: String)

    /** The attachment step finished: file removed, or file uploaded and receipt sent. */
    fun onComplete()

    /** An upload or a receipt failed. */
    fun onResult(error: CrewError)

    /** The attachment was saved locally; uri is the saved file's uri. */
    fun onFailure(messageId: String, uri: String)

    /** The receipt carrying the reply was sent. */
    fun onResponseSent()
}
