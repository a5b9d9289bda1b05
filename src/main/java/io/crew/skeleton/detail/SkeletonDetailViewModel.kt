/*
 * Drives an add-on detail screen: it loads the add-on's name into message, derives whether Submit
 * is enabled from that text, and sends API actions to one of two stores. Progress is reported
 * through loading, success through events and failure through errors. observeAddOn fills message,
 * optionsMenuConfigLiveData reacts to it, and performStoredApiAction renames the add-on with its
 * current value. Work runs only while the returned LiveData is observed.
 */
package io.crew.skeleton.detail

import app.addons2.SkeletonAddOnStore
import app.addons2.SkeletonOrganizationAddOnStore
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import api.CrewError
import actions.ApiActionHandler
import actions.ApiActions.ApiAction
import actions.ApiActions.ApiAction.AddOnApiAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.unitLiveData

class SkeletonDetailViewModel @AssistedInject constructor(
    @Assisted("organizationId") private val organizationId: String,
    @Assisted("addOnId") private val addOnId: String,
    private val skeletonAddOnRepository: SkeletonAddOnStore,
    private val skeletonOrganizationAddOnRepository: SkeletonOrganizationAddOnStore,
    application: Application
) : AndroidViewModel(application) {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            @Assisted("organizationId") organizationId: String,
            @Assisted("addOnId") addOnId: String
        ): SkeletonDetailViewModel
    }

    companion object {
        /**
         * The factory ignores modelClass and always builds this ViewModel from the fragment
         * arguments, so it should only be used to request this type.
         */
        fun createFactory(
            assistedFactory: AssistedFactory,
            args: SkeletonDetailFragmentArgs
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(args.organizationId, args.addOnId) as T
        }
    }

    val message = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val events: MediatorLiveData<Any> = createVersioned()
    val errors: MediatorLiveData<CrewError> = createVersioned()

    /**
     * The mapping posts into message as a side effect and emits Unit. A missing add-on posts null,
     * which leaves Submit disabled.
     */
    fun observeAddOn(): LiveData<Unit> =
        skeletonAddOnRepository.findById(addOnId).map { addon ->
            message.postValue(addon?.name)
        }

    // Submit is enabled only while the message is non-empty.
    fun optionsMenuConfigLiveData(): LiveData<SkeletonDetailOptionsMenuConfig> =
        message.toOptionalLiveData().asFlow().map { message ->
            val isSubmitEnabled = message.orNull()?.isNotEmpty() == true

            SkeletonDetailOptionsMenuConfig(isSubmitEnabled)
        }.asLiveData()

    /**
     * The when covers both ApiAction subtypes. loading turns true when collection starts and false
     * on each result. A failed result with no error details reaches neither events nor errors.
     */
    fun performApiAction(apiAction: ApiAction): LiveData<Unit> =
        when (apiAction) {
            is ApiAction.AddOnApiAction -> ApiActionHandler.handleAddOnAction(
                skeletonAddOnRepository, apiAction
            )
            is ApiAction.OrganizationApiAction -> ApiActionHandler.handleOrganizationAction(
                skeletonOrganizationAddOnRepository, apiAction
            )
        }.onStart {
            loading.postValue(true)
        }.map { result ->
            loading.postValue(false)
            if (result.isSuccess()) {
                events.postValue(SkeletonDetailResult(true))
            } else if (result.getErrorDetails() != null) {
                errors.postValue(result.getErrorDetails())
            }
        }.asLiveData()

    /**
     * Reads message once, at call time. A null message returns an empty Unit LiveData without
     * touching either store, while an empty non-null string is still sent as the new name.
     */
    fun performStoredApiAction(): LiveData<Unit> = message.value?.let { message ->
        performApiAction(
            AddOnApiAction.RenameAddOn(addOnId, message)
        )
    } ?: unitLiveData()

    /**
     * Both stores are cleared before the superclass runs its own cleanup.
     */
    override fun onCleared() {
        skeletonAddOnRepository.clear()
        skeletonOrganizationAddOnRepository.clear()

        super.onCleared()
    }

}
