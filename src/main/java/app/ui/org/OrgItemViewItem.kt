/*
 * Describes one row of the organization dropdown: an identity, display name, logo, click action
 * and flags, along with the ordering and identity checks a sorted list relies on. The factory
 * methods build the fixed create and join rows from string resources and regular rows from an
 * Organization, wrapping the organization-typed callback into a no-argument click action.
 */
package app.ui.org

import android.content.res.Resources
import app.org.Organization
import app.scope.CrewScope
import app.scope.scopeKey
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.home.OrgItemType
import app.addons.Orderable

data class OrgItemViewItem(
    val id: OrgItemId,
    val orgName: String,
    val orgLogo: OrgLogo,
    private val onItemClicked: () -> Unit,
    val proEntitlement: Boolean = false,
    val isCurrentScope: Boolean = false,
    val allowOrgCreation: Boolean = true
) : Orderable<OrgItemViewItem> {

    /**
     * Orders by the declaration position of the item type first; two ORG rows then sort by name,
     * and two non-ORG rows of the same type tie at 0. For example, if ORG is declared before
     * CREATE_ORG, every organization sorts above the create row.
     */
    override fun compareTo(other: OrgItemViewItem): Int {
        return when {
            id == other.id -> 0
            id.orgItemType.ordinal != other.id.orgItemType.ordinal -> {
                id.orgItemType.ordinal.compareTo(other.id.orgItemType.ordinal)
            }
            // Both sides share one type by this point, so this only checks that the type is ORG;
            // the name comparison is case-sensitive.
            id.orgItemType.ordinal == OrgItemType.ORG.ordinal && other.id.orgItemType.ordinal == OrgItemType.ORG.ordinal -> {
                orgName.compareTo(other.orgName)
            }
            else -> 0
        }
    }

    override fun hasSameContents(another: OrgItemViewItem): Boolean {
        // Data-class equality covers every constructor property, including the click lambda, so
        // items built by separate fromOrganization calls differ in content even when their data
        // matches.
        return equals(another)
    }

    override fun isSameItem(another: OrgItemViewItem): Boolean {
        // Identity rests on type plus scope key alone, so a renamed organization is treated as the
        // same row whose content changed.
        return id == another.id
    }

    fun onClick() {
        onItemClicked()
    }

    companion object Factory {
        fun createAddOrgItem(resources: Resources, onOrgViewItemClicked: () -> Unit): OrgItemViewItem {
            return OrgItemViewItem(
                OrgItemId(OrgItemType.CREATE_ORG, null),
                resources.getString(R.string.add_organization),
                OrgLogo(null, null, OrgItemType.CREATE_ORG),
                onOrgViewItemClicked
            )
        }

        fun createJoinOrgItem(resources: Resources, onOrgViewItemClicked: () -> Unit): OrgItemViewItem {
            return OrgItemViewItem(
                OrgItemId(OrgItemType.JOIN_ORG, null),
                resources.getString(R.string.join_organization),
                OrgLogo(null, null, OrgItemType.JOIN_ORG),
                onOrgViewItemClicked
            )
        }

        fun fromOrganization(
            organization: Organization,
            isCurrentScope: Boolean,
            onOrgViewItemClicked: (Organization) -> Unit
        ): OrgItemViewItem {
            // A missing organization id gives a null scope key and a missing name becomes an empty
            // string; org creation stays allowed when the settings or the flag are absent, and
            // proEntitlement is always false here.
            return OrgItemViewItem(
                OrgItemId(OrgItemType.ORG, organization.id?.let { CrewScope.OrganizationScope(it).scopeKey }),
                organization.name ?: "",
                OrgLogo(
                    missingLogoColorCode = organization.missingLogoColorCode,
                    publicId = organization.logoPublicId
                ),
                onItemClicked = { onOrgViewItemClicked(organization) },
                proEntitlement = false,
                isCurrentScope = isCurrentScope,
                allowOrgCreation = organization.settings?.allowOrganizationCreation ?: true
            )
        }
    }
}
