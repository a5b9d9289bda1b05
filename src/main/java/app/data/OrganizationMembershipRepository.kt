/*
 * Gives access to organization memberships in two ways: local reads from MembershipDao, exposed as
 * LiveData, and remote calls on MembershipApi, returned as RxJava Singles. Each read method gives
 * queryList or queryItem a loader lambda and a predicate over OrganizationMetadata. The lambda
 * runs a dao query on the executor and passes the rows to the supplied item processor, and the
 * predicate selects matching items. Plain remote calls only map the response through
 * successResult. Profile, permission and suspension updates instead route the call through the
 * EntitySyncHandler under an entity type.
 */
package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import app.api.AdminRequest
import app.api.InviterBody
import app.api.CreateMembershipBody
import app.api.MembershipApi
import app.api.ProfileUpdateBody
import app.api.SuspensionBody
import app.api.UserPreferences
import app.api.wrapUserRef
import app.crew.model.EntityReference
import app.data.dao.MembershipDao
import app.data.dao.findOrganizationUserRelation
import app.data.dao.getAllOrganizationRelations
import app.data.dao.getOrganizationUserRelations
import app.data.dao.getUserOrganizationRelations
import app.entity.metadata.Membership
import app.entity.metadata.OrganizationProfile
import app.linkedaccount.LinkedAccount
import app.livedata.LiveUpdateRepository
import app.member.Member
import app.membership.MembershipInfo
import app.membership.MembershipModel
import app.membership.OrganizationMetadata
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import okhttp3.ResponseBody
import java.util.concurrent.Executor

/**
 * The executor and liveUpdateStrategy are handed to the LiveUpdateRepository superclass, while dao
 * is kept as a public property.
 */
