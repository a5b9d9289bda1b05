/*
 * Sends a privacy-acknowledgement action for the current user through the user repository and
 * exposes its progress and failures as LiveData, and separately turns the policy fetcher's stream
 * into a one-way flag. performApiAction posts true to loading when the request is subscribed, and
 * onApiResult posts false once a result arrives and sends any failure's error to resultData.
 * observePolicyDialog sets policyAccepted as a side effect, so isPolicyAccepted changes only once
 * that LiveData is observed and a policy passes its filter.
 */
package io.crew.home.privacy

import app.generic.GenericAction
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiResult
import api.CrewError
import api.default
import app.di4.RepositoryContainer
import app.lifecycle.rx.createVersioned
import app.update.PrivacyPolicy
import app.update.newPrivacyPolicyFetcher
import app.data.UserRepository
import app.ui.runGenericAction
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle

class PrivacyViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val currentUserId: String,
    private val userRepository: UserRepository,
    private val permissionFactory: RepositoryContainer,
    application: Application
) : AndroidViewModel(application) {
    /**
     * Set to true only by markPolicyAccepted and never reset, so once true it stays true for the
     * life of this view model.
     */
    private var policyAccepted = false

    private val resources = application.applicationContext.resources

    val resultData = createVersioned<CrewError>()
    val loading = MutableLiveData<Boolean>()

    val isPolicyAccepted: Boolean
        get() = policyAccepted

    fun loadUser(): LiveData<ApiResult<*>> {
        val action = GenericAction.Action.AcknowledgePrivacy(currentUserId)
        return this.performApiAction(action)
    }

    fun observePolicyDialog(): LiveData<Unit> {
        return permissionFactory.newPrivacyPolicyFetcher(currentUserId).fetchPrivacyPolicy()
            .filter { policy -> this.shouldShowPolicy(policy) }
            .map { policy -> this.markPolicyAccepted(policy) }
            .toLiveData()
    }

    fun performApiAction(apiAction: GenericAction.Action): LiveData<ApiResult<*>> {
        return userRepository.runGenericAction(apiAction)
            .doOnSubscribe { onRequestStarted() }
            .map { onApiResult(it) }
            .toLiveDataSingle()
    }

    private fun shouldShowPolicy(privacyPolicy: PrivacyPolicy): Boolean {
        // A policy passes the filter in observePolicyDialog only when requiresAcknowledgement is
        // false.
        return !privacyPolicy.requiresAcknowledgement
    }

    private fun onRequestStarted() {
        loading.postValue(true)
    }

    private fun markPolicyAccepted(privacyPolicy: PrivacyPolicy): Unit {
        policyAccepted = true
        return Unit
    }

    private fun onApiResult(result: ApiResult<*>): ApiResult<*> {
        loading.postValue(false)
        if (!result.isSuccess()) {
            val error = result.getErrorDetails()
            // A failed result with no error details still posts default, so observers of
            // resultData are told of every failure.
            resultData.postValue(error ?: default)
        }
        return result
    }

    companion object
}
