/*
 * Shows a confirmation screen whose only action is tapping its label, which starts
 * AvailabilityLaunchActivity for the signed-in user and current organization and then finishes
 * this screen, so it is not left behind on the back stack. The toolbar comes from the layout and
 * hides its title; Up is routed through the back dispatcher. createArgs writes the ids under the
 * same keys the launch activity reads.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.garlelia.android.crew.R
import app.databinding.TextViewBinding

class AvailabilityRequestedConfirmationActivity : HiltAvailabilityRequestedConfirmationActivity() {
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
    val binding = DataBindingUtil.setContentView<TextViewBinding>(
      this,
      R.layout.availability_requested_confirmation_layout
    )
    setupToolbar()
    binding.label.setOnClickListener(this::onConfirmClicked)
  }

  private fun setupToolbar() {
    // The cast throws if the layout has no Toolbar under this id, so the layout and this id must
    // stay in step.
    val toolbar = findViewById<View>(R.id.home_activity_toolbar) as Toolbar
    setSupportActionBar(toolbar)

    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
      setDisplayShowTitleEnabled(false)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      onBackPressedDispatcher.onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun onConfirmClicked(v: View) {
    // Ids come from the inherited getSignedInUserId and getOrganizationId rather than from this
    // activity's own extras.
    val extras = AvailabilityLaunchActivity.createArgs(
      getSignedInUserId(),
      getOrganizationId()
    )
    val intent = Intent(
      this,
      AvailabilityLaunchActivity::class.java
    ).apply { putExtras(extras) }
    startActivity(intent)
    // Finishing after the start leaves the launch activity, which itself finishes once it has
    // routed, in place of this screen.
    finish()
  }
}