class OrganizationMembershipRepository(
    private val organizationMembershipsWebservice: MembershipApi,
    private val apiRequestSerializer: EntitySyncHandler,
    executor: Executor,
    val dao: MembershipDao,
    liveUpdateStrategy: RelationshipLiveData
) : LiveUpdateRepository<OrganizationMetadata>(executor, liveUpdateStrategy) {

    /**
     * MEMBERSHIP is the entity type this repository reports to its superclass, although several
     * updates below pass MEMBERSHIP_METADATA to the sync handler.
     */
    override val entityType = EntityType.MEMBERSHIP

    fun fetchMembership(
        organizationId: String,
        userId: String
    ): Single<ApiResult<ResponseBody>> {

        // This issues deleteMembership for the organization and user pair, and the raw
        // ResponseBody is only wrapped by successResult with no parsing.
        return organizationMembershipsWebservice.deleteMembership(organizationId, userId)
            .map { it.successResult() }
    }

    fun fetchLinkedAccountMembership(
        organizationId: String,
        userId: String,
        linkedAccountId: String
    ): Single<ApiResult<ResponseBody>> {

        // All three ids go to deleteLinkedAccount in the same order they are received here.
        return organizationMembershipsWebservice.deleteLinkedAccount(organizationId, userId, linkedAccountId)
            .map { it.successResult() }
    }


    fun getAllMemberships(): LiveData<out List<MembershipInfo>> {
        // The loader returns nothing itself. It schedules the unfiltered dao read on the executor,
        // so rows may reach itemProcessor after the LiveData has been returned.
        return queryList(
            { itemProcessor ->
                executor.execute {
                    itemProcessor.invoke(dao.getAllOrganizationRelations())
                }
            },
            AcceptAllFilter
        )
    }


    fun getOrganizationMemberships(orgId: String): LiveData<out List<MembershipInfo>> {
        return queryList(
            { itemProcessor ->
                executor.execute {
                    // The dao query and OrganizationIdFilter are keyed on the same orgId, so the
                    // initial rows and the predicate describe the same set.
                    itemProcessor.invoke(dao.getOrganizationUserRelations(orgId))
                }
            },
            OrganizationIdFilter(orgId)
        )
    }

    fun getUserMemberships(userId: String): LiveData<out List<MembershipInfo>> {
        return queryList(
            { itemProcessor ->
                executor.execute {
                    // The same userId feeds both the dao query and UserIdFilter.
                    itemProcessor.invoke(dao.getUserOrganizationRelations(userId))
                }
            },
            UserIdFilter(userId)
        )
    }

    fun getMembership(userId: String, organizationId: String): LiveData<out MembershipInfo> {
        return queryItem(
            { itemProcessor ->
                executor.execute {
                    // The dao takes organizationId before userId, the reverse of this method's
                    // parameter order. Swapping them would look up the wrong pair.
                    val membership = dao.findOrganizationUserRelation(organizationId, userId)
                    // The nullable row is turned into a list, so itemProcessor always receives
                    // one. For example, a missing row gives emptyList() and a found row gives a
                    // one-element list.
                    if (membership != null) {
                        itemProcessor.invoke(listOf(membership))
                    } else {
                        itemProcessor.invoke(emptyList())
                    }
                }
            },
            UserAndOrganizationFilter(userId, organizationId)
        )
    }

    fun fetchMemberships(
        organizationId: String,
        userId: String
    ): Single<ApiResult<List<LinkedAccount>>> {

        // This calls the same endpoint as fetchMembershipLinks, but with null as the third
        // argument.
        return organizationMembershipsWebservice.getLinkedAccounts(organizationId, userId, null).map { it.successResult() }
    }

    fun fetchMembershipLinks(
        organizationId: String,
        userId: String
    ): Single<ApiResult<List<LinkedAccount>>> {

        // A fixed id literal is passed as the third argument in place of null. Otherwise this
        // matches fetchMemberships.
        return organizationMembershipsWebservice.getLinkedAccounts(
            organizationId, userId, "614a20a8134e3a25dffa9177"
        ).map { it.successResult() }
    }

    /**
     * The whole collection goes into one CreateMembershipBody request, and an empty collection
     * still sends a request.
     */
    fun inviteUsers(organizationId: String, invitableUsers: Collection<Member>): Single<ApiResult<ResponseBody>> {
        return organizationMembershipsWebservice.createMembership(
            organizationId,
            CreateMembershipBody(invitableUsers)
        ).map { it.successResult() }
    }

    fun fetchOrganizationMembers(orgId: String): Single<ApiResult<ResponseBody>> {

        // One call covers the whole organization, whereas fetchUserMembership below targets a
        // single user.
        return organizationMembershipsWebservice.createAvailabilityRequests(orgId)
            .map { it.successResult() }
    }

    fun fetchUserMembership(userId: String, orgId: String): Single<ApiResult<ResponseBody>> {

        // The api takes orgId before userId, the reverse of this method's parameter order.
        return organizationMembershipsWebservice.createAvailabilityRequest(orgId, userId).map { it.successResult() }
    }

    fun updateInviter(
        organizationId: String,
        userId: String,
        inviterId: String
    ): Single<ApiResult<ResponseBody>> {
        // inviterId is wrapped in InviterBody and sent with the organization and user ids to
        // sendInviteReminder.
        return organizationMembershipsWebservice.sendInviteReminder(organizationId, userId, InviterBody(inviterId))
            .map { it.successResult() }
    }

    fun updateMembershipMetadata(
        organizationId: String,
        userId: String
    ): Single<ApiResult<Membership>> {

        // The flag is always set to true, and no parameter controls it. wrapUserRef wraps the
        // preferences into the body sent to updateUserMetadata.
        val body = UserPreferences(hasDismissedAvailabilityUpsell = true).wrapUserRef()

        // The pending Single is handed to observeEntityList under MEMBERSHIP_METADATA, and the
        // result is typed as Membership.
        return apiRequestSerializer.observeEntityList(
            EntityType.MEMBERSHIP_METADATA,
            organizationMembershipsWebservice.updateUserMetadata(
                organizationId,
                userId,
                body
            )
        )
    }


    fun updateMembershipFlag(
        organizationId: String,
        userId: String,
        isAdmin: Boolean
    ): Single<ApiResult<Membership>> {

        // isAdmin is sent as given, so the same call both grants and revokes the flag.
        val body = AdminRequest(isAdmin)

        // This uses MEMBERSHIP as its entity type, unlike the metadata updates, and calls a
        // separate permissions endpoint.
        return apiRequestSerializer.observeEntityList(
            EntityType.MEMBERSHIP,
            organizationMembershipsWebservice.updateMembershipPermissions(organizationId, userId, body)
        )
    }

    fun updateHourlyWage(
        organizationId: String,
        userId: String,
        hourlyWage: String
    ): Single<ApiResult<Membership>> {

        // Only hourlyWage is filled in; the currency and title are sent as null. The wage stays a
        // String, with no parsing or range check here.
        val body = ProfileUpdateBody(
            OrganizationProfile(
                hourlyWage = hourlyWage,
                hourlyWageCurrency = null,
                companyTitle = null
            )
        )

        // The wage update shares the updateUserMetadata endpoint and MEMBERSHIP_METADATA type with
        // the job title and preference updates.
        return apiRequestSerializer.observeEntityList(
            EntityType.MEMBERSHIP_METADATA,
            organizationMembershipsWebservice.updateUserMetadata(
                organizationId,
                userId,
                body
            )
        )
    }

    fun updateMembershipSchedule(
        organizationId: String,
        userId: String,
        suspensionTimeInSeconds: Long? = null,
        inReferenceTo: EntityReference? = null
    ): Single<ApiResult<MembershipModel>> {

        // Both fields default to null, so a call with only the two ids sends SuspensionDetails
        // with both fields null. The result is typed as MembershipModel rather than Membership.
        val body = SuspensionBody(
            SuspensionBody.SuspensionDetails(
                suspensionTimeInSeconds = suspensionTimeInSeconds,
                inReferenceTo = inReferenceTo
            )
        )

        return apiRequestSerializer.observeEntityList(
            EntityType.MEMBERSHIP_METADATA,
            organizationMembershipsWebservice.updateUserMetadata(
                organizationId,
                userId, body
            )
        )
    }

    fun updateJobTitle(
        organizationId: String,
        userId: String,
        title: String
    ): Single<ApiResult<Membership>> {

        // Only title is filled in; hourlyWage and its currency are sent as null.
        val body = ProfileUpdateBody(
            OrganizationProfile(
                hourlyWage = null,
                hourlyWageCurrency = null,
                companyTitle = title
            )
        )

        // The title is sent through the same metadata endpoint and sync path as updateHourlyWage.
        return apiRequestSerializer.observeEntityList(
            EntityType.MEMBERSHIP_METADATA,
            organizationMembershipsWebservice.updateUserMetadata(
                organizationId, userId, body
            )
        )
    }


    /**
     * Returns true for every item, matching the unfiltered dao read in getAllMemberships.
     */
    private object AcceptAllFilter : (OrganizationMetadata) -> Boolean {
        override fun invoke(membership: OrganizationMetadata) = true
    }

    private class OrganizationIdFilter(
        private val organizationId: String
    ) : (OrganizationMetadata) -> Boolean {
        override fun invoke(membership: OrganizationMetadata): Boolean {
            // A metadata whose organization end is not of type ORGANIZATION is rejected even if its
            // id equals organizationId.
            return membership.profileId.entityType == EntityType.ORGANIZATION &&
                    membership.profileId.id == organizationId
        }
    }

    private class UserIdFilter(
        private val userId: String
    ) : (OrganizationMetadata) -> Boolean {
        override fun invoke(membership: OrganizationMetadata): Boolean {
            // Only the user end's id is compared here. Its entity type is not checked, unlike in
            // UserAndOrganizationFilter.
            return membership.profileId.entityType == EntityType.ORGANIZATION && membership.membershipId.id == userId
        }
    }

    private class UserAndOrganizationFilter(
        private val userId: String,
        private val organizationId: String
    ) : (OrganizationMetadata) -> Boolean {
        /**
         * All four checks must pass. For example, profileId (ORGANIZATION, "o1") with membershipId
         * (USER, "u1") matches getMembership("u1", "o1"), but the same ids with a non-USER
         * membershipId type do not.
         */
        override fun invoke(membership: OrganizationMetadata): Boolean {
            return membership.profileId.entityType == EntityType.ORGANIZATION &&
                    membership.membershipId.entityType == EntityType.USER &&
                    membership.membershipId.id == userId &&
                    membership.profileId.id == organizationId
        }
    }
}
