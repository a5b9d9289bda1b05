/*
 * Holds a group's Gson-mapped maintenance settings with value semantics over all three fields,
 * including the private type. equals, hashCode and toString read the same fields, so equal
 * instances hash alike and print alike.
 */
package app.group

import com.google.gson.annotations.SerializedName
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.group.GroupMaintenanceInclude
import io.crew.android.models.group.GroupMaintenanceType

/**
 * The maintenance settings of a group.
 */
class GroupMaintenance {

    /**
     * The type of maintenance.
     */
    @SerializedName("type") private val type: GroupMaintenanceType? = null

    /**
     * The maintenance behaviors.
     */
    @SerializedName("behaviors")
    val behaviors: List<MaintenanceBehavior>? = null

    /**
     * What the maintenance includes.
     */
    @SerializedName("includes")
    val includes: GroupMaintenanceInclude? = null

    /**
     * Two instances are equal only when type, behaviors and includes are all equal; the behaviors
     * lists compare element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupMaintenance) return false

        if (type != other.type) return false
        if (behaviors != other.behaviors) return false
        if (includes != other.includes) return false

        return true
    }

    /**
     * Combines the same three fields with the usual 31 multiplier, counting a null field as 0; an
     * instance with all fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (behaviors?.hashCode() ?: 0)
        result = 31 * result + (includes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupMaintenance(type=$type, behaviors=$behaviors, includes=$includes)"
    }
}
