/*
 * Holds only the id and entity type, under the same JSON keys as EntityReference.
 */
package app.crew.model

import io.crew.android.models.entity.EntityType
import com.google.gson.annotations.SerializedName

data class MiniEntityReference(
    @SerializedName("id") val id: String,
    @SerializedName("entityType") val entityType: EntityType
)
