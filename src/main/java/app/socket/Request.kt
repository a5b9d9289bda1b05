/*
 * Named request sent over the socket as JSON with name and payload fields, such as the subscribe
 * and unsubscribe messages SocketSubscriptionManager builds.
 */
package app.socket

import com.google.gson.annotations.SerializedName

class Request(
    @SerializedName("name")val name: String,
    @SerializedName("payload") val payload: SubscriptionRequest
) {
    /**
     * Equality and hash rely on the payload's own equals and hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request) return false

        if (name != other.name) return false
        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }

    override fun toString(): String {
        return "Request(name=$name, payload=$payload)"
    }
}
