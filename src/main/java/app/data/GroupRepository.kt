/*
 * Serves Group data from GroupDao and sends group changes to GroupApi. Each read method gives
 * queryList or queryItem from LiveUpdateRepository an initial query and a predicate over Group.
 * The initial query runs the DAO lookup on the executor and passes the rows to the supplied
 * itemProcessor. Creation and membership updates go through EntitySyncHandler with an entity type
 * and the pending API call. Delete, move, remove-user and rename instead map the raw Retrofit
 * Response with successResult.
 */
package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import app.api.GroupApi
import app.api.LocationBody
import app.api.MembersRequest
import app.api.NameBody
import app.crew.model.EntityReference
import app.data.dao.GroupDao
import app.group.Group
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.member.Member
import app.membership.MembershipModel
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import location.LocationRecord
import location.createPlace
import okhttp3.ResponseBody
import retrofit2.Response

class GroupRepository(
  executor: Executor,
  val dao: GroupDao,
  private val groupsWebservice: GroupApi,
  private val apiRequestSerializer: EntitySyncHandler,
  liveUpdateStrategy: EntityEventStrategy<Group, Group>
) : LiveUpdateRepository<Group>(executor, liveUpdateStrategy) {

  /**
   * Overrides the base class property with a fixed GROUP type.
   */
  override val entityType: EntityType get() = EntityType.GROUP

  /**
   * The predicate always returns true, so every Group passes it.
   */
  fun getAllGroups(): LiveData<out List<Group>> = queryList(
    initialQuery = { itemProcessor -> executor.execute { itemProcessor(dao.getAll()) } },
    filter = { true }
  )

  /**
   * The predicate needs both the parent id and the ENTERPRISE_ACCOUNT type, so a parent with the
   * same id but another type is rejected.
   */
  fun getGroupsByEnterpriseAccount(enterpriseAccountId: String): LiveData<out List<Group>> = queryList(
    initialQuery = { itemProcessor -> executor.execute { itemProcessor(dao.findAllByEnterprise(enterpriseAccountId)) } },
    filter = {
      it.parentId?.id == enterpriseAccountId && it.parentId?.entityType == EntityType.ENTERPRISE_ACCOUNT
    }
  )

  /**
   * Only the parent id is compared here, not its entity type, so any parent whose id equals
   * organizationId passes.
   */
  fun getGroupsByOrganization(organizationId: String): LiveData<out List<Group>> = queryList(
    initialQuery = { itemProcessor -> executor.execute { itemProcessor(dao.findAllByOrganization(organizationId)) } },
    filter = {
      it.parentId?.id == organizationId
    }
  )

  /**
   * Loads groups under either parent in one DAO call. The predicate accepts a parent that matches
   * the enterprise account id with ENTERPRISE_ACCOUNT type, or the organization id with
   * ORGANIZATION type.
   */
  fun getGroupsByOrganizationAndEnterpriseAccount(
    organizationId: String, enterpriseAccountId: String
  ): LiveData<out List<Group>> = queryList(
    initialQuery = { itemProcessor ->
      executor.execute {
        itemProcessor(
          dao.findAllByEnterpriseOrOrganization(enterpriseAccountId, organizationId)
        )
      }
    },
    filter = {
      (it.parentId?.id == enterpriseAccountId && it.parentId?.entityType == EntityType.ENTERPRISE_ACCOUNT) ||
          (it.parentId?.id == organizationId && it.parentId?.entityType == EntityType.ORGANIZATION)
    }
  )

  fun getGroupsByIds(ids: Collection<String>): LiveData<out List<Group>> = queryList(
      initialQuery = { itemProcessor ->
        executor.execute {
          // Empty ids yield one itemProcessor call with an empty list and no DAO query. Otherwise
          // the ids are split into chunks of at most 900, and each chunk is queried and passed on
          // separately: 2000 ids give chunks of 900, 900 and 200, so three DAO calls and three
          // itemProcessor calls.
          when (ids.isEmpty()) {
            true -> itemProcessor(emptyList())
            // Query in chunks of 900 ids
            else -> ids.chunked(900) { chunkedIds ->
              itemProcessor(dao.findAllByIds(chunkedIds))
            }
          }
        }
      },
      filter = { ids.contains(it.id) }
  )

  fun getGroupById(groupId: String): LiveData<Group> = queryItem(
    initialQuery = { itemProcessor ->
      executor.execute {
        // When no row matches, the initial query never calls itemProcessor.
        dao.findById(groupId)?.let {
          itemProcessor(listOf(it))
        }
      }
    },
    filter = { it.id == groupId }
  )

  /**
   * A group whose locationId is null never satisfies the predicate, since null?.id is compared
   * with a non-null locationId.
   */
  fun getGroupByLocationId(locationId: String): LiveData<Group> = queryItem(
      initialQuery = { itemProcessor ->
        executor.execute {
          dao.findByLocationId(locationId)?.let {
            itemProcessor(listOf(it))
          }
        }
      },
      filter = {
        it.locationId?.id == locationId
      }
  )

  /**
   * Create a Group at a location remotely
   */
  fun createGroupAtLocation(
          location: LocationRecord,
          organizationId: String,
          name: String?,
          radius: Long
  ): Single<ApiResult<Group>> {

    // Builds the place from the record's fields. Long.toInt keeps only the low 32 bits, so radius
    // must lie within Int range to pass through unchanged.
    val legends = location.run {
      createPlace(
              googlePlaceId,
              longitude,
              latitude,
              radius.toInt(),
              address
      )
    }
    // The new group's parent is always an ORGANIZATION reference built from organizationId, and
    // the call is handed to observeEntityList under the GROUP type.
    return apiRequestSerializer
      .observeEntityList(
        EntityType.GROUP,
        groupsWebservice.createGroup(
          LocationBody(
            location = legends,
            parentId = EntityReference(
              id = organizationId,
              entityType = EntityType.ORGANIZATION,
              0L
            ),
            name = name
          )
        )
      )
  }

  /**
   *  Update a Group's memberships remotely
   */
  fun updateMemberships(
          groupId: String,
          collection: Collection<Member>?
  ): Single<ApiResult<List<MembershipModel>>> {

    // The member collection, which may be null, is wrapped in MembersRequest unchanged, and the
    // result is typed as MEMBERSHIP models, not groups.
    return apiRequestSerializer
      .observeTypedList(
        EntityType.MEMBERSHIP,
        groupsWebservice.addGroupMemberships(groupId, MembersRequest(collection))
      )
  }

  /**
   * Delete a Group remotely
   */
  fun deleteGroup(groupId: String)
          : Single<ApiResult<ResponseBody>> =
          groupsWebservice.delete(groupId)
                  .map(::toApiResultAfterDelete)

  /**
   * Move Group to another Group
   */
  fun moveGroup(
          groupId: String,
          toGroupId: String
  ): Single<ApiResult<ResponseBody>> =
          groupsWebservice.removeGroupFromGroup(groupId, toGroupId)
                  .map(::toApiResultAfterMove)

  /**
   * Remove User from Group
   */
  fun removeUserFromGroup(
          groupId: String,
          toUserId: String
  ): Single<ApiResult<ResponseBody>> =
          groupsWebservice.removeUserFromGroup(groupId, toUserId)
                  .map(::toApiResultAfterAddUser)

  /**
   * Rename a Group
   */
  fun renameGroup(
          groupId: String,
          name: String
  ): Single<ApiResult<ResponseBody>> =
          groupsWebservice.updateGroup(
                  groupId,
                  NameBody(
                          name = name
                  )
          )
                  .map(::toApiResultAfterRename)


  /**
   * The four mappers below behave identically. Each one only converts the response with
   * successResult.
   */
  private fun toApiResultAfterDelete(
          it: Response<ResponseBody>
  ): ApiResult<ResponseBody> = it.successResult()

  /**
   * Used by moveGroup, whose request goes through GroupApi.removeGroupFromGroup with both ids.
   */
  private fun toApiResultAfterMove(
          it: Response<ResponseBody>
  ): ApiResult<ResponseBody> = it.successResult()

  /**
   * Used by removeUserFromGroup.
   */
  private fun toApiResultAfterAddUser(
          it: Response<ResponseBody>
  ): ApiResult<ResponseBody> = it.successResult()

  private fun toApiResultAfterRename(
          it: Response<ResponseBody>
  ): ApiResult<ResponseBody> = it.successResult()
}
