/*
 * Gson model pairing an entity reference with a report time. Equality compares both fields, and
 * reportedAt reads as 0 when the JSON omits it.
 */
package addon

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class ReportedBy {
    @SerializedName("reporterId")
    private var reporterId: EntityReference? = null

    @SerializedName("reportedAt")
    private var reportedAt: Long = 0

    fun getReporterId(): EntityReference? = reporterId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportedBy) return false

        if (reporterId != other.reporterId) return false
        if (reportedAt != other.reportedAt) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reporterId!!.hashCode()
        result = 31 * result + reportedAt.hashCode()
        return result
    }

    /**
     * Labels reporterId as "entity" in the output, so logs show entity= for that field.
     */
    override fun toString(): String = "ReportedBy(entity=$reporterId, reportedAt=$reportedAt)"
}
