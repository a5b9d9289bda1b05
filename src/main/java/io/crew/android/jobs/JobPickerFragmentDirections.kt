/*
 * Builds the navigation request that opens the job picker. The companion factory wraps the three
 * values in a private NavDirections whose action id is job_picker_start. Its argument Bundle uses
 * the keys parentId, parentType and jobId, which JobPickerFragmentArgs reads back. The outer class
 * has only a private constructor, so callers go through the factory.
 */
package io.crew.android.jobs

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

class JobPickerFragmentDirections private constructor() {
  private class JobPickerStart(
    private val parentId: String,
    private val parentType: String,
    private val jobId: String?
  ) : NavDirections {
    override val actionId: Int get() = R.id.job_picker_start

    /**
     * A fresh Bundle is built on every read. jobId is written even when it is null, because the
     * argument readers reject a missing jobId key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("parentId", this.parentId)
      result.putString("parentType", this.parentType)
      result.putString("jobId", this.jobId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other::class.java != JobPickerStart::class.java) return false
      other as JobPickerStart
      if (this.parentId != other.parentId) return false
      if (this.parentType != other.parentType) return false
      if (this.jobId != other.jobId) return false
      return true
    }

    override fun hashCode(): Int {
      var result = parentId.hashCode()
      result = 31 * result + parentType.hashCode()
      result = 31 * result + (jobId?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "JobPickerStart(parentId=${this.parentId}, parentType=${this.parentType}, jobId=${this.jobId})"
  }

  companion object {
    fun jobPickerStart(
      parentId: String,
      parentType: String,
      jobId: String?
    ): NavDirections = JobPickerStart(parentId, parentType, jobId)
  }
}
