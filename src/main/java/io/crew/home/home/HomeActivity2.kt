/*
 * Hosts the home screen, a tabbed pager whose state, tabs and one-off events come from
 * HomeViewModel. onCreate needs an active scope from the scope tracker. Without one it opens the
 * restart route and sets restarting, which makes onResume and onDestroy skip their view-model
 * work. Otherwise the first homeState emission renders the migration modals and then calls
 * initialize once. initialize wires the tabs, the event stream, outage notices, the version check,
 * the opt-in view and the incoming intent. handleEvent dispatches view-model events by type, and
 * onDestroy removes the observers that were added with observeForever.
 */
package io.crew.home.home

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.api.IsCrewDown
import app.update.PrivacyPolicy
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.base.Optional
import app.config.isFeatureEnabled
import app.consent.showAppConsentDialog
import app.consent.showConsentDialogs
import app.consent.showPrivacyDialog
import app.consent.DialogRegistry
import app.config2.AppConfig2
import app.config2.Callback
import dialogs.createOutageDialog
import app.scope.CrewScope
import app.databinding2.HomeTabItemBinding
import app.databinding2.MainContentBinding
import app.resources4.dismissSafely
import app.resources4.openRouterLink
import app.resources4.setGone
import app.resources4.setInvisible
import app.resources4.setVisible
import io.crew.android.models.entity.EntityType
import io.crew.baseui.DeprecateCrewActivity
import io.crew.constants.routing.RouteType
import kotlin.system.exitProcess
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeValues
import logging.LoggerProvider
import migration2.MigrationViewItem
import optin.OptInFragment
import privacy.PrivacyPolicyFragment
import app.cache.groups.OrganizationMembershipInfo
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds

class HomeActivity2 : HomeActivityBase(), Callback {
  lateinit var bindings: MainContentBinding
  lateinit var adapter: HomePagerAdapter
  /**
   * Tab requested by a SelectTabEvent before its page existed; it is applied and cleared once the
   * home items include it.
   */
  private var pendingTab: HomeTab? = null
  val viewModel: HomeViewModel by viewModels()
  /**
   * Outage dialog currently shown by showNotice; it is dismissed when replaced and in onDestroy.
   */
  private var dialog: Dialog? = null
  /**
   * Set when onCreate found no scope; bindings and observers were then never set up, so onResume
   * and onDestroy skip them.
   */
  private var restarting = false
  private var stateObserver: Observer<MigrationViewItem>? = null
  /**
   * A single no-op observer shared by three sources so that they stay observed for the activity's
   * life.
   */
  private val unitObserver = UnitObserver()
  private var initialized = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val scopeTracker = AppConfig2.getInstance().getScopeTracker()
    val scope = scopeTracker.getScope()
    if (scope == null) {
      restarting = true
      LoggerProvider.LOGGER.get()
        .warning("HomeActivity started with no active scope, restarting..", "home", null, true)
      openRouterLink(RouteType.INTERNAL_APP_RESTART.mFormattableFormat)
      return
    }
    LayoutInflater.from(this)
    bindings = DataBindingUtil.setContentView(this, R.layout.activity_home)
    setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

    // Loads the home for the tracker's current scope as an organization; onResult repeats this
    // when the scope changes.
    viewModel.selectScope(scope.scopeId, EntityType.ORGANIZATION)

    stateObserver = Observer { migrationViewItem -> renderState(migrationViewItem, savedInstanceState) }
    // observeForever is not tied to the lifecycle, so onDestroy removes this observer by hand.
    viewModel.homeState.observeForever(stateObserver!!)

