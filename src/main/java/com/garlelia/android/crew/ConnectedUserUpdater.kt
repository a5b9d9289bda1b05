/*
 * Saves a connected user in two places: it passes a one-element list to the shared
 * ConnectedUserCache, and it adds the user as a presence to the mapper's connectedUserRepository.
 * syncConnectedUser only delegates to saveConnectedUser.
 */
package com.garlelia.android.crew

import com.garlelia.android.crew.objects.ConnectedUser
import app.addons.ConnectedUserCache

internal object ConnectedUserUpdater {

    private fun saveConnectedUser(
        builder: EntityOperationMapper,
        connectedUser: ConnectedUser
    ) {
        ConnectedUserCache.getInstance().setUsers(listOf(connectedUser))
        builder.connectedUserRepository.addConnectedUser(connectedUser.toPresence())
    }

    @JvmStatic
    fun syncConnectedUser(builder: EntityOperationMapper, connectedUser: ConnectedUser) {
        saveConnectedUser(builder, connectedUser)
    }
}
