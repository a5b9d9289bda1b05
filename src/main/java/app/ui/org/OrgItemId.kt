/*
 * Identifies one dropdown row by its item type plus an optional scope key, with value equality so
 * the sorted list can match rows across rebuilds even when the items themselves are new objects.
 */
package app.ui.org

import app.scope.ScopeKey
import com.garlelia.android.crew.ui.home.OrgItemType

class OrgItemId internal constructor(
    val orgItemType: OrgItemType,
    internal val scopeKey: ScopeKey?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrgItemId) return false

        if (orgItemType != other.orgItemType) return false
        if (scopeKey != other.scopeKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orgItemType.hashCode()
        // A null scopeKey contributes 0, so rows without a key, such as the create and join
        // entries, hash by their type alone.
        result = 31 * result + (scopeKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrgItemId(orgItemType=$orgItemType, scopeKey=$scopeKey)"
    }
}
