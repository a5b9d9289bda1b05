/*
 * Holds one delivery status for a user and a message, with hand-written equals, hashCode and
 * toString over all three fields. userId and deliveryStatus are public vars, so changing them
 * changes the hash.
 */
package app.api

import app.crew.model.MiniEntityReference
import io.crew.android.models.message.DeliveryStatus
import com.google.gson.annotations.SerializedName

class OtcMessageStatus(
    @SerializedName("userId") var userId: MiniEntityReference,
    @SerializedName("messageId") private var messageId: MiniEntityReference,
    @SerializedName("deliveryStatus") var deliveryStatus: DeliveryStatus,
) {

    /**
     * Equal only to another OtcMessageStatus whose userId, messageId and deliveryStatus all match;
     * the identity check returns early for the same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OtcMessageStatus) return false

        if (userId != other.userId) return false
        if (messageId != other.messageId) return false
        if (deliveryStatus != other.deliveryStatus) return false

        return true
    }

    /**
     * Folds the same three fields with multiplier 31, so equal objects hash equally; field hashes
     * 1, 2, 3 give (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + deliveryStatus.hashCode()
        return result
    }

    /**
     * Prints all three fields, including the private messageId.
     */
    override fun toString(): String {
        return "OTCMessageStatus(userId=$userId, messageId=$messageId, deliveryStatus=$deliveryStatus)"
    }

}
