/*
 * Gson-mapped working-status flag and owner list, both nullable and mutable.
 */
package app.entity.metadata

import com.google.gson.annotations.SerializedName

data class WorkingStatusInfo(
    @SerializedName("enabled")
    var enabled: Boolean?,
    @SerializedName("owners")
    var owners: List<String>?
)
