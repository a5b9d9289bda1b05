/*
 * Observes the users of one location as an RxJava 3 stream built from LocationUsersSource over the
 * container's repositories.
 */
package app.conversation.permission

import app.di4.RepositoryContainer
import app.model.User
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.observeOnsiteUsers(
    locationId: String,
): Observable<List<User>> {
    val onsiteUsersSource = LocationUsersSource(
        groupRepository,
        groupMetadataRepository,
        userRepository,
        locationId
    )
    
    // distinctUntilChanged drops any list equal to the one before it.
    return RxJavaBridge.toV3Observable(onsiteUsersSource.observeLocationUsers())
        .distinctUntilChanged()
}
