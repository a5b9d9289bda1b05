/*
 * Closed set of results a reconciliation screen can receive: the reported content, the users who
 * reported it, surrounding messages with the optional reported one, and raw responses from
 * ignoring or resolving an exception.
 */
package app.reconciliation

import addon.ReportedContent
import io.crew.android.models.message.Message
import retrofit2.Response
import okhttp3.ResponseBody

sealed class ExceptionsEvent {
    data class ReportedContentEvent(val content: ReportedContent) : ExceptionsEvent()
    data class ReportedByUsersEvent(val users: List<ReportingUser>) : ExceptionsEvent()
    data class MessagesEvent(val messages: List<Message>, val reportedMessage: Message?) : ExceptionsEvent()
    data class IgnoredEvent(val response: Response<ResponseBody>) : ExceptionsEvent()
    data class ResolvedEvent(val response: Response<ResponseBody>) : ExceptionsEvent()
}
