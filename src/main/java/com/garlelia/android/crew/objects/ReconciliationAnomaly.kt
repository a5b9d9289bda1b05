/*
 * Maps a reconciliation anomaly record from JSON into a CrewObject whose fields stay private.
 * fromJson passes the element to the shared parser and returns the result.
 */
package com.garlelia.android.crew.objects

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.ReconciliationStatus
import io.crew.android.models.entity.EntityType

class ReconciliationAnomaly : CrewObject<ReconciliationAnomaly>() {
    override fun getEntityType(): EntityType = EntityType.RECONCILIATION_ANOMALY

    @Transient
    private var transientText:String?=null

    @SerializedName("organizationId")
    private var organizationId: String? = null

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("exceptionState")
    private var exceptionState: ReconciliationStatus? = null

    @SerializedName("subject")
    private var subject: String? = null

    @SerializedName("source")
    private var source: String? = null

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("resolutionFields")
    private var resolutionFields: List<JsonElement>? = null

    override fun setId(id: String?) {
        transientText = id
    }

    companion object {
        /**
         * No field is checked after parsing, unlike UserTip.fromJson, so a partly filled object
         * can come back.
         */
        fun fromJson(jsonElement: JsonElement): ReconciliationAnomaly {
            return CrewObject.jsonParser.fromJson(jsonElement, ReconciliationAnomaly::class.java)
        }
    }

}
