@file:JvmName("CrewScopeKt")

package app.scope

import io.crew.android.models.crew.CrewScopeType
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * The organization ID associated to the current scope, logic is as follows:
 *
 *  If the [CrewScope.scopeType] = [CrewScopeType.ORGANIZATION] return the [CrewScope.scopeId]
 *  If the [CrewScope.scopeType] = [CrewScopeType.ENTERPRISE] return `null`
 *  If [CrewScope] is `null` return `null`
 *
 * @return the organization ID, if any
 */
fun CrewScope?.organizationId(): String? {
    // Enterprise scopes also give null, so callers cannot tell an enterprise scope apart from no
    // scope at all.
    return  if (this != null && scopeType == CrewScopeType.ORGANIZATION) scopeId else null
}

internal val ScopeKey?.scope: CrewScope?
    get() {
        if (this == null) {
            return null
        }
        // A key with a null or other type maps to null instead of a scope.
        return when (type) {
            CrewScopeType.ORGANIZATION -> CrewScope.OrganizationScope(id)
            CrewScopeType.ENTERPRISE -> CrewScope.EnterpriseScope(id)
            else -> null
        }
    }

internal val CrewScope.scopeKey: ScopeKey
    get() = ScopeKey(scopeId, scopeType)

internal fun ScopeKey.toJsonTree(): JsonElement = Gson().toJsonTree(this)
