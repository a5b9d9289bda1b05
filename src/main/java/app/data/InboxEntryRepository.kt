/*
 * Manages inbox entries: live views of the local DAO plus remote archive, unarchive and click
 * calls. Each observe method gives the LiveUpdateRepository base class two things: a loader that
 * runs a DAO query on the executor and passes the results to a processor callback, and a matcher
 * that decides which InboxEntry items belong to that view. Archive and unarchive send a visibility
 * update through EntitySyncHandler, which turns the response into an ApiResult. The click call has
 * its exceptions mapped into a response before successResult wraps it.
 */
package app.data

import androidx.lifecycle.LiveData
import app.api.EmptyRequest
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import app.data.dao.InboxEntryDao
import io.reactivex.rxjava3.core.Single
import app.inbox.model.InboxEntry
import io.crew.android.models.entity.EntityType
import io.crew.android.models.inboxentry.InboxEntryStatus
import java.util.concurrent.Executor
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.crew.model.EntityReference
import app.network.mapExceptionToResponse
import okhttp3.ResponseBody
import retrofit2.Response
import app.api.InboxApi
import app.api.InboxEntryVisibilityRequestBody

class InboxEntryRepository(
    private val inboxEntryDao: InboxEntryDao,
    private val inboxEntryWebservice: InboxApi,
    private val apiRequestSerializer: EntitySyncHandler,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<InboxEntry, InboxEntry>
) : LiveUpdateRepository<InboxEntry>(executor, liveUpdateStrategy) {

  fun observeById(id: String): LiveData<InboxEntry> {
    return queryItem({ itemProcessor ->
      executor.execute {
        // listOfNotNull turns a missing entry into an empty list, so the processor never receives
        // null.
        listOfNotNull(inboxEntryDao.findById(id)).let(itemProcessor)
      }
    }, InboxEntryIdMatcher(id))
  }

  fun observeByParent(parent: EntityReference): LiveData<out List<InboxEntry>> {
    return queryList(
        { itemProcessor ->
          executor.execute {
            // The DAO query uses both the parent id and its entity type. ParentMatcher checks the
            // same two fields.
            itemProcessor(inboxEntryDao.findByParent(parent.id, parent.entityType))
          }
        }, ParentMatcher(parent)
    )
  }

  fun observeByConversation(conversationId: String): LiveData<InboxEntry> {
    return queryItem({ itemProcessor ->
      executor.execute {
        // Returns at most one entry per conversation. If none is found, the processor gets an
        // empty list.
        inboxEntryDao.findByConversationId(conversationId)?.let {
          itemProcessor(listOf(it))
        } ?: run {
          itemProcessor(listOf())
        }
      }
    }, ConversationMatcher(conversationId))
  }

  /**
   * A scope is treated as a parent reference, so this view is the same as observeByParent.
   */
  fun observeByScope(
    scopeEntityType: EntityType,
    scopeEntityId: String
  ) = observeByParent(EntityReference(scopeEntityId, scopeEntityType))

  /**
   * Archiving sets the status to ARCHIVED through the same update endpoint that unarchive uses
   * with ACTIVE.
   */
  fun archive(inboxEntryId: String): Single<ApiResult<InboxEntry>> =
      apiRequestSerializer.observeEntityList(
          EntityType.INBOX_ENTRY, inboxEntryWebservice.updateInboxEntry(
              inboxEntryId, InboxEntryVisibilityRequestBody(InboxEntryStatus.ARCHIVED)
          )
      )

  fun unarchive(inboxEntryId: String): Single<ApiResult<InboxEntry>> =
      apiRequestSerializer.observeEntityList(
          EntityType.INBOX_ENTRY, inboxEntryWebservice.updateInboxEntry(
              inboxEntryId, InboxEntryVisibilityRequestBody(InboxEntryStatus.ACTIVE)
          )
      )

  /**
   * Reports a click on the entry. mapExceptionToResponse runs before successResult wraps the
   * response, so network errors reach toResult as a response.
   */
  fun fetchInboxEntry(inboxEntryId: String): Single<ApiResult<ResponseBody>> {
    return inboxEntryWebservice.postInboxEntryClicked(inboxEntryId, EmptyRequest())
        .mapExceptionToResponse()
        .map { it.toResult() }
  }

  private fun Response<ResponseBody>.toResult(): ApiResult<ResponseBody> {
    return this.successResult()
  }

  override val entityType: EntityType get() {
    return EntityType.INBOX_ENTRY
  }

  private class InboxEntryIdMatcher(private val id: String) : Function1<InboxEntry, Boolean> {
    override fun invoke(item: InboxEntry): Boolean {
      return item.id == id
    }
  }

  private class ParentMatcher(private val parent: EntityReference) :
      Function1<InboxEntry, Boolean> {
    override fun invoke(inboxEntry: InboxEntry): Boolean {
      // Both the parent's type and its id must match. An entry with no parent fails, unless the
      // reference it is compared with also has null fields.
      val matchesEntityType = inboxEntry.getParentId()?.entityType == parent.entityType
      val matchesId = inboxEntry.getParentId()?.id == parent.id
      return matchesEntityType && matchesId
    }
  }

  private class ConversationMatcher(private val conversationId: String) :
    Function1<InboxEntry, Boolean> {
    override fun invoke(inboxEntry: InboxEntry): Boolean {
      // Only entries whose parent is an ORGANIZATION can match a conversation.
      val matchesOrganizationEntityType =
        inboxEntry.getParentId()?.entityType == EntityType.ORGANIZATION
      // A null or empty conversation id never matches. For example, observeByConversation("")
      // matches no entry, even one that stores an empty id.
      val matchesConversationId = inboxEntry.getConversationId()?.id != null
          && inboxEntry.getConversationId()?.id?.isNotEmpty() == true
          && inboxEntry.getConversationId()?.id == conversationId

      return matchesOrganizationEntityType && matchesConversationId
    }
  }
}
