/*
 * Builds the NavDirections for the linked_accounts_start action. It packs userId and
 * organizationId into a Bundle under the same keys that newInstance writes.
 */
package io.crew.android.linkedaccounts

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

class LinkedAccountsStartDirections private constructor() {
  private data class LinkedAccountsStart(
    private val userId: String,
    private val organizationId: String
  ) : NavDirections {
    override val actionId: Int = R.id.linked_accounts_start

    /**
     * A new Bundle is built on each read of this property.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putString("organizationId", this.organizationId)
        return result
      }
  }

  companion object {
    fun create(userId: String, organizationId: String): NavDirections =
        LinkedAccountsStart(userId, organizationId)
  }
}
