/*
 * Builds the navigation action that opens the groups list for one organization. The private action
 * class holds the id and puts it into a new Bundle under the key organizationId each time
 * arguments is read. GroupActivity passes that Bundle as its graph's start arguments.
 */
package io.crew.android.groups

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

class GroupsDirections private constructor() {

  companion object {

    fun groupsListStart(organizationId: String): NavDirections =
      GroupsListStartAction(organizationId)

    private class GroupsListStartAction(
      private val organizationId: String,
    ) : NavDirections {
      override val actionId: Int get() = R.id.groups_list_start

      override val arguments: Bundle get() {
        return Bundle().apply {
          putString("organizationId", organizationId)
        }
      }

      // Two actions are equal exactly when their organization ids are equal, which matches
      // hashCode below.
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsListStartAction) return false
        return organizationId == other.organizationId
      }

      override fun hashCode(): Int = organizationId.hashCode()

      override fun toString(): String = "GroupsListStart(organizationId=$organizationId)"
    }
  }
}
