/*
 * Returns the current user's id from the config's scope tracker, throwing IllegalArgumentException
 * when no user is set.
 */
package io.crew.files.activity

import app.config2.AppConfig2

class CurrentUserIdProvider(

    ) {
    fun getCurrentUserId(config: AppConfig2): String {
        return (config.getScopeTracker().getUser()?.id
            ?: throw IllegalArgumentException("No CURRENT_USER_ID in config"))
    }

    companion object
}
