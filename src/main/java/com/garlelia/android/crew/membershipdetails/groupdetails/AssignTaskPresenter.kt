package com.garlelia.android.crew.membershipdetails.groupdetails

/**
 * What the group details adapter view model tells its own observer about the current user's
 * rights, once the combined permission result arrives; the member sheets read the cached flags.
 */
sealed class AssignTaskPresenter {

    /** The user's admin rights: over the organization or enterprise, and over the group. */
    data class AdminStatus(
        val isOrgOrEnterpriseAdmin: Boolean,
        val isGroupAdmin: Boolean
    ) : AssignTaskPresenter()
}
