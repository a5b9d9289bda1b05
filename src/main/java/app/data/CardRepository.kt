/*
 * Serves cards from two sources: LiveData streams first filled from CardDao on the executor and
 * then kept current by the live-update base class through each query's filter, and network calls
 * returning Single<ApiResult<Card>>. Every network call except createCardFromTemplate goes through
 * observeSingleEntity with EntityType.CARD and cardParser.
 */
package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import api.resultWithBody
import app.api.CardApi
import app.api.TemplateMessageBody
import app.api.ThreadReferenceBody
import app.crew.model.EntityReference
import app.data.dao.CardDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import com.google.gson.JsonObject

class CardRepository(
  private val cardDao: CardDao,
  private val apiRequestSerializer: EntitySyncHandler,
  private val webService: CardApi,
  executor: Executor,
  liveUpdateStrategy: EntityEventStrategy<Card, Card>
) : LiveUpdateRepository<Card>(executor, liveUpdateStrategy) {
  override val entityType: EntityType
    get() = EntityType.CARD

  /**
   * listOfNotNull turns a missing row into an empty list, so the initial load delivers zero or one
   * card; later updates pass only when the id equals taskId.
   */
  fun observeCard(
    taskId: String
  ): LiveData<Card> = queryItem(
    initialQuery = { processor -> executor.execute { processor(listOfNotNull(cardDao.findById(taskId))) } },
    filter = { it.id == taskId }
  )

  /**
   * Sends cardId to shareCardWithUsers with a ThreadReferenceBody built from parentId and
   * conversationId, and parses the reply as a card.
   */
  fun fetchCardInConversation(
    cardId: String,
    parentId: EntityReference,
    conversationId: String
  ): Single<ApiResult<Card>> = apiRequestSerializer.observeSingleEntity(EntityType.CARD,
    webService.shareCardWithUsers(cardId, ThreadReferenceBody(parentId, conversationId)), cardParser)

  fun fetchCard(cardId: String): Single<ApiResult<Card>> =
    apiRequestSerializer.observeSingleEntity(EntityType.CARD, webService.getCard(cardId), cardParser)

  fun observeCards(
    ids: Set<String>
  ): LiveData<out List<Card>> = queryList(
    initialQuery = { processor ->
      executor.execute {
        // An empty id set still calls processor once with an empty list, so the initial query is
        // always answered.
        if (ids.isEmpty()) processor(listOf())
        else for (chunk in ids.chunked(900)) {
          processor(cardDao.findByIds(chunk))
        }
      }
    },
    filter = { ids.contains(it.id) }
  )

  /**
   * The previewCard response is parsed and wrapped by resultWithBody right here, without
   * observeSingleEntity.
   */
  fun createCardFromTemplate(
    templateId: String,
    content: String
  ): Single<ApiResult<Card>> = webService.previewCard(templateId, content)
    .map { response ->
      response.resultWithBody(cardParser(response))
    }

  fun createCardFromContent(
    templateId: String,
    content: Map<String, Any>,
    parentId: EntityReference,
    conversationId: String
  ): Single<ApiResult<Card>> = apiRequestSerializer.observeSingleEntity(EntityType.CARD, webService
      .shareCard(TemplateMessageBody(templateId,
        parameters = content,
        parentId = parentId,
        conversationId = conversationId)), cardParser)

  /**
   * A null payload is replaced with a new JsonObject(), so the API always receives a body.
   */
  fun submitCardAction(
    cardId: String,
    actionId: String,
    actionPayload: JsonObject?
  ): Single<ApiResult<Card>> = apiRequestSerializer.observeSingleEntity(EntityType.CARD, webService
    .performCardAction(cardId, actionId, actionPayload ?: JsonObject()), cardParser)

  fun executeCardAction(
    cardId: String,
    actionId: String,
    actionPayload: JsonObject?
  ): Single<ApiResult<Card>> = apiRequestSerializer.observeSingleEntity(EntityType.CARD, webService
    .recordCardAction(cardId, actionId, actionPayload ?: JsonObject()), cardParser)
}
