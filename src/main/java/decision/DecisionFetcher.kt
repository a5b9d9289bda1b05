/*
 * Turns live updates of one user into an optional decision about which prompt to show. Each
 * non-null user is switch-mapped, so a newer user update drops the previous server request. The
 * user's Android prompt and its type choose the decision call. The shouldShow flag is reset for
 * each user and cleared after an emission, so at most one server result gets through per update.
 */
package decision

import app.api.DecisionApi
import app.api.DecisionState
import app.data.UserRepository
import app.lifecycle.rx.toObservable
import app.rx3.ioMainFlowableTransformer
import app.lifecycle.rx.filterNonNull
import app.model.User
import app.model.UserPrompt
import app.model.findAndroidPrompt
import com.google.common.base.Optional
import io.crew.android.permissions.rateapp.DecisionType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class DecisionFetcher(
  private val userId: String,
  private val decisionId: String?,
  private val userRepository: UserRepository,
  private val decisionWebservice: DecisionApi
) {

  // Held per instance: only the first decision after each user update is emitted.
  @Volatile
  private var shouldShow: Boolean = true

  fun observeDecision(): Observable<Optional<ShowDecision>> {
    return userRepository.getUserLive(userId)
        .filterNonNull()
        .toObservable()
        .compose(ioMainFlowableTransformer())
        .switchMap { fetchDecision(it) }
  }

  private fun fetchDecision(user: User): Observable<Optional<ShowDecision>> {
    shouldShow = true // reset to true every time
    val prompt = user.findAndroidPrompt() ?: return noDecision()
    val promptType = prompt.getDecisionType() ?: return noDecision()
    val request = when (promptType) {
      DecisionType.RATE_APP -> {
        // Rate-app prompts query the server only when their triggers include this fetcher's
        // decisionId. For example, triggers [a, b] with id c yield false, and so an absent
        // decision, without any request.
        val hasId = prompt.triggers?.contains(decisionId) == true
        if (hasId) {
          decisionWebservice.getDecision(userId, prompt.id)
              .map { this.isRateAppEnabled(it.body()) }
        } else {
          Single.just(false)
        }
      }
      DecisionType.NPS -> decisionWebservice.getDecision(userId, prompt.id)
          .map { this.isNpsEnabled(it.body()) }
    }
    // The filter and markNotFirst share shouldShow: the first result passes and clears it, and
    // later ones are dropped until the next user update resets it.
    return request.map { this.toOptionalDecision(promptType, prompt, it) }
        .toObservable()
        .filter { this.shouldEmit(it) }
        .map(this::markNotFirst)
  }

  private fun isRateAppEnabled(
    response: DecisionState?
  ): Boolean = response?.show == true

  private fun isNpsEnabled(
    response: DecisionState?
  ): Boolean = response?.show == true

  private fun toOptionalDecision(
    promptType: DecisionType,
    prompt: UserPrompt,
    enabled: Boolean
  ): Optional<ShowDecision> {
    return Optional.fromNullable(ShowDecision(promptType, prompt.id).takeIf { enabled }) // only what the server says to show
  }

  private fun shouldEmit(result: Optional<ShowDecision>): Boolean {
    return shouldShow
  }

  private fun markNotFirst(
    showDecisionOptional: Optional<ShowDecision>
  ): Optional<ShowDecision> {
    shouldShow = false
    return showDecisionOptional
  }
}
