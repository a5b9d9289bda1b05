package app.data

import io.reactivex.rxjava3.core.Single
import app.api.DecisionContext
import app.api.DecisionPatch
import app.network.serializeFields
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Every action goes through updateDecision. Only the status, context and trigger in the
 * DecisionPatch differ between actions.
 */
class DecisionActionService(private val webService: DecisionApi) {

    fun acknowledgeDecision(
        userId: String,
        decisionId: String,
        trigger: String?): Single<Response<ResponseBody>> {

        // A null trigger is passed through unchanged.
        val decisionUpdate = DecisionPatch(
            status = DecisionApi.DecisionStatus.ACKNOWLEDGED,
            trigger = trigger
        )
        return webService.updateDecision(userId, decisionId, decisionUpdate)
    }

    fun dismissDecision(
        userId: String,
        decisionId: String): Single<Response<ResponseBody>> {

        // Dismissal sends neither a trigger nor a context.
        val decisionUpdate = DecisionPatch(
            status = DecisionApi.DecisionStatus.DISMISSED
        )
        return webService.updateDecision(userId, decisionId, decisionUpdate)
    }

    fun submitFeedback(
        userId: String,
        decisionId: String,
        feedback: String): Single<Response<ResponseBody>> {

        // Feedback text and rating share DecisionContext. Each sets only its own field before the
        // body is serialized into the context.
        val body = DecisionContext(
            feedback = feedback
        ).serializeFields(removeNulls = true).mapValues { requireNotNull(it.value) }

        val decisionUpdate = DecisionPatch(
            status = DecisionApi.DecisionStatus.SUBMITTED,
            context = body
        )
        return webService.updateDecision(userId, decisionId, decisionUpdate)
    }

    fun submitDialogAction(
        userId: String,
        decisionId: String,
        trigger: String?,
        dialogName: String,
        action: String): Single<Response<ResponseBody>> {

        // The context holds exactly one entry, keyed by the dialog name, whose value is the
        // action.
        val body = mapOf(dialogName to action)
        val decisionUpdate = DecisionPatch(
            status = DecisionApi.DecisionStatus.SUBMITTED,
            context = body,
            trigger = trigger
        )
        return webService.updateDecision(userId, decisionId, decisionUpdate)
    }

    fun submitRating(
        userId: String,
        decisionId: String,
        rating: Int): Single<Response<ResponseBody>> {

        val body = DecisionContext(
            npsScore = rating
        ).serializeFields(removeNulls = true).mapValues { requireNotNull(it.value) }

        val decisionUpdate = DecisionPatch(
            status = DecisionApi.DecisionStatus.SUBMITTED,
            context = body
        )
        return webService.updateDecision(userId, decisionId, decisionUpdate)
    }
}
