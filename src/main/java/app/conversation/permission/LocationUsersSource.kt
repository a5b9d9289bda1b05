package app.conversation.permission

import app.data.GroupMetadataDataSource
import data.GroupRepository
import data.UserRepository
import app.group.Group2
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import app.entity.metadata.MembershipStatus2
import metadata.isOnSite
import kotlinx.coroutines.rx2.asObservable
import app.lifecycle.rx.filterNonNull
import app.model.User

class LocationUsersSource(
    private val groupRepository: GroupRepository,
    private val groupMetadataRepository: GroupMetadataDataSource,
    private val userRepository: UserRepository,
    private val locationId: String
) {

    /**
     * take(1) resolves only the first non-null group for the location. Later group changes are
     * ignored.
     */
    fun observeLocationUsers(): Observable<List<User>> {
        return groupRepository
                .getGroupByLocationId(locationId)
                .filterNonNull()
                .asObservable()
                .take(1)
                .switchMap { group ->
                    resolveUsersInGroup(group)
                }
    }

    private fun resolveUsersInGroup(group: Group2): Observable<List<User>> {
        // Nothing is emitted until both the metadata and the user list have emitted once. After
        // that, the list is rebuilt whenever either one changes.
        return Observable.combineLatest(
                groupMetadataRepository
                        .observeGroupMetadata(group.id)
                        .asObservable(),
                userRepository.getAllUsersLive().asObservable(),
                BiFunction { groupMetadata: List<MembershipStatus2>, users: List<User> ->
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
