package app.conversation2

import app.conversation.api.ConversationCreateParams
import app.conversation.api.GroupApi
import app.crew.model.EntityReference
import app.group.Group
import app.member.Member
import api.ApiResult
import api.EntitySyncHandler
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType

class GroupRepository(
  private val groupCreateWebservice: GroupApi,
  private val apiRequestSerializer: EntitySyncHandler,
) {

  /**
   * Creation goes through createGroup, and the result is routed through observeEntityList as GROUP
   * entities. The organization is passed as an ORGANIZATION entity reference.
   */
  fun createGroup(
    organizationId: String,
    members: Collection<Member>?,
    private: Boolean,
    name: String,
  ): Single<ApiResult<Group>> {
    return apiRequestSerializer.observeEntityList(
      EntityType.GROUP, groupCreateWebservice.createGroup(
        ConversationCreateParams(
          private,
          true,
          parentId = EntityReference(organizationId, EntityType.ORGANIZATION, 0L),
          name = name,
          members = members,
        ),
      ),
    )
  }
}
