package app.entity.metadata

import app.crew.model.EntityReference
import app.membership.UserProfileResponse
import app.model.ExtendedAttributes
import io.crew.android.models.user.WorkingStatus
import io.crew.android.models.voip.VoipService
import u9.c_2

/**
 * Organization-to-user membership data. The factory supplies newMessageCount as 0 when it is
 * missing.
 */
class OrganizationMetadata(
    @c_2("id") override val id: String,
    @c_2("createdAt") private val createdAt: Long,
    @c_2("updatedAt") override val updatedAt: Long,
    fromReference: EntityReference,
    toReference: EntityReference,
    @c_2("profile") override val profile: OrganizationProfile?,
    @c_2("lastAcceptedOptInPolicyId") override val lastAcceptedOptInPolicyId: String?,
    @c_2("newMessageCount") override val newMessageCount: Int,
    @c_2("voipService") private val voipService: VoipService?,
    @c_2("suspension") override val suspension: Suspension?,
    @c_2("workingStatus") override val workingStatus: WorkingStatus?,
    @c_2("activeJobExperienceId") private val activeJobExperienceId: EntityReference?,
    @c_2("nextGoldStarGrantDate") private val nextGoldStarGrantDate: Long?,
    @c_2("externalProfileResults") private val externalProfileResults: UserProfileResponse?,
    @c_2("extendedAttributes") override val extendedAttributes: ExtendedAttributes?
) : RelationshipMetadata(fromReference, toReference), MembershipSettings {
    /**
     * This is read from nextGoldStarGrantDate; there is no separate stored value.
     */
    override val lastRemindedAt: Long?
        get() = nextGoldStarGrantDate

    init {
        // Construction throws IllegalStateException unless "from" is an organization and "to" is a
        // user.
        check(isOrganizationUser()) {
            "Creating a organization metadata with an invalid from/to type"
        }
    }
}