    // Each config emission with isFeatureEnabled true opens the deprecation screen, passing the
    // migration modal body, which may be null.
    viewModel.getAppConfig().observe(this) { appConfig ->
      if (appConfig != null && appConfig.isFeatureEnabled) {
        startActivity(
          DeprecateCrewActivity.createIntent(this, appConfig.sqMigration?.appDeprecatedModalBody)
        )
      }
    }
  }

  private fun renderState(
    migrationViewItem: MigrationViewItem,
    savedInstanceState: Bundle?
  ) {
    // The branches are checked in order, so a blocked modal wins over the download and
    // owner-migration modals; the blocked case keeps the content's layout space by using
    // INVISIBLE.
    when {
      migrationViewItem.showBlockedModal -> {
        bindings.modalContainer.visibility = View.VISIBLE
        bindings.contentContainer.visibility = View.INVISIBLE
        HomeNavigator.addInline(this, migrationViewItem.blockedModal)
      }

      migrationViewItem.showDownloadModal -> {
        bindings.modalContainer.visibility = View.GONE
        bindings.contentContainer.visibility = View.VISIBLE
        showPrivacyDialog(migrationViewItem.downloadTeamAppMigrationModal)
      }

      migrationViewItem.showOwnerMigrationModal -> {
        bindings.modalContainer.visibility = View.GONE
        bindings.contentContainer.visibility = View.VISIBLE
        // The two callbacks are passed in this order: one checks admin status through
        // observeRetryFlag, the other runs the migration with this same view item.
        showConsentDialogs(
          migrationViewItem.optOutModal,
          migrationViewItem.activationModal,
          migrationViewItem.ownerMigrationModal,
          { observeRetryFlag() },
          { runMigration(migrationViewItem) }
        )
      }

      else -> {
        bindings.modalContainer.visibility = View.GONE
        bindings.contentContainer.visibility = View.VISIBLE
      }
    }
    // Runs after the first homeState emission, whichever branch was taken; later emissions do not
    // run initialize again.
    if (!initialized) {
      initialized = true
      initialize(savedInstanceState)
    }
  }

  private fun runMigration(migrationViewItem: MigrationViewItem) {
    // With access, this shows success, closes every registered dialog and then offers the team-app
    // download modal; without access it shows a generic error and leaves the dialogs open.
    viewModel.hasOrganizationAccess().observeValues(this) { hasAccess ->
      if (hasAccess) {
        Toast.makeText(this, StringIds.migration_successful, Toast.LENGTH_LONG).show()
        DialogRegistry.INSTANCE.dismissAll()
        showAppConsentDialog(
          migrationViewItem.downloadTeamAppMigrationModal
        )
      } else {
        Toast.makeText(this, StringIds.generic_error, Toast.LENGTH_LONG).show()
      }
    }
  }

  private fun observeRetryFlag() {
    // For admins every registered dialog is closed; anyone else gets a generic error and the
    // dialogs stay up.
    viewModel.hasOrganizationAdmin().observeValues(this) { isAdmin ->
      if (isAdmin) {
        DialogRegistry.INSTANCE.dismissAll()
      } else {
        Toast.makeText(this, StringIds.generic_error, Toast.LENGTH_LONG).show()
      }
    }
  }

  /**
   * Called through the scope tracker listener added in initialize; it switches the home to the
   * newly chosen scope.
   */
  override fun onResult(crewScope: CrewScope) {
    viewModel.selectScope(crewScope.scopeId, EntityType.ORGANIZATION)
  }

  private fun initialize(bundle: Bundle?) {
    // Swiping between pages is off, so pages change only through the tabs or setCurrentItem.
    bindings.pager.isUserInputEnabled = false
    adapter = HomePagerAdapter(this)
    bindings.pager.adapter = adapter
    // autoRefresh is true, so tabs are rebuilt when the adapter's items change; smooth scrolling
    // is off.
    TabLayoutMediator(bindings.tabLayout, bindings.pager, true, false) { tab, index ->
      if (tab.tag == null) {
        val item = HomeTabItemBinding.inflate(layoutInflater)
        tab.customView = item.root
        tab.tag = item
      }
      adapter.itemAt(index)?.let {
        val binding = tab.tag as? HomeTabItemBinding
        binding?.icon?.setText(it.iconResId)
        binding?.label?.setText(it.labelResId)
        // Zero, negative or null counts hide the badge; for example, 3 shows "3" and 0 hides it.
        val unreadCount =
          it.unreadCount?.takeIf { it > 0 }
        if (unreadCount != null) {
          binding?.unreadCount?.setVisible()
          binding?.unreadCount?.text = unreadCount.toString()
        } else {
          binding?.unreadCount?.setGone()
        }
      }
    }.attach()
    viewModel.events.observe(this) {
      // An emission may carry a list of events; nulls are dropped and the rest are handled in list
      // order.
      if (it is List<*>) {
        it.filterNotNull().forEach { e ->
          handleEvent(e)
        }
      } else {
        handleEvent(it)
      }
    }
    viewModel.getHomeItems().observe(this) {
      adapter.updateItems(it)
      bindings.pager.invalidate()
      // A pending tab stays pending until an item list contains it; then it is selected without
      // animation and cleared.
      pendingTab?.let { tab -> adapter.findPositionForTab(tab)?.let { index -> pendingTab = null; bindings.pager.setCurrentItem(index, false) } }
    }
    viewModel.getCrewDownPermission().observe(this) {
      showNotice(it)
    }
    viewModel.getPermissionState().observe(this) {
      showPrivacyPolicy(it)
    }
    val context = applicationContext
    // The version check runs only when the application object is a HomeViewModelKeyHolder with a
    // non-null key.
    val key = (context as? HomeViewModelKeyHolder)?.key
    if (key != null) {
      viewModel.getAppVersionInfo(key, "crew", Build.VERSION.RELEASE)
        .observeValues(this) {
          it.orNull()?.let { info ->
            val context = this
            AlertDialog.Builder(context).apply {
              setTitle(info.title)
              setMessage(info.body)
              setPositiveButton(StringIds.ok) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, info.upgradeLink)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
              }
              // For a required update, any dismissal ends the process, including the dismissal
              // that follows pressing OK.
              if (info.required) {
                setOnDismissListener {
                  exitProcess(0)
                }
              }
            }.create().show()
          }
        }
    }

    // From here on, onResult receives scope changes; onDestroy removes the listener.
    AppConfig2.getInstance().getScopeTracker().addListener(this)

    viewModel.getUserProfile().observe(this) {
      updateOptInView(it)
    }

    viewModel.checkAppUpdate().observeAutoDispose(this)

    // These three sources are observed only to keep them active; onDestroy removes the observers.
    viewModel.organizationMembershipState.observeForever(unitObserver)
    viewModel.calendarLoadState.observeForever(unitObserver)
    viewModel.experimentRefresh.observeForever(unitObserver)

    // Only on a fresh start: after recreation the bundle is non-null, so the intent is not handled
    // again. Setting it to null leaves getIntent() null afterwards.
    if (bundle == null && intent != null) {
      handleIntent(intent)
      intent = null
    }

    // Android 13 (TIRAMISU) and later needs a runtime request for posting notifications; the
    // result is ignored either way.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      requestNotificationPermission()
    }
  }

  private fun requestNotificationPermission() {
    requestPermission(
      com.garlelia.android.crew.permissions.PermissionType.POST_NOTIFICATION,
      onGranted = { },
      onDenied = { },
    )
  }

  override fun onDestroy() {
    dialog?.dismissSafely()
    // When restarting, these observers were never added, so there is nothing to remove.
    if (!restarting) {
      viewModel.calendarLoadState.removeObserver(unitObserver)
      viewModel.organizationMembershipState.removeObserver(unitObserver)
      viewModel.experimentRefresh.removeObserver(unitObserver)
      stateObserver?.let { viewModel.homeState.removeObserver(it) }
    }
    AppConfig2.getInstance().getScopeTracker().removeListener(this)
    super.onDestroy()
  }

  private fun handleIntent(intent: Intent) {
    // An organization id together with a tab key takes precedence. Otherwise a routeType extra or
    // a data URI is needed, and the location comes from the "location" extra, falling back to the
    // data string.
    val orgId = intent.getStringExtra("organizationId")
    val tabKey = intent.getStringExtra("tab")
    if (orgId != null && tabKey != null) {
      viewModel.navigateToTab(orgId, tabKey)
    } else {
      if (intent.getSerializableExtra("routeType") == null && intent.data == null) {
        return
      }
      val location = intent.getStringExtra("location") ?: intent.dataString ?: return
      viewModel.resolveLocation(location)
        .observeAutoDispose(this)
    }
  }

  /**
   * New intents are handled directly, without the fresh-start check used in initialize.
   */
  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    intent?.let { handleIntent(it) }
  }

  override fun onResume() {
    super.onResume()
    if (!restarting) {
      viewModel.refreshConfig()
      refreshHome() // the person's NPS or rate-app prompt, once per return to the home (refreshHome had no caller)
    }
  }

  private fun handleEvent(it: Any) {
    // Events of any other type are ignored.
    when (it) {
      is LocationEvent -> openRouterLink(it.location)
      is OpenEntityEvent -> HomeNavigator.navigateToEntity(
        this,
        it.entityType,
        it.entityId,
        it.tab
      )

      is SelectTabEvent -> adapter.findPositionForTab(it.tab)?.let { index ->
        bindings.pager.setCurrentItem(
          index,
          false
        )
      } ?: run { pendingTab = it.tab } // the scope's items are not in yet: shown when they come

      is DecisionEvent -> HomeNavigator.showNps(this, it.decisionId)
      is ChatExitEvent -> HomeNavigator.showRateApp(this, it.decisionId, "EXITED_CHAT")
      is HomeRouteHelper -> {
        HomeNavigator.showWhatsNew(this)
      }

      is HomeNavigationHelper -> {
        openRouterLink(RouteType.INTERNAL_APP_RESTART.mFormattableFormat)
      }
    }
  }

  /**
   * Any previous outage dialog is dismissed first. The field then holds the new dialog, or null
   * when there is no outage info or no dialog is created.
   */
  private fun showNotice(optional: Optional<IsCrewDown>) {
    val info = optional.orNull()
    dialog?.dismissSafely()
    val dialog =
      info?.createOutageDialog(this) { url -> openRouterLink(url) }
    if (dialog != null) {
      dialog.show()
    } else {
      this.dialog?.dismissSafely()
    }
    this.dialog = dialog
  }

  private fun showPrivacyPolicy(policy: PrivacyPolicy) {
    // The fragment is shown only when acknowledgement is required, under the tag "privacy".
    if (policy.requiresAcknowledgement) {
      PrivacyPolicyFragment()
        .apply {
          arguments = PrivacyPolicyFragment.createArgs(policy)
        }
        .show(supportFragmentManager, "privacy")
    }
  }

  private fun updateOptInView(membershipInfo: OrganizationMembershipInfo) {
    val optInId = membershipInfo.currentOptInPolicyId
    // Both the change flag and a non-null policy id are needed. The pager and tabs become
    // invisible rather than gone, so they keep their layout space.
    if (membershipInfo.requiresOptInPolicyChange && optInId != null) {
      bindings.pager.setInvisible()
      bindings.tabLayout.setInvisible()
      bindings.optInContainer.setVisible()
      bindings.optInPolicy.description.text = membershipInfo.optInPolicyTitle
      bindings.optInPolicy.confirmButton.setOnClickListener { openOptIn(optInId, it) }
    } else {
      bindings.optInContainer.setGone()
      bindings.pager.setVisible()
      bindings.tabLayout.setVisible()
      bindings.pager.setVisible()
    }
  }

  private fun openOptIn(optInId: String, view: View) {
    OptInFragment()
      .apply {
        arguments = OptInFragment.createArguments(optInId)
      }
      .show(supportFragmentManager, "opt_in")
  }

  /**
   * Back finishes this activity directly instead of using the default back handling.
   */
  override fun onBackPressed() {
    finish()
  }

  /**
   * Called from onResume unless restarting; each call subscribes to the view model's decision
   * events with observeAutoDispose.
   */
  fun refreshHome() {
    viewModel.getDecisionEvents().observeAutoDispose(this)
  }

  /**
   * Receives Unit emissions and discards them; it exists only to be a registered observer.
   */
  class UnitObserver : Observer<Unit> {
    override fun onChanged(value: Unit) {
      // Do nothing
    }
  }
}
