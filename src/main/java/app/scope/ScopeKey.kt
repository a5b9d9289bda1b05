/*
 * Pairs a scope id with its nullable CrewScopeType as a Gson-mapped key; fromJson yields null for
 * a null string without parsing.
 */
package app.scope

import io.crew.android.models.crew.CrewScopeType
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

internal data class ScopeKey(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: CrewScopeType?,
) {
    companion object {
        fun fromJson(json: String?): ScopeKey? = json?.let { Gson().fromJson(it, ScopeKey::class.java) }
    }
}
