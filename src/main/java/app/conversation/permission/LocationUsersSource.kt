/*
 * Lists the users that are on site at one location. observeLocationUsers takes the first non-null
 * group for the location id and switches to resolveUsersInGroup. That method combines the group's
 * metadata stream with the stream of all users and recomputes the list whenever either emits. Each
 * recomputation keeps the metadata entries that are on site and maps each one to the user whose id
 * equals its organizationId.
 */
package app.conversation.permission

import app.data.GroupMetadataDataSource
import app.data.GroupRepository
import app.data.UserRepository
import app.group.Group
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.entity.metadata.GroupMetadata
import app.entity.metadata.isOnSite
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.model.User

class LocationUsersSource(
    private val groupRepository: GroupRepository,
    private val groupMetadataRepository: GroupMetadataDataSource,
    private val userRepository: UserRepository,
    private val locationId: String
) {

    /**
     * take(1) fixes the group at its first non-null value, so later changes to the group are
     * ignored. The user list still updates from metadata and user changes.
     */
    fun observeLocationUsers(): Observable<List<User>> {
        return RxJavaBridge.toV2Observable(
                groupRepository
                        .getGroupByLocationId(locationId)
                        .filterNonNull()
                        .toObservable())
                .take(1)
                .switchMap { group ->
                    resolveUsersInGroup(group)
                }
    }

    private fun resolveUsersInGroup(group: Group): Observable<List<User>> {
        // A group without an id has no metadata to read.
        val groupId = group.id ?: return Observable.empty()
        // combineLatest emits nothing until both streams have emitted once. Worked case: metadata
        // [A on site, B off site, C on site] with users [A, B] gives [A], since C has no matching
        // user. Two on-site entries for the same id would list that user twice.
        return Observable.combineLatest(
                RxJavaBridge.toV2Observable(
                        groupMetadataRepository
                                .observeGroupMetadata(groupId)
                                .toObservable()),
                RxJavaBridge.toV2Observable(userRepository.getAllUsersLive().toObservable()),
                BiFunction { groupMetadata: List<GroupMetadata>, users: List<User> ->
                    groupMetadata
                            .filter { status -> status.isOnSite }
                            .mapNotNull { status ->
                                users.firstOrNull { user ->
                                    user.id == status.organizationId
                                }
                            }
                }
        )
    }
}
