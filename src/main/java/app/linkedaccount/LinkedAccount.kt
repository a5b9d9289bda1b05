/*
 * Gson-mapped link between two entity references, with every JSON field named explicitly. The
 * facts map is held privately as _facts and exposed read-only through facts.
 */
package app.linkedaccount

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

data class LinkedAccount(
    @SerializedName("fromId")
    val fromId: EntityReference?,
    @SerializedName("toId")
    val toId: EntityReference?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("sourceTitle")
    val sourceTitle: String?,
    @SerializedName("facts")
    private val _facts: Map<String, String>
) {
    val facts: Map<String, String>
        get() = _facts
}
