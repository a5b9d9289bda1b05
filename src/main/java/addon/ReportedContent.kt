/*
 * Gson-mapped record of one reported item. It holds the item's id and content type, the entity it
 * refers to, the report context, the list of reporters and the last report time. Equality and
 * hashCode cover all six fields, and List equality is ordered, so the same reporters in a
 * different order make two records unequal.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.ReportedContentType
import app.crew.model.EntityReference

class ReportedContent {

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("type")
    lateinit var type: ReportedContentType

    @SerializedName("entityReference")
    lateinit var entityReference: EntityReference

    @SerializedName("context")
    lateinit var context: ReportContext

    @SerializedName("reportedBy")
    lateinit var reportedBy: List<ReportedBy>

    /**
     * A plain Long that stays 0 when the key is absent, so unlike the lateinit fields it is always
     * readable.
     */
    @SerializedName("lastReportedOn")
    var lastReportedOn: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportedContent) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (entityReference != other.entityReference) return false
        if (context != other.context) return false
        if (reportedBy != other.reportedBy) return false
        if (lastReportedOn != other.lastReportedOn) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals; it throws if Gson left any lateinit field
     * unset.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + entityReference.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + reportedBy.hashCode()
        result = 31 * result + lastReportedOn.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportedContent(" +
                "id=$id, " +
                "type=$type, " +
                "entityReference=$entityReference, " +
                "context=$context, " +
                "reportedBy=$reportedBy, " +
                "lastReportedOn=$lastReportedOn" +
                ")"
    }

}
