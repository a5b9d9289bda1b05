/*
 * Keeps the latest ConnectedUser for each user id and publishes a list of all of them through
 * LiveData on every add.
 */
package app.data

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import app.model.ConnectedUser

class ConnectedUserStore {

    private val connectedUsers: MutableLiveData<Collection<ConnectedUser>>

    private val connectedUsersById: MutableMap<String, ConnectedUser> = mutableMapOf()

    init {
        // postValue dispatches later on the main thread, so observers first see an empty
        // collection.
        connectedUsers = MutableLiveData<Collection<ConnectedUser>>().apply { postValue(emptyList()) }
    }

    fun getConnectedUsers(): MediatorLiveData<Collection<ConnectedUser>> {
        val mediatorLiveData = MediatorLiveData<Collection<ConnectedUser>>()
        mediatorLiveData.addSource(connectedUsers) { mediatorLiveData.value = it }
        return mediatorLiveData
    }

    @Synchronized
    fun addConnectedUser(connectedUser: ConnectedUser) {
        // A user id that is already present is replaced, not duplicated.
        connectedUsersById[connectedUser.userId.id] = connectedUser
        // The posted collection is a copy of the map's values, not the live view.
        connectedUsers.postValue(connectedUsersById.values.toList())
    }
}
