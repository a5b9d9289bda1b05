/*
 * Creates a decision stream from the container's dependencies and maps prompt type strings to
 * decision types.
 */
package decision

import app.di4.RepositoryContainer
import app.model.UserPrompt
import com.google.common.base.Optional
import io.crew.android.permissions.rateapp.DecisionType
import io.reactivex.rxjava3.core.Observable

internal fun RepositoryContainer.observeDecision(
  userId: String,
  decisionId: String?
): Observable<Optional<ShowDecision>> {
  // distinctUntilChanged drops repeats by equality, so two absent results in a row, or the same
  // ShowDecision twice, emit only once.
  return DecisionFetcher(
    userId = userId,
    decisionId = decisionId,
    userRepository = userRepository,
    decisionWebservice = decisionWebservice
  ).observeDecision().distinctUntilChanged()
}

internal fun noDecision(): Observable<Optional<ShowDecision>> {
  return Observable.just(Optional.absent<ShowDecision>())
}

internal fun UserPrompt.getDecisionType(): DecisionType? {
  // Matching is exact and case-sensitive. Any other type gives null, which DecisionFetcher turns
  // into no decision.
  return when (type) {
    "NPS" -> DecisionType.NPS
    "RATE_APP" -> DecisionType.RATE_APP
    else -> null
  }
}
