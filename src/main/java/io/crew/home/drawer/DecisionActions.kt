package io.crew.home.drawer

import app.data.DecisionActionService
import app.ui.DecisionEvent
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Sends a decision event (NPS or rate-app prompt) as the decision update it stands for: a choice
 * acknowledges with its option as the trigger, a view dismisses, and a rating, feedback or dialog
 * action is submitted with its payload.
 */
fun executeDecisionAction(
    decisionService: DecisionActionService,
    action: DecisionEvent
): Single<Response<ResponseBody>> {
    return when (action) {
        is DecisionEvent.DecisionChoice ->
            decisionService.acknowledgeDecision(action.userId, action.decisionId, action.option)
        is DecisionEvent.DecisionView ->
            decisionService.dismissDecision(action.userId, action.decisionId)
        is DecisionEvent.DecisionRating ->
            decisionService.submitRating(action.userId, action.decisionId, action.rating)
        is DecisionEvent.DecisionFeedback ->
            decisionService.submitFeedback(action.userId, action.decisionId, action.feedback)
        is DecisionEvent.DialogAction ->
            decisionService.submitDialogAction(
                action.userId,
                action.decisionId,
                action.trigger,
                action.dialogName,
                action.action
            )
    }
}
