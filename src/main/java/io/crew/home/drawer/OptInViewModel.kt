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
import errors.getDefault
import optin.PolicyEvent
import ij.c_2
import livedata.createVersioned
import mb.b
import network.runScheduleAction
import ol.d0_2
import app.api.OptInPolicyContent
import app.api.PolicyApi
import rx.toLiveData
import app.scope.CrewScope
import sm.u_2
import t9.d_2
import app.kotlin.UnitValue

class OptInViewModel(
  private val savedState: SavedStateHandle,
  private val currentUserId: String,
  private val crewScope: CrewScope,
  private val optInPolicyWebservice: PolicyApi,
  application: Application
) : AndroidViewModel(application) {
  private val resources = application.applicationContext.resources
  private val actionSubject = b.b1<com.google.common.base.Optional<Int>>().apply {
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
    val result: LiveData<u_2<d0_2>> = runAction(PolicyEvent.PolicyAction.OpenPolicy(policyId))
    // Falls back to empty content when the body is missing or parses to null.
    return result.map { input ->
      val policyData = input.a()?.n()
      policyData?.let { d_2().i(it, OptInPolicyContent::class.java) } ?: OptInPolicyContent(null)
    }
  }
  fun acceptPolicy(): LiveData<UnitValue> {
    fun onUpdateResponse(response: u_2<d0_2>) {
      // When g() is false, a default error goes to state and no dismiss event is sent.
      if (response.g()) {
        events.postValue(PolicyEvent.DismissEvent)
      } else {
        state.postValue(getDefault())
      }
    }

    // The mapping runs only while the returned LiveData is observed, so the dismiss event or error
    // is posted only if the caller observes the result.
    return runAction(PolicyEvent.PolicyAction.AcceptPolicy(currentUserId, policyId))
        .map {
          onUpdateResponse(it)
          UnitValue.instance
        }
  }
  fun runAction(apiAction: PolicyEvent.PolicyAction): LiveData<@JvmSuppressWildcards u_2<d0_2>> {
    fun showLoading(model: OptInViewModel, c: c_2) {
      // postValue lets the loading flag be set from any thread.
      model.loading.postValue(true)
    }

    fun hideLoading(
      model: OptInViewModel,
      apiResponse: u_2<d0_2>
    ): u_2<d0_2> {
      // The response is returned unchanged so it still reaches the caller.
      model.loading.postValue(false)
      return apiResponse
    }

    val result = runScheduleAction(optInPolicyWebservice, apiAction)
        .g { c -> showLoading(this, c) }
        .p { apiResponse -> hideLoading(this, apiResponse) }
    return result.toLiveData()
  }
  companion object
}
