/*
 * Checks that a JSON value is really there, meaning neither a Kotlin null nor a JSON null such as
 * JsonNull.
 */
package addon

import com.google.gson.JsonElement
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object ValidityChecks {

    @OptIn(ExperimentalContracts::class)
    @JvmStatic
    fun isPresent(entityMeta: JsonElement?): Boolean {
        // A true result lets callers use entityMeta as non-null, which holds because isUsable
        // checks for null first.
        contract { returns(true) implies (entityMeta != null) }
        return isUsable(entityMeta)
    }

    private fun isUsable(entityMeta: JsonElement?): Boolean {
        return entityMeta != null && !entityMeta.isJsonNull
    }
}
