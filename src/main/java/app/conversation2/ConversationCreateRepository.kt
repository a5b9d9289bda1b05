/*
 * Wraps conversation web calls in Rx Singles and writes what the server returns into local
 * persistence before the caller sees it. The create and announcement paths pass each retrofit
 * Response through a caching step that stores the returned conversation and message only on
 * success, then re-emit the same Response unchanged. The lookup path merges all member kinds into
 * one ordered set and asks the server for matching conversations. Only when that returns no data
 * and no error details does it send a second preflight request with the same set.
 */
package app.conversation2

import app.api.TaskApi
import app.conversation.api.ConversationApi
import app.conversation.api.ConversationResponse
import app.conversation.api.CreateConversationRequest
import app.conversation.api.GroupMembersRequest
import app.crew.model.EntityReference
import app.member.GroupMember
import app.member.Member
import app.member.UserMember
import app.persistence.PersistenceCompat
import api.ApiResult
import api.successResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import retrofit2.Response

class ConversationCreateRepository(
  private val conversationCreateWebservice: ConversationApi,
  private val taskWebService: TaskApi,
  private val persistenceCompat: PersistenceCompat,
) {
  fun createConversation(
    entityReference: EntityReference?,
    name: String?,
    organizationId: String?,
    members: Collection<Member>?,
    message: Message?,
    blind: Boolean?,
    userIds: Boolean?,
  ): Single<Response<ConversationResponse>> {
    return conversationCreateWebservice.createConversation(
      CreateConversationRequest(
        entityReference,
        name,
        organizationId,
        members,
        message, blind,
        userIds,
      ),
    ).map {
      // Runs inside map, so the persistence write happens on whichever scheduler emits the
      // response, and an exception from the write becomes an error on the returned Single.
      cacheCreateResponse(it)
    }
  }

  fun createConversationForMessage(
    organizationId: String,
    message: Message,
  ): Single<Response<ConversationResponse>> {
    return conversationCreateWebservice.createAnnouncement(organizationId, message)
      .map {
        // Stores the conversation and the server's message from a successful response, then
        // re-emits the response unchanged.
        cacheMessageResponse(message, it)
      }
  }

  fun findOrCreateConversation(
    userIds: Collection<UserMember>?,
    groupIds: Collection<GroupMember>?,
    participants: Collection<Member>?,
    organizationId: String?,
  ): Single<ApiResult<*>> {
    // LinkedHashSet keeps insertion order (users, then groups, then participants) and drops
    // members that are equal by equals, so a member given in two lists is sent once.
    val unionMembers = LinkedHashSet<Member>()
    if (userIds != null) {
      unionMembers.addAll(userIds)
    }
    if (groupIds != null) {
      unionMembers.addAll(groupIds)
    }
    if (participants != null) {
      unionMembers.addAll(participants)
    }

    return conversationCreateWebservice.findConversations(
      GroupMembersRequest(
        unionMembers,
        organizationId,
      ),
    )
      .map {
        toApiResult(it)
      }
      .flatMap {
        // Reuses the same set, so the fallback request sends exactly the members the first lookup
        // sent.
        lookupOrCreate(unionMembers, organizationId, it)
      }
  }

  private fun lookupOrCreate(
    participants: Set<Member>,
    organizationId: String?,
    result: ApiResult<*>,
  ): SingleSource<out ApiResult<*>> {
    // The first result is returned as is when it has a non-empty data list or carries error
    // details. Only an empty or null list with no error details falls through to the preflight
    // call. For example, data = [] with no error details makes a second request, while data = []
    // with error details is returned directly.
    val hasErrorDetails = result.getErrorDetails() != null
    val data = result.getData() as List<*>?
    if (data?.isNotEmpty() == true || hasErrorDetails) {
      return Single.just(result)
    } else {
      return lookupWithoutCache(participants, organizationId)
    }
  }

  private fun lookupWithoutCache(
    participants: Set<Member>,
    organizationId: String?,
  ): Single<ApiResult<*>> {
    // This second response is not cached; it is only converted with successResult.
    return conversationCreateWebservice.preflightConversation(GroupMembersRequest(participants, organizationId))
      .map { toLookupResult(it) }
  }

  /**
   * Caches only when the response succeeded. The conversation and the message are each written as
   * a one-element list and skipped when null, and every updateEntities call here passes null as
   * the third argument.
   */
  private fun cacheCreateResponse(response: Response<ConversationResponse>): Response<ConversationResponse> {
    if (response.isSuccessful) {
      response.body()?.let {
        val conversation = it.conversation
        if (conversation != null) {
          persistenceCompat.updateEntities(
            EntityType.CONVERSATION,
            listOf(conversation),
            null,
          )
        }
      }
      response.body()?.let {
        val message = it.message
        if (message != null) {
          persistenceCompat.updateEntities(EntityType.MESSAGE, listOf(message), null)
        }
      }
    }

    return response
  }

  private fun cacheMessageResponse(message: Message, response: Response<ConversationResponse>): Response<ConversationResponse> {
    if (response.isSuccessful) {
      response.body()?.let {
        val conversation = it.conversation
        if (conversation != null) {
          persistenceCompat.updateEntities(
            EntityType.CONVERSATION,
            listOf(conversation),
            null,
          )
        }
      }
      response.body()?.let {
        val serverMessage = it.message
        if (serverMessage != null) {
          // Stores the body's message, as returned by the server.
          persistenceCompat.updateEntities(EntityType.MESSAGE, listOf(serverMessage), null)
        }
      }
    }

    return response
  }
}

private fun ConversationCreateRepository.toLookupResult(apiResponse: Response<*>): ApiResult<*> {
  return apiResponse.successResult()
}

/**
 * Feeds the map in findOrCreateConversation; its result decides in lookupOrCreate whether a second
 * request is made.
 */
private fun ConversationCreateRepository.toApiResult(apiResponse: Response<*>): ApiResult<*> {
  return apiResponse.successResult()
}
