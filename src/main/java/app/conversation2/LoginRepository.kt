/*
 * Fetches login essentials and, when the response succeeds and has a body, stores its
 * organizations, memberships and membership metadata before converting it with successResult.
 * Caching runs in the first map, so persistence is written before subscribers receive the
 * ApiResult. A failed response or one with no body passes through without caching.
 */
package app.conversation2

import app.conversation.api.LoginApi
import app.conversation.api.OrganizationEssentials
import app.persistence.PersistenceCompat
import api.ApiResult
import api.successResult
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import retrofit2.Response

class LoginRepository(
  private val persistenceCompat: PersistenceCompat,
  private val loginWebservice: LoginApi,
) {

  fun login(): Single<ApiResult<OrganizationEssentials>> {
    return loginWebservice.getLoginEssentials()
      .map { cacheLoginResponse(it) }
      .map { toApiResult(it) }
  }

  private fun cacheLoginResponse(apiResponse: Response<OrganizationEssentials>): Response<OrganizationEssentials> {
    val organizationEssentials = apiResponse.body()
    // Both checks are needed because a successful response can still have a null body.
    if (apiResponse.isSuccessful && organizationEssentials != null) {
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

  private fun toApiResult(apiResponse: Response<OrganizationEssentials>): ApiResult<OrganizationEssentials> {
    return apiResponse.successResult()
  }
}
