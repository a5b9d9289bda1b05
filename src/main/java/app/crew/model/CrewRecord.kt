/*
 * Holds an id with created and updated times. The no-argument constructor gives an empty id and
 * zero times.
 */
package app.crew.model

import com.google.gson.annotations.SerializedName

class CrewRecord(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long
) : Stamped {
    constructor() : this("", 0, 0)
}
