package app.api

import app.crew.model.MiniEntityReference
import app.messages.ops.MessageAcknowledgement
import app.messages.ops.ReadReceipt
import u9.c_2

/**
 * potentialReaderIds is private; receipts, otcState and acknowledgements are readable.
 */
data class MessageDetailsResponse(
    @c_2("receipts")
    var receipts: List<ReadReceipt>,

    @c_2("otcState")
    var otcState: List<OtcMessageStatus>,

    @c_2("potentialReaderIds")
    private var potentialReaderIds: List<MiniEntityReference>,

    @c_2("acknowledgements")
    var acknowledgements: List<MessageAcknowledgement>
)
