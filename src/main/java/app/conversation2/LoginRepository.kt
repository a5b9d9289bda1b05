package app.conversation2

import app.conversation.api.LoginEssentialsApi
import app.conversation.api.OrganizationEssentials
import app.persistence.PersistenceCompat
import api.ApiResult
import api.successResult
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import network.ApiResponse

class LoginRepository(
  private val persistenceCompat: PersistenceCompat,
  private val loginWebservice: LoginEssentialsApi,
) {

  fun login(): Single<ApiResult<OrganizationEssentials?>> {
    return loginWebservice.fetchLoginEssentials()
      .map { cacheLoginResponse(it) }
      .map { toApiResult(it) }
  }

  /**
   * Organizations, memberships and membership metadata are written, in that order, only when the
   * call succeeded with a body; the response is returned unchanged either way, and caching happens
   * before it becomes an ApiResult.
   */
  private fun cacheLoginResponse(apiResponse: ApiResponse<OrganizationEssentials?>): ApiResponse<OrganizationEssentials?> {
    val organizationEssentials = apiResponse.getBody()
    if (apiResponse.isSuccess && organizationEssentials != null) {
      persistenceCompat.updateEntities(
        EntityType.ORGANIZATION,
        organizationEssentials.organizations,
      )
      persistenceCompat.updateEntities(
        EntityType.MEMBERSHIP,
        organizationEssentials.memberships,
      )
      persistenceCompat.updateEntities(
        EntityType.MEMBERSHIP_METADATA,
        organizationEssentials.membershipMetadatas,
      )
    }
    return apiResponse
  }

  private fun toApiResult(apiResponse: ApiResponse<OrganizationEssentials?>): ApiResult<OrganizationEssentials?> {
    return successResult(apiResponse)
  }
}
