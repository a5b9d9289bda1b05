package app.data

import api.ApiResult
import app.cardinfo.Envelope
import app.crew.model.EntityReference
import app.network.serializeFields
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.card.Card
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Exposes the private parser only through its function type.
 */
val cardParser: (Response<ResponseBody>) -> Card? = CardParser

fun CardRepository.fetchCardFor(
    template: Envelope<*>,
    parentId: EntityReference,
    conversationId: String
): Single<ApiResult<Card>> =
        createCardFromContent(
            template.operationId,
            // Null fields are left out, so every parameter the template gets has a value.
            template.content?.serializeFields(removeNulls = true)?.mapValues { it.value!! }.orEmpty(),
            parentId,
            conversationId
        )

// Reads a card from the response body, unwrapping a top-level "card" field when present.
private object CardParser : Function1<Response<ResponseBody>, Card?> {

    override fun invoke(response: Response<ResponseBody>): Card? {
        // A missing body yields null rather than an exception.
        val contentString = response.body()?.string() ?: return null
        // Gson throws if the body is not a JSON object, for example a top-level array.
        val jsonObject = JsonParser().parse(contentString).asJsonObject
        // A "card" field wins when present; otherwise the whole object is parsed as the card.
        val cardJson = when {
            jsonObject.has("card") -> jsonObject["card"]?.toString()
            else -> jsonObject.toString()
        }
        return cardJson?.let { Card.parse(it) }
    }
}
