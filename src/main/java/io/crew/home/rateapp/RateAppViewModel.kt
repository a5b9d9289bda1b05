/*
 * Drives a rate-the-app flow across the MAIN, RATE and SORRY screens, reporting each button press
 * as a decision action keyed by the trigger and decision id from the saved-state arguments. The
 * screen relay starts at MAIN, and the Yes and No answers switch it to RATE or SORRY at once,
 * before their action is sent. The other handlers send their action and post a dialog event only
 * when the call's result reaches the returned LiveData, so the caller must observe that LiveData
 * for the event to fire. When the view model is cleared, two repositories stop listening.
 */
package io.crew.home.rateapp

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import api.CrewError
import com.jakewharton.rxrelay3.BehaviorRelay
import io.crew.home.drawer.executeDecisionAction
import app.lifecycle.rx.createVersioned
import okhttp3.ResponseBody
import app.data.CompositeMembershipRepository
import app.data.DecisionActionService
import app.data.UserRepository
import app.ui.DecisionEvent
import retrofit2.Response
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.scope.CrewScope

class RateAppViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val currentUserId: String,
    val crewScope: CrewScope,
    private val organizationMembershipRepository: CompositeMembershipRepository,
    private val userRepository: UserRepository,
    private val decisionRepository: DecisionActionService,
    application: Application
) : AndroidViewModel(application) {
    private val resources = application.applicationContext.resources

    val resultData = createVersioned<CrewError>()
    val dialogEvents = createVersioned<Any>()

    /**
     * Both ids come from the Bundle stored under bundle_args. A missing Bundle or key throws
     * IllegalArgumentException while the view model is built, so the screen must pass both.
     */
    private val decisionId: String = savedStateHandle.get<Bundle>("bundle_args")?.getString("decision_id")
        ?: throw IllegalArgumentException("No decision id")
    private val trigger: String = savedStateHandle.get<Bundle>("bundle_args")?.getString("trigger")
        ?: throw IllegalArgumentException("No trigger")
    /**
     * Seeded with MAIN, so an observer added before any answer still receives a screen, and a
     * later observer receives the latest one.
     */
    private val screens: BehaviorRelay<RateAppScreen> =
        BehaviorRelay.create<RateAppScreen>()
            .apply { accept(RateAppScreen.MAIN) }
    val isBusy = MutableLiveData<Boolean>()

    fun observeScreens(): LiveData<RateAppScreen> {
        return screens.toLiveData()
    }

    fun loadDecision(): LiveData<Response<ResponseBody>> {
        // Reports the choice itself, with no dialog name or button label, unlike the DialogAction
        // calls below.
        val action = DecisionEvent.DecisionChoice(trigger, currentUserId, decisionId)
        return executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
    }

    fun onContactSupportNotNow(): LiveData<Unit> {
        val action = DecisionEvent.DialogAction(
            "ContactSupportDialog",
            "Not Now",
            trigger,
            currentUserId,
            decisionId
        )
        val decisionResult = executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
        // androidx map runs its lambda only when the source emits while it is observed, so
        // CloseDialog is posted after the call delivers a value and only if the caller observes
        // the result.
        return decisionResult.map {
            dialogEvents.postValue(RateAppEvent.CloseDialog)
            Unit
        }
    }

    fun onLoveCrewNo(): LiveData<Response<ResponseBody>> {
        // The screen changes whatever the outcome of the call below, because it is accepted before
        // the call is made.
        screens.accept(RateAppScreen.SORRY)
        val action = DecisionEvent.DialogAction(
            "DoYouLoveCrewDialog",
            "No",
            trigger,
            currentUserId,
            decisionId
        )
        return executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
    }

    fun onRateAppNotNow(): LiveData<Unit> {
        val action = DecisionEvent.DialogAction(
            "PleaseRateAppDialog",
            "Not Now",
            trigger,
            currentUserId,
            decisionId
        )
        val decisionResult = executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
        return decisionResult.map {
            dialogEvents.postValue(RateAppEvent.CloseDialog)
            Unit
        }
    }

    fun onContactSupportOk(): LiveData<Unit> {
        val action = DecisionEvent.DialogAction(
            "ContactSupportDialog",
            "Ok",
            trigger,
            currentUserId,
            decisionId
        )
        val decisionResult = executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
        return decisionResult.map {
            // The choice decides the event. Both "Not Now" buttons post CloseDialog, "Ok" posts
            // OpenNewChat and "Sure" posts OpenStoreListing.
            dialogEvents.postValue(RateAppEvent.OpenNewChat)
            Unit
        }
    }

    fun onLoveCrewYes(): LiveData<Response<ResponseBody>> {
        // Mirrors onLoveCrewNo, with RATE as the new screen.
        screens.accept(RateAppScreen.RATE)
        val action = DecisionEvent.DialogAction(
            "DoYouLoveCrewDialog",
            "Yes",
            trigger,
            currentUserId,
            decisionId
        )
        return executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
    }

    fun onRateAppSure(): LiveData<Unit> {
        val action = DecisionEvent.DialogAction(
            "PleaseRateAppDialog",
            "Sure",
            trigger,
            currentUserId,
            decisionId
        )
        val decisionResult = executeDecisionAction(decisionRepository, action)
            .toLiveDataSingle()
        return decisionResult.map {
            dialogEvents.postValue(RateAppEvent.OpenStoreListing)
            Unit
        }
    }

    /**
     * Stops listening on the membership and user repositories before the base class clears.
     */
    override fun onCleared() {
        organizationMembershipRepository.stopListening()
        userRepository.stopListening()
        super.onCleared()
    }

    companion object
}
