/*
 * Wraps one MigrationDecision so Gson serializes it under the "decision" key; equality and hashing
 * depend only on that decision, so bodies with equal decisions compare equal.
 */
package app.migration

import com.google.gson.annotations.SerializedName
import io.crew.android.models.sqmigration.MigrationDecision

class MigrationDecisionBody(
    @SerializedName("decision")
    private val decision: MigrationDecision
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MigrationDecisionBody) return false
        return decision == other.decision
    }
    override fun hashCode(): Int = decision.hashCode()
    override fun toString(): String = "MigrationDecisonBody(decision=$decision)"
}
