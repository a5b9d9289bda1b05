/*
 * Wraps an array of deleted reconciliation anomalies as an event value whose equality, hash and
 * text form follow the array's elements rather than the array reference.
 */
package app.events3

import com.garlelia.android.crew.objects.ReconciliationAnomaly

/**
 * Represents one or more reconciliation anomalies that were deleted
 */
class DeletedReconciliationAnomalyEvent(private val deletedAnomalies: Array<ReconciliationAnomaly>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeletedReconciliationAnomalyEvent

        // contentEquals compares element by element and in order, so two events built from
        // different arrays holding equal anomalies count as equal.
        if (!deletedAnomalies.contentEquals(other.deletedAnomalies)) return false

        return true
    }

    override fun hashCode(): Int {
        return deletedAnomalies.contentHashCode()
    }

    override fun toString(): String {
        return "DeletedReconciliationAnomalyEvent(deletedAnomalies=${deletedAnomalies.contentToString()})"
    }


}
