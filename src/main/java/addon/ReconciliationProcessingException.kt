/*
 * Plain Gson model, not a Throwable, describing one reconciliation exception record. It holds ids
 * and type, state and exception type, subject, source, description, creation time, optional
 * resolution fields and a raw fields tree. Getters expose only some of these values. Equality and
 * hashing both cover all eleven fields in declaration order, so the two stay consistent.
 */
package addon

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.ReconciliationExceptionType
import io.crew.android.models.addon.ReconciliationStatus

class ReconciliationProcessingException {
    @SerializedName("id")
    private var id: String? = null

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("exceptionState")
    private var exceptionState: ReconciliationStatus? = null

    @SerializedName("exceptionType")
    private var exceptionType: ReconciliationExceptionType? = null

    @SerializedName("subject")
    private var subject: String? = null

    @SerializedName("source")
    private var source: String? = null

    @SerializedName("description")
    private var description: String? = null

    /**
     * Kept as raw JsonElement values with no parsing here. List equality compares them element by
     * element, in order.
     */
    @SerializedName("resolutionFields")
    private var resolutionFields: List<JsonElement>? = null

    /**
     * A primitive with default 0, so a record whose JSON lacks createdAt reads as 0 rather than
     * null.
     */
    @SerializedName("createdAt")
    private var createdAt: Long = 0

    /**
     * Returned unparsed by getFields, so callers must interpret its shape themselves.
     */
    @SerializedName("fields")
    private var fields: JsonElement? = null

    /**
     * A nullable Boolean, so an absent value and false count as different in equals.
     */
    @SerializedName("showSource")
    private var showSource: Boolean? = null

    fun getDescription(): String? = description

    fun getExceptionState(): ReconciliationStatus? = exceptionState

    fun getExceptionType(): ReconciliationExceptionType? = exceptionType

    fun getFields(): JsonElement? = fields

    fun getId(): String? = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReconciliationProcessingException) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (exceptionState != other.exceptionState) return false
        if (exceptionType != other.exceptionType) return false
        if (subject != other.subject) return false
        if (source != other.source) return false
        if (description != other.description) return false
        if (resolutionFields != other.resolutionFields) return false
        if (createdAt != other.createdAt) return false
        // JsonElement equality compares tree contents, not identity.
        if (fields != other.fields) return false
        if (showSource != other.showSource) return false

        return true
    }

    fun getSubject(): String? = subject

    fun getType(): String? = type

    /**
     * Every nullable field hashes null as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + exceptionState.hashCode()
        result = 31 * result + exceptionType.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + resolutionFields.hashCode()
        // Long.hashCode XORs the upper and lower 32 bits. So createdAt 0 adds 0, and a value such
        // as 2^32 + 1 also contributes 0.
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + fields.hashCode()
        result = 31 * result + showSource.hashCode()
        return result
    }

    override fun toString(): String =
        "ReconciliationProcessingException(" +
            "id=$id, " +
            "type=$type, " +
            "exceptionState=$exceptionState, " +
            "exceptionType=$exceptionType, " +
            "subject=$subject, " +
            "source=$source, " +
            "description=$description, " +
            "resolutionFields=$resolutionFields, " +
            "createdAt=$createdAt, " +
            "fields=$fields, " +
            "showSource=$showSource)"
}
