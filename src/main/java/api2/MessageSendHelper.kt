/*
 * Sends one queued MessageSendRequest through the matching repository call. If the request has a
 * conversation id, it goes out as a thanks story or as a plain message. If it has none, a
 * conversation is created from its Destination, either a member list or a single destination. Each
 * response's error is passed to handleUploadResult. The subscription is added to uploadDisposable
 * so the queue can dispose it.
 */
package api2

import app.crew.model.organizationId
import app.messages.ops.Destination
import app.messages.ops.MessageSendRequest
import app.messages.ops.hasConversationId
import app.messages.ops.isThankStory
import io.reactivex.rxjava3.kotlin.addTo
import app.rx3.RxUtils
import api.successResult

fun MessageQueue.sendMessage(messageSendRequest: MessageSendRequest) {
    val hasConversationId = messageSendRequest.hasConversationId()

    if (hasConversationId) {
        // Thanks stories use their own repository endpoint, but their result is handled the same
        // way as a plain message.
        if (messageSendRequest.isThankStory()) {
            RxUtils.subscribeSingle(messageRepository.sendThanks(messageSendRequest)) { response ->
                val apiError = response.getErrorDetails()
                handleUploadResult(messageSendRequest, apiError)
            }
                .addTo(uploadDisposable)
        } else {
            RxUtils.subscribeSingle(messageRepository.sendMessage(messageSendRequest)) { response ->
                val apiError = response.getErrorDetails()
                handleUploadResult(messageSendRequest, apiError)
            }
                .addTo(uploadDisposable)
        }
    } else {
        val createParams = messageSendRequest.createParams
        if (createParams == null) {
            // Without a create payload, the request is removed from the queue and the sending flag
            // is cleared. This happens before error() throws an IllegalStateException to the
            // caller.
            queue.remove(messageSendRequest)
            setSending(false)

            error("No conversation create payload")
        } else {
            // The organization id is null when the destination has no target.
            val orgId = createParams.target?.organizationId

            // A member destination passes the organization id through even when it is null. Any
            // Destination type other than the two checked here starts no request.
            if (createParams is Destination.MembersDestination) {
                RxUtils.subscribeSingle(
                    conversationCreateRepository.createConversation(
                        null,
                        null,
                        orgId,
                        createParams.members,
                        messageSendRequest.message,
                        true,
                        false
                    )
                ) { response ->
                    val apiError = response.successResult().getError()
                    handleUploadResult(messageSendRequest, apiError)
                }
                    .addTo(uploadDisposable)
            } else if (createParams is Destination.SingleDestination) {
                // A single destination needs an organization id. If it is null, requireNotNull
                // throws an IllegalArgumentException and no request is made.
                val announcementOrgId = requireNotNull(orgId) { "OrgId for create announcement is null" }
                RxUtils.subscribeSingle(
                    conversationCreateRepository.createConversationForMessage(
                        announcementOrgId,
                        messageSendRequest.message
                    )
                ) { response ->
                    val apiError = response.successResult().getError()
                    handleUploadResult(messageSendRequest, apiError)
                }
                    .addTo(uploadDisposable)
            }
        }
    }
}
