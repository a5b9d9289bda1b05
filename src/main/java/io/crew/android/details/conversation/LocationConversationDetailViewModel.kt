/*
 * Drives the detail screen of a location conversation, reading the entity id and type from
 * navigation arguments kept in the saved state. It builds the screen's rows, menu options, group
 * id and parent reference as Rx streams, turning them into LiveData where the screen observes
 * them. The conversation stream backs both the parent reference and the maintenance behaviors, and
 * those behaviors decide which menu options appear. The two menu actions post an action to
 * actionResults and do no further work here.
 */
package io.crew.android.details.conversation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import com.google.common.base.Optional
import conversation.Conversation
import app.details.location.DetailViewModel
import app.details.location.toGroupItem
import app.details.location.toMapItem
import app.details.location.toMemberItems
import io.reactivex.rxjava3.core.Observable
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction
import io.crew.android.details.location.LocationMenuOption
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.entity.EntityType
import app.details.formatMuteStatus
import app.mute.observeMuteEndTime
import app.conversation.navigation.LocationConversationDetailFragmentArgs
import app.di4.RepositoryContainer
import app.rx3.mapNonNull
import app.rx3.toLiveData
import app.data.ConversationRepository
import app.data.GroupMetadataDataSource
import app.data.GroupRepository
import app.data.LocationLiveData
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.data.MembershipRepository
import app.data.UserRepository
import app.details.ui.DetailItem
import app.details.ui.OnsiteItem
import app.resources4.OptionalFactory

class LocationConversationDetailViewModel(
    savedStateHandle: SavedStateHandle,
    currentUserId: String,
    userRepository: UserRepository,
    groupRepository: GroupRepository,
    conversationRepository: ConversationRepository,
    membershipRepository: MembershipRepository,
    groupMetadataRepository: GroupMetadataDataSource,
    locationRepository: LocationLiveData,
    permissionFactory: RepositoryContainer,
    application: Application
) : DetailViewModel(
    savedStateHandle,
    currentUserId,
    userRepository,
    groupRepository,
    conversationRepository,
    membershipRepository,
    groupMetadataRepository,
    locationRepository,
    permissionFactory,
    application,
) {

    /**
     * Each read builds a new stream from the repository, and null conversations are dropped so
     * downstream only sees a present conversation.
     */
    private val conversation: Observable<Conversation>
        get() = conversationRepository.observeConversation(getEntityId())
            .filterNonNull()
            .toObservable()

    /**
     * Emits the current user's mute end time for this conversation, which feeds the mute status
     * row below.
     */
    private val latestMessageTime: Observable<Long>
        get() = permissionFactory.observeMuteEndTime(currentUserId, getEntityId())

    override fun getScreenTitle(): String {
        return resources.getString(R.string.details_details)
    }

    /**
     * combineLatest emits only after all four sources have emitted, then again on any change,
     * rebuilding the whole list in order: members, an onsite count row, the group row, the map row
     * if any, then mute status.
     */
    override fun getDetailItems(): LiveData<out List<DetailItem>> {
        return Observable
            .combineLatest(
                fetchMetadataWithUsers().map { (onlineMetadatas, onsiteMap) ->
                    val items = mutableListOf<DetailItem>()
                    items.addAll(onlineMetadatas.toMemberItems(onsiteMap, resources))
                    // The count is the number of metadata entries, so three entries give the
                    // details_n_onsite string formatted with 3.
                    items.add(OnsiteItem(resources.getString(
                        R.string.details_n_onsite,
                        onlineMetadatas.size)))
                    items
                },
                fetchCurrentGroup().map { group -> group.toGroupItem() },
                getLocation().map { location ->
                    listOfNotNull(location.toMapItem(resources))
                },
                latestMessageTime,
                { memberViewItems, groupViewItem, locationViewItems, muteEndTime ->
                    memberViewItems + groupViewItem + locationViewItems + formatMuteStatus(
                        muteEndTime,
                        resources,
                    )
                })
            .toLiveData()
    }

    /**
     * A missing parentId becomes an absent Optional, and equal consecutive values are not emitted
     * again.
     */
    override fun getScreenParentReference(): Observable<Optional<EntityReference>> =
        conversation.map { group -> OptionalFactory.ofNullable(group.parentId) }.distinctUntilChanged()

    override val locationMenuOptions: LiveData<out List<LocationMenuOption>>
        get() {
            return Observable.combineLatest(
                observeCanManage(),
                canShowParentReference(),
                getMaintenanceBehaviors(),
                { canShowGroup, canShowTeacher, behaviors ->
                    val output = mutableListOf<LocationMenuOption>()

                    // Export needs the EXPORT_CONTENT behavior and at least one of the two flags,
                    // so EXPORT_CONTENT with both flags false adds no export option.
                    if (behaviors.contains(MaintenanceBehavior.EXPORT_CONTENT)) {
                        if (canShowGroup || canShowTeacher) {
                            output.add(LocationMenuOption.EXPORT_CONVERSATION)
                        }
                    }

                    // Clear history depends on the CLEAR behavior alone and comes after export
                    // when both appear.
                    if (behaviors.contains(MaintenanceBehavior.CLEAR)) {
                        output.add(LocationMenuOption.CLEAR_HISTORY)
                    }

                    output
                }
            )
                .toLiveData()
                .distinctUntilChanged()
        }

    /**
     * Keeps the id of the first GROUP membership of this entity and skips emissions where there is
     * none.
     */
    override val groupId: Observable<String>
        get() = membershipRepository
            .observeMembershipsFrom(
                getEntityType(),
                getEntityId(),
            )
            .toObservable()
            .mapNonNull(GroupTitleSelector)
            .distinctUntilChanged()

    /**
     * Missing configurations or behaviors give an empty list, so neither menu option is shown.
     */
    override fun getMaintenanceBehaviors(): Observable<List<MaintenanceBehavior>> =
        conversation.map { c ->
            c.configurations?.behaviors ?: emptyList()
        }

    /**
     * Builds the action for this conversation, posts it to actionResults for delivery on the main
     * thread, and also returns it.
     */
    fun clearHistory(): DetailAction.ApiAction.ConversationApiAction.ClearHistory {
        return DetailAction.ApiAction
            .ConversationApiAction
            .ClearHistory(getEntityId())
            .also { actionResults.postValue(it) }
    }

    fun exportConversation(): DetailAction.ExportAction {
        return DetailAction.ExportAction(getEntityId())
            .also { actionResults.postValue(it) }
    }

    /**
     * Reads the navigation arguments from the saved state on every call instead of caching them.
     */
    override fun getEntityId(): String =
        LocationConversationDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityId

    override fun getEntityType(): EntityType {
        val args = LocationConversationDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val entityType = args.entityType

        // valueOf throws IllegalArgumentException when the argument string matches no EntityType
        // constant name.
        return EntityType.valueOf(entityType)
    }
}
