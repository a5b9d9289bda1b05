package app.scope

import io.crew.android.models.crew.CrewScopeType
import t9.Gson
import u9.SerializedName

internal data class ScopeKey(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: CrewScopeType?,
) {
    companion object {
        /**
         * A null string gives null before any parsing is attempted.
         */
        fun fromJson(json: String?): ScopeKey? = json?.let { Gson().fromJson(it, ScopeKey::class.java) }
    }
}
