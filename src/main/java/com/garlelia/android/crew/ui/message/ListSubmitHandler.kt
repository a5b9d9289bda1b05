/*
 * Posts a GroupUsersUpdatedEvent through postOnMain, holding a new list copied from the submitted
 * users.
 */
package com.garlelia.android.crew.ui.message

import app.chat.composer.GroupUsersUpdatedEvent
import app.events3.EventBusHolder
import app.model.User

private object ListSubmitHandler : (MutableList<User>) -> Unit {
    override fun invoke(it: MutableList<User>) {
        EventBusHolder.getBus().postOnMain(GroupUsersUpdatedEvent(it.toList()))
    }
}
