/*
 * Serializable set of flags choosing which contact groups to show: by default crew users and phone
 * contacts are shown and organization members are not.
 */
package com.garlelia.android.crew.ui.onboard

import java.io.Serializable

data class ShowContactTypes(
        val showOrgMembers: Boolean = false,
        val showCrewUsers: Boolean = true,
        val showPhoneContacts: Boolean = true) : Serializable {

    companion object {
        fun createDefault(): ShowContactTypes {
            return ShowContactTypes()
        }
    }
}
