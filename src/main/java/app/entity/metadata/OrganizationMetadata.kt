/*
 * Holds an organization-to-user membership with its settings, mapped to JSON keys through Gson
 * annotations. The references are forwarded to RelationshipMetadata, and construction checks the
 * ORGANIZATION-to-USER pair. Several fields are private and are not exposed through
 * MembershipSettings.
 */
package app.entity.metadata

import app.crew.model.EntityReference
import app.membership.UserProfileResponse
import app.model.ExtendedAttributes
import io.crew.android.models.user.WorkingStatus
import io.crew.android.models.voip.VoipService
import com.google.gson.annotations.SerializedName

class OrganizationMetadata(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    fromReference: EntityReference,
    toReference: EntityReference,
    @SerializedName("profile") override val profile: OrganizationProfile?,
    @SerializedName("lastAcceptedOptInPolicyId") override val lastAcceptedOptInPolicyId: String?,
    @SerializedName("newMessageCount") override val newMessageCount: Int,
    @SerializedName("voipService") private val voipService: VoipService?,
    @SerializedName("suspension") override val suspension: Suspension?,
    @SerializedName("workingStatus") override val workingStatus: WorkingStatus?,
    @SerializedName("activeJobExperienceId") private val activeJobExperienceId: EntityReference?,
    @SerializedName("nextGoldStarGrantDate") private val nextGoldStarGrantDate: Long?,
    @SerializedName("externalProfileResults") private val externalProfileResults: UserProfileResponse?,
    @SerializedName("extendedAttributes") override val extendedAttributes: ExtendedAttributes?
) : RelationshipMetadata(fromReference, toReference), MembershipSettings {
    /**
     * Returns nextGoldStarGrantDate rather than a separate reminder field, so it is null when that
     * date is absent.
     */
    override val lastRemindedAt: Long?
        get() = nextGoldStarGrantDate

    init {
        // Throws IllegalStateException with this message on a type mismatch;
        // createOrganizationMetadata has already checked the same pair before it calls here.
        check(isOrganizationUser()) {
            "Creating a organization metadata with an invalid from/to type"
        }
    }
}
