/*
 * Records which user acted and when, ordered newest first so that InboxEntry's lastActiveUsers set
 * lists recent users at the front.
 */
package app.inbox.model

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LastActiveUser : Comparable<LastActiveUser>, Serializable {
    @SerializedName("userId")
    private var userId: EntityReference? = null

    @SerializedName("performedAt")
    private var performedAt: Long = 0

    /**
     * A later performedAt sorts first: 200 against 100 gives -1. Equal times fall back to the
     * userId's id in ascending order, with a missing userId treated as empty.
     */
    override fun compareTo(other: LastActiveUser): Int {
        val result = performedAt.compareTo(other.performedAt)
        return if (result == 0) {
            val first = userId?.id.orEmpty()
            val second = other.userId?.id.orEmpty()
            first.compareTo(second)
        } else if (result < 0) {
            1
        } else {
            -1
        }
    }

    /**
     * Equality and the hash depend only on userId, and performedAt is ignored. Two instances with
     * null userId are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as LastActiveUser
        return if (userId != null) userId == that.userId else that.userId == null
    }

    override fun hashCode(): Int {
        return if (userId != null) userId.hashCode() else 0
    }

    override fun toString(): String {
        return "LastActiveUser{" +
                "performedAt=" + performedAt +
                ", userId=" + userId +
                '}'
    }

    fun getUserId(): EntityReference? = userId
}
