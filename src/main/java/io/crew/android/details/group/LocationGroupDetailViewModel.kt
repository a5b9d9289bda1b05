/*
 * Builds the detail screen for a location-backed group by combining member metadata, the current
 * group and its location record into one ordered list of detail items. Menu and bottom-sheet
 * options are derived from the group's maintenance behaviors and the permission streams
 * observeCanManage and canShowParentReference. The entity id and type come from navigation
 * arguments held in the SavedStateHandle. Rename and delete actions use only the first group
 * emission and also post the built action to actionResults, so its observers see it as well as the
 * returned LiveData.
 */
package io.crew.android.details.group

import location.LocationRecord
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import com.google.common.base.Optional
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.core.Observable
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction
import io.crew.android.details.location.LocationMenuOption
import io.crew.android.details.location.RadiusOption
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.entity.EntityType
import app.crew.model.EntityReference
import app.di4.RepositoryContainer
import app.data.ConversationRepository
import app.data.GroupMetadataDataSource
import app.data.GroupRepository
import app.data.LocationLiveData
import app.data.MembershipRepository
import app.data.UserRepository
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.details.ui.DeleteGroupDialog
import app.details.ui.DetailItem
import app.details.ui.GroupMessageItem
import app.details.ui.OnsiteItem
import app.details.ui.TitleItem
import app.group.Group
import app.resources4.OptionalFactory
import app.navigation.args.LocationGroupDetailFragmentArgs
import app.bottomsheet2.ListItem
import app.details.location.DetailViewModel
import app.details.location.EditLocation
import com.google.android.gms.maps.model.LatLng
import app.details.location.toAddressItem
import app.details.location.toMapItem
import app.details.location.toMemberItems
import app.details.location.toRadiusItem
import app.details.location.toTitleItem

/**
 * Forwards every argument to DetailViewModel, whose parameter order differs from this
 * constructor's (permissionFactory moves to just before application), so reordering either list
 * needs care.
 */
