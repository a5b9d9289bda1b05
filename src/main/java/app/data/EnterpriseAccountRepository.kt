/*
 * Manages enterprise accounts: remote calls for user profiles and temporary access codes, plus
 * live views of accounts kept in the local DAO. Remote calls return an RxJava Single whose
 * Retrofit response is wrapped into an ApiResult with successResult. Each observe method gives the
 * LiveUpdateRepository base class two things: a loader that reads the DAO on the executor and
 * passes the rows to a processor callback, and a predicate that picks which Enterprise items
 * belong to that view.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import api.ApiResult
import api.successResult
import app.data.dao.EnterpriseDao
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import content.theme.Enterprise
import app.entityoperation.EntityOperation
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.membership.UserProfileResponse
import retrofit2.Response
import app.api.TemporaryAccessCodeCreationRequest
import app.api.TemporaryAccessCodeCreationResponse
import app.api.UserProfileApi

class EnterpriseAccountRepository(
  entityEventObservable: Observable<EntityOperation>,
  val dao: EnterpriseDao,
  private val enterpriseAccountWebservice: UserProfileApi,
  executor: Executor,
  liveUpdateStrategy: EntityEventStrategy<Enterprise, Enterprise>
) : LiveUpdateRepository<Enterprise>(executor, liveUpdateStrategy) {

  fun fetchEnterpriseAccount(
      enterpriseAccountId: String,
      userId: String
  ): Single<ApiResult<UserProfileResponse>> {
    // Both ids go straight to the profile endpoint, and the response is converted only after the
    // Single emits.
    return enterpriseAccountWebservice.getUserProfiles(enterpriseAccountId,userId)
        .map(this::toEnterpriseAccountResult)
  }

  fun fetchByNonce(
    nonce: String,
  ): Single<ApiResult<TemporaryAccessCodeCreationResponse>> {
    // The nonce is the only field of the request body sent to create the temporary access code.
    return enterpriseAccountWebservice.createTemporaryAccess(TemporaryAccessCodeCreationRequest(nonce))
      .map(this::toNonceResult)
  }

  private fun toEnterpriseAccountResult(response: Response<UserProfileResponse>): ApiResult<UserProfileResponse> {
    return response.successResult()
  }

  private fun toNonceResult(response: Response<TemporaryAccessCodeCreationResponse>): ApiResult<TemporaryAccessCodeCreationResponse> {
    return response.successResult()
  }

  fun observeAll(): LiveData<out List<Enterprise>> {
    // The DAO read runs on the executor instead of the calling thread, and TrueFilter accepts
    // every Enterprise, so this view covers all accounts.
    return queryList(
      { itemProcessor -> executor.execute { itemProcessor(dao.all) } }, TrueFilter
    )
  }

  fun observeById(id: String): LiveData<Enterprise> {
    val enterpriseWorkMatcher = EnterpriseIdMatcher(id)
    return queryItem(
      { itemProcessor: (Collection<Enterprise>) -> Unit ->
        executor.execute {
          // A missing row is passed on as an empty list, not null, so the processor always
          // receives a collection.
          val enterprise = dao.findById(id)
          if (enterprise != null)
            itemProcessor(listOf(enterprise))
          else
            itemProcessor(listOf())
        }
      }, enterpriseWorkMatcher
    )
  }

  fun observeFlowById(id: String): Flow<Enterprise> {
    // The Flow mirrors the LiveData from observeById, so it emits whatever values that LiveData
    // holds.
    return observeById(id).asFlow()
  }

  /**
   * The base class receives ENTERPRISE_ACCOUNT as the entity kind this repository serves.
   */
  override val entityType: EntityType get() {
    return EntityType.ENTERPRISE_ACCOUNT
  }

  /**
   * Matches by exact id equality, so only the account that observeById asked for passes.
   */
  private class EnterpriseIdMatcher(private val id: String) : Function1<Enterprise, Boolean> {
    override fun invoke(enterprise: Enterprise): Boolean {
      return enterprise.id == id
    }
  }

  private object TrueFilter : Function1<Enterprise, Boolean> {
    override fun invoke(enterprise: Enterprise): Boolean {
      return true
    }
  }
}
