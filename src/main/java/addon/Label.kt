/*
 * A typed text label with optional parameters, read by Gson. Its type takes part in equality and
 * hashing but has no getter.
 */
package addon

import com.google.gson.annotations.SerializedName

class Label {

    /**
     * This field stays unset if "type" is missing, which makes equals, hashCode and toString
     * throw.
     */
    @SerializedName("type")
    private lateinit var type: String

    @SerializedName("content")
    private lateinit var content: String

    @SerializedName("parameters")
    private var parameters: List<AddOnParameter>? = null

    fun getContent(): String {
        return content
    }

    fun getParameters(): List<AddOnParameter>? {
        return parameters
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Label) return false
        if (type != other.type) return false
        if (content != other.content) return false
        if (parameters != other.parameters) return false
        return true
    }

    override fun hashCode(): Int {
        // Type and content are hashed without null guards, while a null parameters list adds 0.
        var result = type.hashCode() * 31 + content.hashCode()
        result = 31 * result + (parameters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Label(type=$type, content=$content, parameters=$parameters)"
    }
}
