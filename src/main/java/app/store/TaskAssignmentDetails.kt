/*
 * Serializable value class for the assigned flag and completion status, both nullable. Equality
 * and hashing are written by hand over those two fields.
 */
package app.store

import io.crew.android.models.task.TaskCompletionStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskAssignmentDetails(
    @SerializedName("assigned") val assigned: Boolean? = null,
    @SerializedName("completionStatus") val completionStatus: TaskCompletionStatus? = null
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskAssignmentDetails) return false

        if (assigned != other.assigned) return false
        if (completionStatus != other.completionStatus) return false

        return true
    }

    /**
     * For example, assigned=true with a null status gives 31 * 1231 + 0 = 38161, since true hashes
     * to 1231.
     */
    override fun hashCode(): Int {
        var result = assigned?.hashCode() ?: 0
        result = 31 * result + (completionStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskAssignmentDetails(assigned=$assigned, completionStatus=$completionStatus)"
    }
}
