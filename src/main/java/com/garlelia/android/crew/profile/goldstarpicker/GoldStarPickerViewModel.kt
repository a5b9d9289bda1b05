/*
 * Sends the chosen gold-star ids for one profile to the repository and reports the outcome as a
 * GoldStarPickerState on the injected state live data. awardGoldStars shows the wait indicator,
 * subscribes to updateProfileSkills and, when a result arrives, dismisses the indicator and posts
 * a state; each subscription joins a CompositeDisposable that onCleared disposes.
 */
package com.garlelia.android.crew.profile.goldstarpicker

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garlelia.android.crew.WaitHelper
import app.data.ProfileRepository
import app.rx.addTo
import app.events.UiEvent
import javax.inject.Inject
import app.goldstar.picker.GoldStarPickerState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx3.subscribeSingle

class GoldStarPickerViewModel @Inject constructor(
    private val userActionLiveData: MutableLiveData<UiEvent>,

    private val viewModelEventLiveData: MutableLiveData<GoldStarPickerState>,

    private val profileRepository: ProfileRepository,
    private val waitHelper: WaitHelper,

    private val profileId: String
) : ViewModel(), LifecycleObserver {

    private var lifecycleOwner: LifecycleOwner? = null

    private val disposables = CompositeDisposable()

    /**
     * Removing from the old owner first keeps this object off a stale lifecycle; each call also
     * adds another no-op observer of userActionLiveData for the new owner.
     */
    private fun observeLifecycle(newOwner: LifecycleOwner?, oldOwner: LifecycleOwner?) {
        oldOwner?.lifecycle?.removeObserver(this)

        newOwner?.lifecycle?.addObserver(this)
        newOwner?.let {
            userActionLiveData.observe(it, Observer {
                // no-op
            })
        }
    }

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        observeLifecycle(owner, lifecycleOwner)
        lifecycleOwner = owner
    }

    fun awardGoldStars(awardsIds: Set<String>) {
        waitHelper.show()
        profileRepository.updateProfileSkills(profileId, awardsIds).subscribeSingle {
            waitHelper.dismiss()
            // Success posts ErrorState and any failed result posts EmptyState; the indicator is
            // dismissed before either.
            if (it.isSuccess()) {
                viewModelEventLiveData.value = GoldStarPickerState.ErrorState
            } else {
                viewModelEventLiveData.value = GoldStarPickerState.EmptyState
            }
        }.addTo(disposables)
    }

    override fun onCleared() {
        // Disposing cancels an in-flight update, so its callback never posts a state after the
        // view model is cleared.
        disposables.dispose()
        super.onCleared()
    }
}
