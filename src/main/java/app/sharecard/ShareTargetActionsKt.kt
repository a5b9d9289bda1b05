/*
 * Turns a ShareTarget into network work: loading its card, or starting a conversation that carries
 * it. Each public function branches on the kind of target, using the card id for an existing card
 * and the template's operationId and content for a template. A card is shared by creating the
 * conversation with a message that points to it. A template's conversation is created first, and
 * then a card is made from the content inside it. Both paths emit the new conversation id, or
 * absent when no id came back or the card call failed.
 */
package app.sharecard

import api.ApiResult
import app.conversation2.ConversationCreateRepository
import app.crew.model.EntityReference
import app.data.CardRepository
import app.member.Member
import app.network.serializeFields
import chat.typing.JsonSerializers
import app.resources4.toOptional
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import java.util.UUID

fun loadCard(shareTarget: ShareTarget, cardRepository: CardRepository): Single<ApiResult<Card>> {
    return when (shareTarget) {
        is ShareTarget.CardShareTarget -> {
            cardRepository.fetchCard(shareTarget.cardId)
        }
        is ShareTarget.TemplateShareTarget -> {
            // Here the template content goes to the API as one JSON string from the app's Gson,
            // unlike the field map used once a conversation exists.
            cardRepository.createCardFromTemplate(shareTarget.template.operationId, JsonSerializers.get().toJson(shareTarget.template.content))
        }
    }
}


private fun createShareMessage(conversationCreateRepository: ConversationCreateRepository, cardId: String, organizationId: String, members: Collection<Member>, userId: String): Single<Optional<String>> {
    val message = Message()
    message.fromId = EntityReference(userId, EntityType.USER)
    message.conversationId = null
    message.cardId = EntityReference(cardId, EntityType.CARD)
    message.fromClientId = UUID.randomUUID().toString()
    return conversationCreateRepository.createConversation(null, null, organizationId, members, message, true, false).map<Optional<String>> { conversationCreateResponse ->
        val conversationId: Optional<String>
        // A missing body, conversation or id becomes Optional.absent, not an error.
        conversationId = conversationCreateResponse.body()?.conversation?.id.toOptional()
        conversationId
    }
}

private fun createConversationFromTemplate(conversationCreateRepository: ConversationCreateRepository, templateId: String, content: Any, organizationId: String, members: Collection<Member>, cardRepository: CardRepository): Single<Optional<String>> {
    // No message is sent here. switchMap chains the card call onto the created conversation, and
    // firstOrError turns the result back into a Single.
    return conversationCreateRepository.createConversation(null, null, organizationId, members, null, true, false).toObservable().switchMap { conversationCreateResponse ->
        val conversationId = conversationCreateResponse.body()?.conversation?.id
        // An absent result means either that no id came back or that the card call failed, and the
        // caller cannot tell which.
        if (conversationId != null) {
            cardRepository.createCardFromContent(templateId, content.toContentMap(), EntityReference.ofOrganization(organizationId), conversationId).toObservable()
                    .map<Optional<String>> { cardResponse ->
                        if (cardResponse.isSuccess()) {
                            conversationId.toOptional()
                        } else {
                            Optional.absent()
                        }
                    }
        } else {
            Observable.just(Optional.absent<String>())
        }
    }.firstOrError()
}

/**
 * The template content is asserted non-null while the arguments are built, so a template without
 * content throws when this is called, before any Single exists.
 */
fun createConversationWithShare(shareTarget: ShareTarget, organizationId: String, fromUserId: String, members: Collection<Member>, conversationCreateRepository: ConversationCreateRepository, cardRepository: CardRepository): Single<Optional<String>> {
    return when (shareTarget) {
        is ShareTarget.CardShareTarget -> createShareMessage(conversationCreateRepository, shareTarget.cardId, organizationId, members, fromUserId)
        is ShareTarget.TemplateShareTarget ->  createConversationFromTemplate(conversationCreateRepository, shareTarget.template.operationId, shareTarget.template.content!!, organizationId, members, cardRepository)

    }
}

/**
 * An existing card is fetched within the given conversation, while a template becomes a new card
 * in it, with the same non-null assertion on its content.
 */
fun loadCardsForConversation(shareTarget: ShareTarget, organizationId: String, conversationId: String, cardRepository: CardRepository): Single<ApiResult<Card>> {
    return when (shareTarget) {
        is ShareTarget.CardShareTarget-> cardRepository.fetchCardInConversation(shareTarget.cardId, EntityReference.ofOrganization(organizationId), conversationId)
        is ShareTarget.TemplateShareTarget -> cardRepository.createCardFromContent(shareTarget.template.operationId, shareTarget.template.content!!.toContentMap(), EntityReference.ofOrganization(organizationId), conversationId)

    }
}

/**
 * A template's content as the field map the card API takes; fields without a value are left out.
 */
private fun Any.toContentMap(): Map<String, Any> =
    serializeFields(removeNulls = true).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
