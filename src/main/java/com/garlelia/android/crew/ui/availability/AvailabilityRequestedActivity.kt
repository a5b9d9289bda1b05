/*
 * Sets the requested-availability layout, titles the action bar and sends the Up button through
 * the back dispatcher so it behaves like Back; createArgs writes the organization and user ids
 * under the keys "organizationId" and "userId".
 */
package com.garlelia.android.crew.ui.availability

import android.os.Bundle
import android.view.MenuItem
import com.garlelia.android.crew.R

/**
 * Hosts RequestedAvailabilityFragment from its layout; the extras from createArgs are its view models' arguments.
 */
class AvailabilityRequestedActivity : HiltAvailabilityRequestedActivity() {
  companion object {
    fun createArgs(
      userId: String,
      organizationId: String
    ) = Bundle().apply {
      putString(
        "organizationId",
        organizationId
      )
      putString(
        "userId",
        userId
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.availability_requested_layout)
    initActionBar()
  }

  /**
   * Any item other than Up is left to the superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      onBackPressedDispatcher.onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun initActionBar() {
    supportActionBar?.run {
      setTitle(R.string.availability_requested_availability)
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
  }
}
