package io.crew.home.drawer

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import api.CrewError
import api.default
import optin.PolicyEvent
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Response
import app.lifecycle.rx.createVersioned
import app.ui.runScheduleAction
import app.api.OptInPolicyContent
import app.api.PolicyApi
import app.rx3.toLiveData
import app.scope.CrewScope

class OptInViewModel(
  private val savedState: SavedStateHandle,
  private val currentUserId: String,
  private val crewScope: CrewScope,
  private val optInPolicyWebservice: PolicyApi,
  application: Application
) : AndroidViewModel(application) {
  private val resources = application.applicationContext.resources
  private val actionSubject = BehaviorRelay.create<com.google.common.base.Optional<Int>>().apply {
    accept(com.google.common.base.Optional.absent())
  }
  val state: MediatorLiveData<CrewError?> = createVersioned()
  val events = createVersioned<Any>()
  val loading = MutableLiveData<Boolean>()
  /**
   * Construction fails with IllegalArgumentException when the saved-state bundle has no
   * "policy_id", so every later action can rely on a non-null policyId.
   */
  private val policyId: String = savedState.get<Bundle>("bundle_args")?.getString("policy_id") ?: throw IllegalArgumentException("No policy id")
  fun fetchPolicy(): LiveData<OptInPolicyContent> {
    val result: LiveData<Response<ResponseBody>> = runAction(PolicyEvent.PolicyAction.OpenPolicy(policyId))
    // Falls back to empty content when the body is missing or parses to null.
    return result.map { input ->
      val policyData = input.body()?.string()
      policyData?.let { Gson().fromJson(it, OptInPolicyContent::class.java) } ?: OptInPolicyContent(null)
    }
  }
  fun acceptPolicy(): LiveData<Unit> {
    fun onUpdateResponse(response: Response<ResponseBody>) {
      // When g() is false, a default error goes to state and no dismiss event is sent.
      if (response.isSuccessful) {
        events.postValue(PolicyEvent.DismissEvent)
      } else {
        state.postValue(default)
      }
    }

    // The mapping runs only while the returned LiveData is observed, so the dismiss event or error
    // is posted only if the caller observes the result.
    return runAction(PolicyEvent.PolicyAction.AcceptPolicy(currentUserId, policyId))
        .map {
          onUpdateResponse(it)
          Unit
        }
  }
  fun runAction(apiAction: PolicyEvent.PolicyAction): LiveData<@JvmSuppressWildcards Response<ResponseBody>> {
    fun showLoading(model: OptInViewModel, c: Disposable) {
      // postValue lets the loading flag be set from any thread.
      model.loading.postValue(true)
    }

    fun hideLoading(
      model: OptInViewModel,
      apiResponse: Response<ResponseBody>
    ): Response<ResponseBody> {
      // The response is returned unchanged so it still reaches the caller.
      model.loading.postValue(false)
      return apiResponse
    }

    val result = runScheduleAction(optInPolicyWebservice, apiAction)
        .doOnSubscribe { c -> showLoading(this, c) }
        .map { apiResponse -> hideLoading(this, apiResponse) }
    return result.toLiveData()
  }
  companion object
}
