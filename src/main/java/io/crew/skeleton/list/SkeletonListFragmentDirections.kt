/*
 * Builds the navigation action that opens one add-on, carrying its id and the organization id. The
 * private constructor leaves the companion factory as the only way to get one.
 */
package io.crew.skeleton.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlelia.android.crew.R

class SkeletonListFragmentDirections private constructor() {
  private data class OpenAddOn(
    private val addOnId: String,
    private val organizationId: String
  ) : NavDirections {
    override val actionId: Int = R.id.openAddOn

    override val arguments: Bundle
      get() {
        // A new Bundle is built each time arguments is read.
        val result = Bundle()
        result.putString("addOnId", this.addOnId)
        result.putString("organizationId", this.organizationId)
        return result
      }
  }

  companion object {
    fun openAddOn(addOnId: String, organizationId: String): NavDirections =
        OpenAddOn(addOnId, organizationId)
  }
}
