/*
 * Wraps a parent id, parent type and optional job id as the membership picker's navigation action;
 * callers reach it only through the companion factory because the data class is private.
 */
package io.crew.android.membershippicker

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

class MembershipPickerDirections {
  private data class MembershipPickerStart(
    val parentId: String,
    val parentType: String,
    val jobId: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.membership_picker_start

    /**
     * Each read builds a new Bundle, and a null jobId is stored under its key as null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parentId", this.parentId)
      result.putString("parentType", this.parentType)
      result.putString("jobId", this.jobId)
      return result
    }
  }

  companion object {
    public fun actionMembershipPickerStart(
      parentId: String,
      parentType: String,
      jobId: String?
    ): NavDirections = MembershipPickerStart(parentId, parentType, jobId)
  }
}
