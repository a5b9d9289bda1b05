/*
 * Holds lists of organizations, memberships and membership metadata that Gson fills from JSON, and
 * gives value equality over those three lists.
 */
package app.conversation.api

import app.entity.metadata.Membership
import app.membership.MembershipModel
import app.org.Organization
import com.google.gson.annotations.SerializedName

/**
 * Organizations together with their memberships and membership metadata.
 */
class OrganizationEssentials {

    /**
     * Gson sets these lateinit fields by reflection; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("organizations")
    lateinit var organizations: List<Organization>
        private set

    @SerializedName("memberships")
    lateinit var memberships: List<MembershipModel>
        private set

    @SerializedName("membershipMetadatas")
    lateinit var membershipMetadatas: List<Membership>
        private set

    /**
     * Reads all three lists, so calling equals, hashCode or toString on an instance with any list
     * unset throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrganizationEssentials) return false

        if (organizations != other.organizations) return false
        if (memberships != other.memberships) return false
        if (membershipMetadatas != other.membershipMetadatas) return false

        return true
    }

    /**
     * Combines the three list hashes with the 31 multiplier, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = organizations.hashCode()
        result = 31 * result + memberships.hashCode()
        result = 31 * result + membershipMetadatas.hashCode()
        return result
    }

    override fun toString(): String {
        return "Essentials(organizations=$organizations, memberships=$memberships, metadatas=$membershipMetadatas)"
    }
}
