package app.conversation.permission

import app.di4.RepositoryContainer
import app.model.User
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.observeOnsiteUsers(
    locationId: String,
): Observable<List<User>> {
    val onsiteUsersSource = LocationUsersSource(
        getGroupRepository(),
        getGroupMetadataRepository(),
        getUserRepository(),
        locationId
    )
    
    // Repeated emissions of an equal user list are dropped, so observers see only real changes.
    return onsiteUsersSource.observeLocationUsers()
        .distinctUntilChanged()
}
