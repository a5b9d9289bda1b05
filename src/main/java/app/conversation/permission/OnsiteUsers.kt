package app.conversation.permission

import app.di4.RepositoryContainer
import app.model.User
import ej.l_2

fun RepositoryContainer.observeOnsiteUsers(
    locationId: String,
): l_2<List<User>> {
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
