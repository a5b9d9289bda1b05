/*
 * Shows the admin intro screen for availability requests, with two tappable texts. The subtitle
 * requests availability from all members directly. The title first logs an upsell tap, then reads
 * the organization once. If structured availability is enabled, it requests availability;
 * otherwise it opens the add-on settings screen. A successful request shows a toast, opens the
 * confirmation screen and closes this one.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.databinding.ThreeImageBinding
import javax.inject.Inject
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx3.subscribeSingle

class AdminAvailabilityIntroActivity : AdminAvailabilityIntroBaseActivity() {

  @Inject lateinit var mOrganizationMembershipRepository: OrganizationMembershipRepository
  @Inject lateinit var organizationRepository: OrganizationRepository
  @Inject lateinit var tracker: ClientEventTracker

  /**
   * The toolbar shows only the up arrow, with no title. onOptionsItemSelected handles the arrow
   * tap.
   */
  private fun setupToolbar() {
    setSupportActionBar(findViewById<View>(R.id.home_activity_toolbar) as Toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)
  }

  /**
   * No items are added; returning true still lets the options menu be shown.
   */
  public override fun onCreateOptionsMenu(menu: Menu): Boolean {
    return true
  }

  /**
   * The success or failure of `fetchOrganizationMembers` for the current organization decides
   * which toast appears and whether the confirmation screen opens.
   */
  private fun requestAvailability() {
    mOrganizationMembershipRepository
      .fetchOrganizationMembers(getOrganizationId())
      .subscribeSingle { result ->
        if (result.isSuccess()) {
          Toast.makeText(
              this@AdminAvailabilityIntroActivity,
              R.string.notice_request_from_all_success,
              Toast.LENGTH_SHORT)
            .show()

          // Activity for when availability is successfully requested from all employees.
          Intent(this@AdminAvailabilityIntroActivity, AvailabilityRequestedConfirmationActivity::class.java)
            .also {
              // The confirmation screen receives the same user and organization ids this screen
              // uses.
              it.putExtras(AvailabilityRequestedConfirmationActivity.createArgs(getSignedInUserId(), getOrganizationId()))
              this@AdminAvailabilityIntroActivity.startActivity(it)
              // Finishing here keeps this screen out of the back stack, so Back from the
              // confirmation does not return to it.
              this@AdminAvailabilityIntroActivity.finish()
            }
        } else {
          Toast.makeText(
              this@AdminAvailabilityIntroActivity,
              R.string.notice_request_from_all_fail,
              Toast.LENGTH_SHORT)
            .show()
        }
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding =
      DataBindingUtil.setContentView<ThreeImageBinding>(
        this, R.layout.admin_availability_intro_layout)
    setupToolbar()

    binding.subtitleText.setOnClickListener { requestAvailability() }
    binding.titleText.setOnClickListener {
      tracker.trackEvent(
        getSignedInUserId(),
        getOrganizationId(),
        ClientEventCategory.AVAILABILITY,
        ClientEventName.TAP_REQUEST_STRUCTURED_AVAILABILITY_UPSELL)
      // `firstOrError` takes the first non-null organization and ends the stream. It errors
      // instead if the stream completes without one.
      organizationRepository
        .getOrganization(getOrganizationId())
        .filterNonNull()
        .toObservable()
        .firstOrError()
        .subscribeSingle { organization ->
          if (organization.settings?.availability?.isStructuredAvailabilityEnabled == true) {
            requestAvailability()
          } else {
            // The add-on settings screen is opened with a fixed identifier through its own bundle
            // builder.
            val extras =
              AddOnSettingsActivity.createBundle("5a2630702f6c098a35f568ab")
            startActivityWithBundle(AddOnSettingsActivity::class.java, extras)
          }
        }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // The up arrow behaves exactly like the Back button.
        onBackPressed()
        return true
      }
    }

    return super.onOptionsItemSelected(item)
  }

  companion object {
    /**
     * Readers of this bundle must use the same `userId` and `organizationId` keys.
     */
    fun createArgs(userId: String, organizationId: String): Bundle {
      val args = Bundle()
      args.putString("userId", userId)
      args.putString("organizationId", organizationId)

      return args
    }
  }
}
