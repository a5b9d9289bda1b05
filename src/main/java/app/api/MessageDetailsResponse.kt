/*
 * Gson model for a message's details. The receipts, otcState entries and acknowledgements are
 * public mutable lists. potentialReaderIds is deserialized but private, so outside code cannot
 * read it.
 */
package app.api

import app.crew.model.MiniEntityReference
import app.messages.ops.MessageAcknowledgement
import app.messages.ops.ReadReceipt
import com.google.gson.annotations.SerializedName

data class MessageDetailsResponse(
    @SerializedName("receipts")
    var receipts: List<ReadReceipt>,

    @SerializedName("otcState")
    var otcState: List<OtcMessageStatus>,

    @SerializedName("potentialReaderIds")
    private var potentialReaderIds: List<MiniEntityReference>,

    @SerializedName("acknowledgements")
    var acknowledgements: List<MessageAcknowledgement>
)
