/*
 * Describes how to draw an organization logo: a public id for an image, a color code for when no
 * logo exists, and the row type, which defaults to ORG. Equality and hash cover all three fields,
 * so OrgItemViewItem's data-class equality detects a logo change.
 */
package app.ui.org

import com.garlelia.android.crew.ui.home.OrgItemType

class OrgLogo(
    val missingLogoColorCode: String?,
    val publicId: String?,
    val orgItemType: OrgItemType = OrgItemType.ORG
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrgLogo) return false

        if (missingLogoColorCode != other.missingLogoColorCode) return false
        if (publicId != other.publicId) return false
        if (orgItemType != other.orgItemType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = missingLogoColorCode?.hashCode() ?: 0
        result = 31 * result + (publicId?.hashCode() ?: 0)
        result = 31 * result + orgItemType.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrgLogo(missingLogoColorCode=$missingLogoColorCode, publicId=$publicId, orgItemType=$orgItemType)"
    }
}
