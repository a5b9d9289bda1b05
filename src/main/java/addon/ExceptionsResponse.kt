/*
 * One page of ReconciliationProcessingException results read by Gson together with a nullable
 * cursor string. elements is lateinit, so a response whose JSON lacked that key fails later in
 * equals, hashCode or toString rather than during parsing.
 */
package addon

import com.google.gson.annotations.SerializedName

class ExceptionsResponse {

    @SerializedName("cursor")
    var cursor: String? = null

    @SerializedName("elements")
    lateinit var elements: List<ReconciliationProcessingException>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExceptionsResponse) return false

        if (cursor != other.cursor) return false
        if (elements != other.elements) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cursor?.hashCode() ?: 0
        result = 31 * result + elements.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetExceptionsResponse(cursor=$cursor, exceptions=$elements)"
    }

}
