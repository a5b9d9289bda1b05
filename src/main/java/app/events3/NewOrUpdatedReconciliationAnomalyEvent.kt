/*
 * Carries an array of inserted or updated reconciliation anomalies as an event value, comparing,
 * hashing and printing by the array's contents instead of by its identity.
 */
package app.events3

import com.garlelia.android.crew.objects.ReconciliationAnomaly

/**
 * This event signals that one or more anomalies were inserted or updated
 */
class NewOrUpdatedReconciliationAnomalyEvent(private val newOrUpdatedAnomalies: Array<ReconciliationAnomaly>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewOrUpdatedReconciliationAnomalyEvent

        if (!newOrUpdatedAnomalies.contentEquals(other.newOrUpdatedAnomalies)) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode is derived from the elements in order, which keeps it consistent with
        // the contentEquals check in equals; the same anomalies in another order make unequal
        // events.
        return newOrUpdatedAnomalies.contentHashCode()
    }

    override fun toString(): String {
        return "NewOrUpdatedReconciliationAnomalyEvent(newOrUpdatedAnomalies=${newOrUpdatedAnomalies.contentToString()})"
    }


}
