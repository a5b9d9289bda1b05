package com.garlelia.android.crew.ui.admin

import android.os.Bundle
import android.widget.TextView
import app.api.TemporaryAccessCodeCreationResponse
import app.analytics.ClientEventTracker
import app.base.ScopedActivity
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.config2.AppConfig2
import app.data.EnterpriseAccountRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import app.org.Organization
import app.rx.addTo
import app.rx3.subscribeSingle
import app.scope.organizationId
import app.listdiff.ObservableStore

/**
 * Screen that opens the organization's Command Center link in a browser, using a one-time nonce
 * exchanged for an access code.
 */
class CCForAllActivity : ScopedActivity() {
  @Inject lateinit var organizationsCache: ObservableStore<Organization>
  @Inject lateinit var enterpriseAccountRepository: EnterpriseAccountRepository
  @Inject lateinit var configuration: AppConfig2
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must run before anything reads the lateinit fields below.
    Application.getInstance().component.activityComponent().activity(this).build().inject(this)
    setContentView(R.layout.cc_for_all_intro)
    // Falls back to an empty id rather than closing the screen when the scope has no organization.
    val organizationId = crewScope.organizationId() ?: ""
    findViewById<TextView>(R.id.viewCommandCenterButton).setOnClickListener {
      ClientEventTracker.Holder.getInstance()
          .trackEvent(
              userId,
              organizationId,
              ClientEventCategory.COMMAND_CENTER_UPSELL,
              ClientEventName.TAP_COMMAND_CENTER_LINK)
      openCommandCenterLink(organizationId)
    }
    setupHeader()
    showBackButtonDefault()
  }

  /**
   * Gives an empty link when the organization is not cached or has no link; the callback still
   * receives it.
   */
  private fun getCommandCenterLink(organizationId: String): String {
    return organizationsCache.map[organizationId]?.commandCenterLink ?: ""
  }

  private fun openCommandCenterLink(organizationId: String) {
    val organizationLink = getCommandCenterLink(organizationId)
    // A new nonce is made on every tap, and the same value goes to both the fetch and the
    // callback.
    val nonce = TemporaryAccessCodeCreationResponse.generateNonce()
    enterpriseAccountRepository
        .fetchByNonce(nonce)
        .subscribeSingle(OrganizationLinkCallback(organizationLink, nonce, this))
        .addTo(disposables)
  }

  private fun setupHeader() {
    setHeaderTitleLine(R.string.cc_for_all_activity_screen_title)
    showBackButtonDefault()
  }

  override fun onDestroy() {
    // Clearing the disposables drops a pending fetch, so its callback cannot start an activity
    // after this screen is destroyed.
    enterpriseAccountRepository.stopListening()
    super.onDestroy()
    disposables.clear()
  }

  companion object
}
