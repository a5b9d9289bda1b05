/*
 * Drives a 0–10 rating survey for one decision, whose id is read from the saved-state bundle. The
 * chosen rating lives in a BehaviorRelay that starts out absent. loadRatings turns it into a list
 * of options, and submitRating sends it. performAction wraps every request so that loading is set
 * on subscribe, then cleared, with a close or dismiss event posted to resultState once the
 * response arrives.
 */
package io.crew.home.drawer

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import api.CrewError

import com.garlelia.android.crew.R

import app.scope.CrewScope

import com.google.common.base.Optional

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.kotlin.Observables


import io.reactivex.rxjava3.disposables.Disposable

import com.jakewharton.rxrelay3.BehaviorRelay

import app.ui.DecisionEvent

import okhttp3.ResponseBody

import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.unitLiveData

import app.data.CompositeMembershipRepository
import app.data.DecisionActionService
import app.data.UserRepository

import retrofit2.Response

import app.rx3.toLiveData
import app.rx3.toLiveDataSingle

import app.resources4.OptionalFactory

class NpsViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val currentUserId: String,
  private val crewScope: CrewScope,
  private val organizationMembershipRepository: CompositeMembershipRepository,
  private val userRepository: UserRepository,
  private val decisionRepository: DecisionActionService,
  application: Application
) : AndroidViewModel(application) {

  private val resources = application.applicationContext.resources

  /**
   * The relay holds an Optional because RxJava relays reject null. Seeding it with absent in init
   * lets loadRatings emit right away.
   */
  private val selectedRating = BehaviorRelay.create<Optional<Int>>()

  // Output
  val screenState = createVersioned<CrewError>()
  val resultState = createVersioned<Any>()
  val loading = MutableLiveData<Boolean>()

  /**
   * Construction throws IllegalArgumentException if the "bundle_args" Bundle or its "decision_id"
   * is missing, so every request has an id.
   */
  private val decisionId: String =
    savedStateHandle.get<Bundle>("bundle_args")?.getString("decision_id")
      ?: throw IllegalArgumentException("No decision id")

  /**
   * Both colours are resolved once, with no theme, and reused for every rating list.
   */
  private val accentColor = resources.getColor(R.color.crew_accent, null)
  private val grayColor = resources.getColor(R.color.crew_gray_2, null)


  // Decisions
  private fun onActionLoading(disposable: Disposable) {
    // postValue lets this run from whatever thread the request subscribes on.
    loading.postValue(true)
  }

  private fun onDecisionResult(
    apiAction: DecisionEvent,
    result: Response<ResponseBody>
  ): Response<ResponseBody> {
    // Feedback and rating close the screen whether or not the request succeeded; a view posts
    // DismissEvent; dialog actions and choices post nothing but still clear loading.
    loading.postValue(false)
    if (apiAction is DecisionEvent.DecisionFeedback || apiAction is DecisionEvent.DecisionRating) {
      if (result.isSuccessful) {
        resultState.postValue(CloseEvent)
      } else {
        resultState.postValue(CloseEvent)
      }
    } else if (apiAction is DecisionEvent.DecisionView) {
      resultState.postValue(DismissEvent)
    } else if (apiAction is DecisionEvent.DialogAction) {
    } else if (apiAction is DecisionEvent.DecisionChoice) {
    }
    // The response is returned unchanged so callers of performAction still receive it.
    return result
  }

  // Actions
  fun submitDecision(): LiveData<Response<ResponseBody>> {
    // This bypasses performAction, so a choice changes neither loading nor resultState.
    return DecisionEvent.DecisionChoice(userId = currentUserId, decisionId = decisionId)
      .let { executeDecisionAction(decisionRepository, it) }
      .toLiveDataSingle()
  }

  fun skipDecision(): LiveData<Response<ResponseBody>> {
    // Goes through performAction, so a completed view request posts DismissEvent.
    return performAction(DecisionEvent.DecisionView(currentUserId, decisionId))
  }

  fun loadRatings(): LiveData<List<RatingOption>> {
    return Observables.combineLatest(
      Observable.just(0..10),
      selectedRating
    ) { range, option ->
      range.map { number ->
        val selected = option.orNull() == number
        RatingOption(
          title = number.toString(),
          rating = number,
          selected = selected,
          textColor = if (selected) {
            accentColor
          } else {
            grayColor
          }
        )
      }
    }.toLiveData()
  }

  fun performAction(apiAction: DecisionEvent): LiveData<Response<ResponseBody>> {
    return executeDecisionAction(decisionRepository, apiAction)
      .doOnSubscribe {
        onActionLoading(it)
      }.map {
        onDecisionResult(apiAction, it)
      }.toLiveDataSingle()
  }

  fun submitFeedback(feedback: String): LiveData<Response<ResponseBody>> {
    return performAction(DecisionEvent.DecisionFeedback(feedback, currentUserId, decisionId))
  }

  override fun onCleared() {
    organizationMembershipRepository.stopListening()
    userRepository.stopListening()

    super.onCleared()
  }

  init {
    selectedRating.accept(Optional.absent<Int>())
  }

  fun submitRating(): LiveData<out Any> {
    // With no rating chosen, no request is sent and a Unit LiveData is returned instead.
    val value = selectedRating.value?.orNull()
      ?: return unitLiveData()
    return performAction(DecisionEvent.DecisionRating(value, currentUserId, decisionId))
  }

  fun selectRating(rating: Int) {
    // Each call emits again, so observers of loadRatings receive a rebuilt list.
    selectedRating.accept(OptionalFactory.ofNullable<Int>(rating))
  }

  companion object
}
