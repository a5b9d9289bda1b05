/*
 * Holds a serializable call to action, made of text content and an optional type, read from the
 * JSON keys content and type. Two instances are equal when both values match.
 */
package app.crew.model

import io.crew.android.models.core.CallToActionType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CallToAction : Serializable {
    /**
     * This field is lateinit and has no setter here. It must be assigned before equals, hashCode
     * or toString run, or they throw.
     */
    @SerializedName("content")
    private lateinit var content: String
    @SerializedName("type")
    private var type: CallToActionType? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallToAction) return false

        if (content != other.content) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallToAction(content=$content, type=$type)"
    }
}