class LocationGroupDetailViewModel(
    savedStateHandle: SavedStateHandle,
    currentUserId: String,
    userRepository: UserRepository,
    groupRepository: GroupRepository,
    permissionFactory: RepositoryContainer,
    membershipRepository: MembershipRepository,
    conversationRepository: ConversationRepository,
    groupMetadataRepository: GroupMetadataDataSource,
    locationRepository: LocationLiveData,
    application: Application
) : DetailViewModel(
    savedStateHandle, currentUserId, userRepository, groupRepository,
    conversationRepository, membershipRepository, groupMetadataRepository,
    locationRepository, permissionFactory, application
) {

    /**
     * combineLatest emits nothing until all three sources have emitted once, then rebuilds the
     * whole list whenever any one of them changes.
     */
    override fun getDetailItems(): LiveData<out List<DetailItem>> =
        Observables.combineLatest(
            fetchMetadataWithUsers().map { (onlineMetadatas, usersById) ->
                mutableListOf<DetailItem>().apply {
                    addAll(onlineMetadatas.toMemberItems(usersById, resources))
                    // The onsite count is the number of metadata entries, so three entries format
                    // details_n_onsite with 3; the item follows the member rows.
                    add(
                        OnsiteItem(
                            resources.getString(
                                R.string.details_n_onsite,
                                onlineMetadatas.size
                            )
                        )
                    )
                }
            },
            fetchCurrentGroup().map { group -> buildTitleViewItem(group) },
            getLocation().map { location ->
                buildLocationViewItems(
                    location
                )
            }
        ) { memberViewItems: List<DetailItem>, titleViewItem: TitleItem, locationViewItems: List<DetailItem> ->
            mutableListOf<DetailItem>().apply {
                // Final order is members, onsite line, title, location items, then the message
                // entry.
                addAll(memberViewItems)
                add(titleViewItem)
                addAll(locationViewItems)
                add(GroupMessageItem(getEntityId()))
            }
        }
            .toLiveData()

    override fun getScreenTitle(): String = resources.getString(R.string.details_group)

    /**
     * distinctUntilChanged compares Guava Optionals by their contents, so group updates that keep
     * the same parentId are not re-emitted.
     */
    override fun getScreenParentReference(): Observable<Optional<EntityReference>> {
        return fetchCurrentGroup()
            .map { group -> groupOptionalOf(group) }
            .distinctUntilChanged()
    }

    /**
     * Emits on every group update, not just when behaviors change.
     */
    override fun getMaintenanceBehaviors(): Observable<List<MaintenanceBehavior>> =
        fetchCurrentGroup()
            .map { group -> getMaintenanceBehaviorsOf(group) }

    /**
     * firstOrError takes only the first group; if the group stream completes without emitting, the
     * Single fails instead.
     */
    internal fun getGroupEditAction(): LiveData<DeleteGroupDialog> =
        fetchCurrentGroup()
            .firstOrError()
            .map { group -> postGroupEditAction(group) }
            .toLiveDataSingle()

    /**
     * take(1) freezes the location at its first value, while the two permission streams keep
     * updating the list.
     */
    fun getLocationActions(): LiveData<List<ListItem.Text>> =
        Observables.combineLatest(
            getLocation().take(1),
            observeCanManage(),
            canShowParentReference()
        ) { location: LocationRecord, canManageGroup: Boolean, matChParent: Boolean ->
            listOfNotNull(
                when {
                    (canManageGroup || matChParent) -> {
                        // Shown when either permission flag is true; the integers 0 and 1 order
                        // the edit and maps entries.
                        ListItem.Text(
                            resources.getString(R.string.details_edit_location),
                            0,
                            "edit",
                            EditLocation(getEntityId(), location.id)
                        )
                    }
                    else -> {
                        // listOfNotNull drops this null. The maps entry likewise appears only when
                        // latitude and longitude are both non-null, so the list can be empty.
                        null
                    }
                },
                location.latitude?.let { latitude ->
                    location.longitude?.let { longitude ->
                        ListItem.Text(
                            resources.getString(R.string.details_open_in_maps),
                            1,
                            "open",
                            LatLng(latitude.toDouble(), longitude.toDouble())
                        )
                    }
                }
            )
        }
            .toLiveData()

    fun getRadiusOptions(): LiveData<List<ListItem.Text>> =
        Observables.combineLatest(
            getLocation().take(1),
            observeCanManage(),
            canShowParentReference()
        ) { location: LocationRecord, canManageGroup: Boolean, matChParent: Boolean ->
            when {
                (canManageGroup || matChParent) -> {
                    // One entry per RadiusOption in declaration order, with its ordinal as the
                    // position.
                    RadiusOption.values().map { option ->
                        val isSelected = option.radius == location.radius
                        // The radius is passed as both plural count and format argument, so 100
                        // picks the plural form for 100 and prints 100.
                        var radiusString = resources.getQuantityString(
                            R.plurals.x_meters,
                            option.radius,
                            option.radius
                        )
                        // Only an option whose radius equals location.radius gets the suffix; if
                        // none match, none is marked.
                        if (isSelected) {
                            radiusString += " ${
                                resources.getString(
                                    R.string.details_currently_selected
                                )
                            }"
                        }

                        // The tag is built from the ordinal, e.g. "radius2" for the third option.
                        ListItem.Text(
                            radiusString, option.ordinal, "radius${option.ordinal}",
                            DetailAction.ApiAction.LocationApiAction.UpdateRadius(location.id, option.radius)
                        )
                    }
                }
                else -> {
                    // Without either permission the sheet gets an empty list rather than no
                    // emission.
                    listOf()
                }
            }
        }
            .toLiveData()

    /**
     * Same first-only pattern as getGroupEditAction, and it posts a RenameGroup to actionResults.
     */
    fun getGroupNameAction(): LiveData<DetailAction.RenameGroup> {
        return fetchCurrentGroup()
            .firstOrError()
            .map { group -> postGroupNameAction(group) }
            .toLiveDataSingle()
    }

    /**
     * Re-reads the navigation arguments on each call instead of caching them.
     */
    override fun getEntityId(): String =
        LocationGroupDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityId

    /**
     * Emits the entity id once and then completes.
     */
    override val groupId: Observable<String>
        get() = Observable.just(getEntityId())

    override fun getEntityType(): EntityType {
        val entityTypeString =
            LocationGroupDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityType
        // valueOf throws IllegalArgumentException when the string names no EntityType constant.
        return EntityType.valueOf(entityTypeString)
    }

    override val locationMenuOptions: LiveData<out List<LocationMenuOption>>
        get() {
        // DELETE is checked before RENAME, so when both are allowed the list is always [DELETE,
        // RENAME].
        return Observables.combineLatest(
                observeCanManage(),
                canShowParentReference(),
                getMaintenanceBehaviors()
            ) { canManageGroup: Boolean, canShowParent: Boolean, behaviors: List<MaintenanceBehavior> ->
                val output = mutableListOf<LocationMenuOption>()
                if (behaviors.contains(MaintenanceBehavior.DELETE)) {
                    if (canManageGroup ||
                        canShowParent
                    ) {
                        output.add(LocationMenuOption.DELETE)
                    }
                }

                if (behaviors.contains(MaintenanceBehavior.RENAME)) {
                    if (canManageGroup ||
                        canShowParent
                    ) {
                        output.add(LocationMenuOption.RENAME)
                    }
                }

                // distinctUntilChanged on the LiveData stops an equal list from being re-delivered
                // when a permission stream re-emits.
                output
            }
                .toLiveData()
                .distinctUntilChanged()
    }

    /**
     * A null parentId gives an absent Optional.
     */
    private fun groupOptionalOf(group: Group): Optional<EntityReference> =
        OptionalFactory.ofNullable(group.parentId)

    /**
     * Any of the three builders may return null; listOfNotNull drops it and keeps the map,
     * address, radius order.
     */
    private fun buildLocationViewItems(location: LocationRecord): List<DetailItem> =
        listOfNotNull(
            location.toMapItem(resources),
            location.toAddressItem(resources),
            location.toRadiusItem(resources)
        )

    private fun buildTitleViewItem(group: Group): TitleItem {
        return group.toTitleItem()
    }

    /**
     * A group with no maintenance data yields an empty list, which hides both menu options.
     */
    private fun getMaintenanceBehaviorsOf(group: Group): List<MaintenanceBehavior> =
        group.maintenance?.behaviors ?: listOf()

    /**
     * A missing name becomes an empty string, and a null group id falls back to the navigation
     * entity id.
     */
    private fun postGroupEditAction(group: Group): DeleteGroupDialog {
        return DeleteGroupDialog(
            group.name ?: "",
            resources,
            DetailAction.ApiAction.GroupApiAction.DeleteGroup(
                group.id ?: getEntityId()
            )
        ).also { action ->
            actionResults.postValue(action)
        }
    }

    /**
     * Always uses the navigation entity id, never group.id.
     */
    private fun postGroupNameAction(group: Group): DetailAction.RenameGroup {
        return DetailAction.RenameGroup(
            getEntityId(),
            group.name ?: ""
        ).also { action ->
            actionResults.postValue(action)
        }
    }
}
