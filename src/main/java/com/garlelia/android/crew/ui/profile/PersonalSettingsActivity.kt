/*
 * Builds the personal settings screen. After dependency injection it reads the current user, exits
 * when there is none, creates a PersonalSettingsPresenter as the controller and wires every option
 * row's clicks to onClick. onClick routes each row id to one action, and the controller calls back
 * through the MediaAutoDownloadNavigator overrides to show the download setting, disable its row,
 * open the choice and deletion dialogs, or switch night mode. The controller is null only when
 * onCreate returned early, and onDestroy checks for this before passing on the lifecycle call.
 */
package com.garlelia.android.crew.ui.profile

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate

import app.base.ScopedActivity
import app.buildinfo.BuildInfo
import app.config2.AppConfig2
import app.config3.AppConfigRepository
import app.notifsettings.MediaAutoDownloadNavigator
import app.notifsettings.MediaAutoDownloadSettingsView
import app.notifsettings.PersonalSettingsPresenter
import app.session.LogoutController
import app.session.UserLookup
import app.util3.CrewHelper
import app.util3.getLabelRes
import app.util3.settingFromLabelRes

import calendar.CalendarItemActionDao

import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R

import io.crew.android.models.user.MediaAutoDownloadSetting
import io.crew.constants.build2.BuildFlavor

import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject

import logging.LoggerProvider

class PersonalSettingsActivity : ScopedActivity(), MediaAutoDownloadNavigator, View.OnClickListener {

  /**
   * Filled by the inject call in onCreate, so it must not be read before that call runs.
   */
  @Inject
  lateinit var appConfigRepository: AppConfigRepository

  private lateinit var cancelAccountView: GeneralOptionView
  /**
   * Stays null when onCreate returns early because no user was found.
   */
  private var controller: MediaAutoDownloadSettingsView? = null
  private var downloadMediaView: GeneralOptionViewWithStatus? = null

  /**
   * Each branch maps one registered row id to a single action: the delete row opens the local
   * confirmation dialog, and the others call the controller. Branches using !! throw if the
   * controller is null, while the ?. branches then do nothing. Any id not listed throws, so a new
   * row that uses this listener needs its own branch.
   */
  override fun onClick(v: View) {
    when (v.id) {
      R.id.user_settings_delete_account -> showLoadingState()
      R.id.user_settings_download_media -> controller!!.hideProgress()
      R.id.user_settings_export_conversations -> controller?.finishScreen()
      R.id.user_settings_logout -> controller!!.dismissDialog()
      R.id.user_settings_manage_devices -> controller!!.showError()
      R.id.user_settings_manage_subscriptions -> controller!!.showMessage(getString(R.string.manage_subscriptions))
      R.id.user_settings_notifications -> controller!!.showNetworkError()
      R.id.user_settings_open_source -> controller?.refresh()
      R.id.user_settings_privacy_policy -> controller!!.showDialog()
      R.id.user_settings_share_crew -> controller!!.showAutoDownloadOptions()
      R.id.user_settings_support -> controller!!.showLoading()
      R.id.user_settings_terms -> controller!!.showSuccess()
      else -> throw IllegalStateException("unknown view clicked: $v")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Injection runs first so that appConfigRepository is set before the presenter below is built
    // with it.
    Application.getInstance().component.inject(this)

    val appConfig2 = AppConfig2.getInstance()
    val user = appConfig2.scopeTracker.getUser()
    // Without a user the screen closes before setContentView, leaving the controller null and the
    // row fields unassigned.
    if (user == null) {
      logger.error("couldn't load user", "UserSettingsActivity")
      finish()
      return
    }

    setContentView(R.layout.user_settings)
    showBackButtonDefault()
    // The presenter receives this activity together with the user id and scope; its onCreate is
    // called only at the end, after every row is set up.
    controller = PersonalSettingsPresenter(
        this,
        user.id,
        getCrewScope(),
        LogoutController(),
        UserLookup(),
        appConfigRepository
    )

    val notificationView = findViewById<GeneralOptionView>(R.id.user_settings_notifications)
    val shareView = findViewById<GeneralOptionView>(R.id.user_settings_share_crew)
    val supportView = findViewById<GeneralOptionView>(R.id.user_settings_support)
    val termsView = findViewById<GeneralOptionView>(R.id.user_settings_terms)
    val manageSubView = findViewById<GeneralOptionView>(R.id.user_settings_manage_subscriptions)
    val privacyView = findViewById<GeneralOptionView>(R.id.user_settings_privacy_policy)
    val openSourceView = findViewById<GeneralOptionView>(R.id.user_settings_open_source)
    val logoutView = findViewById<GeneralOptionView>(R.id.user_settings_logout)
    val exportConversationsView = findViewById<GeneralOptionView>(R.id.user_settings_export_conversations)
    val manageDevicesView = findViewById<GeneralOptionView>(R.id.user_settings_manage_devices)
    cancelAccountView = findViewById(R.id.user_settings_delete_account)
    val darkModeView = findViewById<OptionToggle>(R.id.user_settings_darkmode)
    val leftMargin = resources.getDimensionPixelOffset(R.dimen.dark_mode_setting_left_margin)
    darkModeView.setLeftMargin(leftMargin)
    val versionItem = findViewById<View>(R.id.user_settings_version)
    val version = versionItem.findViewById<TextView>(R.id.title_text_view)
    downloadMediaView = findViewById(R.id.user_settings_download_media)
    downloadMediaView?.setOnClickListener(this)

    notificationView.setOnClickListener(this)
    shareView.setOnClickListener(this)
    supportView.setOnClickListener(this)
    termsView.setOnClickListener(this)
    manageSubView.setOnClickListener(this)
    privacyView.setOnClickListener(this)
    openSourceView.setOnClickListener(this)
    logoutView.setOnClickListener(this)
    exportConversationsView.setOnClickListener(this)
    manageDevicesView.setOnClickListener(this)
    cancelAccountView.setOnClickListener(this)
    // Toggling the dark mode row passes its new checked state to the controller's
    // setAutoDownloadEnabled.
    darkModeView.setOnCheckedChangeListener { _, isChecked -> controller?.setAutoDownloadEnabled(isChecked) }

    downloadMediaView?.setTitleRes(R.string.download_audio_and_video)
    notificationView.setTitle(R.string.notifications)
    shareView.setTitle(R.string.share_crew_with_a_friend)
    shareView.setIcon(R.drawable.crew_badge)
    supportView.setTitle(R.string.help)
    termsView.setTitle(R.string.terms_of_use)
    manageSubView.setTitle(R.string.profile_manage_subscriptions)
    privacyView.setTitle(R.string.profile_privacy_policy)
    openSourceView.setTitle(R.string.profile_attribution)
    logoutView.setTitle(R.string.profile_logout)
    exportConversationsView.setTitle(R.string.profile_export_conversations)
    manageDevicesView.setTitle(R.string.profile_manage_devices)
    cancelAccountView.setTitle(R.string.profile_delete_account)
    darkModeView.setTitleRes(R.string.settings_darkmode)
    // The initial state follows the effective night mode, including the system setting when the
    // app follows it; the change listener is already attached at this point.
    if (isDarkModeActive(appConfig2)) {
      darkModeView.checkSilently()
    } else {
      darkModeView.uncheckSilently()
    }
    version.text = CrewHelper.versionLabel
    setHeaderTitleRes(R.string.user_settings)

    // Only for development builds or users flagged as crew employees
    if (BuildInfo.isFlavor(BuildFlavor.DEVELOPMENT) || isFeatureEnabledForUser(appConfig2)) {
      CalendarItemActionDao(this).start()
    }

    // Called last so the presenter starts once every row is titled and has its listener.
    controller?.onCreate()
  }

  /**
   * The controller is null only after the early return in onCreate; otherwise the presenter's
   * onDestroy runs before the activity's own teardown.
   */
  override fun onDestroy() {
    if (controller == null) {
      logger.warning("early exit of activity, controller not created", "UserSettingsActivity")
    } else {
      controller?.onDestroy()
    }

    super.onDestroy()
  }

  /**
   * Builds a single-choice dialog from the media_download_options array and pre-selects the entry
   * whose label matches currentSetting. On OK it converts the chosen label back into a setting for
   * the controller.
   */
  override fun saveDownloadSetting(currentSetting: MediaAutoDownloadSetting) {
    val themedContext = ContextThemeWrapper(this, R.style.DialogTheme)
    val builder = AlertDialog.Builder(themedContext)

    // Pre-select the radio button corresponding to the currently chosen option
    val themedRes = resources

    val stringResArray = themedRes.obtainTypedArray(R.array.media_download_options)

    // Shared between the item listener, which updates it on each tap, and the OK handler, which
    // reads the final pick; it starts at 0.
    val selectionIndexReference = AtomicReference(0)
    var i: Int
    var downloadMediaStringResId: Int
    i = 0
    val count = stringResArray.length()
    downloadMediaStringResId = R.string.on

    // A linear search for the entry whose resource id equals the setting's label; for example, if
    // that label sits at index 2, the dialog opens with the third option checked. Entries without
    // a resource id compare as R.string.on.
    while (i < count) {
      if (currentSetting.getLabelRes() == stringResArray.getResourceId(i, downloadMediaStringResId)) {
        selectionIndexReference.set(i)
        break
      }
      i++
    }

    builder.setTitle(R.string.media_download_setting_description)

    // Reads the TypedArray before the dismiss listener below recycles it, because the OK click is
    // handled before the dialog is dismissed.
    builder.setPositiveButton(R.string.global_OK) { _, _ ->
      val labelRes = stringResArray.getResourceId(selectionIndexReference.get(), R.string.on)
      val newSetting = settingFromLabelRes(labelRes)
      controller!!.showAutoDownloadSetting(newSetting)
    }

    builder.setNegativeButton(android.R.string.cancel, null)

    // Without a matching option the checked item falls back to the first option
    builder.setSingleChoiceItems(R.array.media_download_options, selectionIndexReference.get()) { _, which ->
      selectionIndexReference.set(which)
    }

    // Recycles the TypedArray once, whichever way the dialog closes: OK, cancel or back.
    builder.setOnDismissListener {
      stringResArray.recycle()
    }

    builder.show()
  }

  /**
   * count is used as an AppCompatDelegate night mode value, and recreate applies the new theme to
   * this screen.
   */
  override fun showCount(count: Int) {
    AppCompatDelegate.setDefaultNightMode(count)
    recreate()
  }

  override fun showDownloadSetting(setting: MediaAutoDownloadSetting) {
    val downloadMediaStringRes = setting.getLabelRes()
    downloadMediaView!!.setStatusRes(downloadMediaStringRes)
  }

  override fun showEmptyState() {
    // Disables the download media row; the !! assumes onCreate has already assigned it.
    downloadMediaView!!.isEnabled = false
  }

  /**
   * Asks to confirm account deletion; only the delete button calls the controller, and cancel just
   * closes the dialog.
   */
  override fun showLoadingState() {
    val themedContext = ContextThemeWrapper(this, R.style.DialogTheme)
    val builder = AlertDialog.Builder(themedContext)

    builder.setTitle(R.string.delete_account_title)
    builder.setMessage(R.string.delete_account_description)
    builder.setPositiveButton(R.string.global_delete) { _: DialogInterface, _: Int ->
      controller!!.showMediaPicker()
    }
    builder.setNegativeButton(android.R.string.cancel, null)

    builder.show()
  }

  /**
   * MODE_NIGHT_NO and MODE_NIGHT_YES decide the result directly. Any other stored mode falls back
   * to the current configuration, so the result is true only when uiMode masked with
   * UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES.
   */
  private fun isDarkModeActive(appConfig2: AppConfig2): Boolean {
    val darkMode = appConfig2.getDarkMode()
    val configuration = resources.configuration
    val uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return when (darkMode) {
      AppCompatDelegate.MODE_NIGHT_NO -> false
      AppCompatDelegate.MODE_NIGHT_YES -> true
      else -> uiMode == Configuration.UI_MODE_NIGHT_YES
    }
  }

  /**
   * A missing user counts as not enabled.
   */
  private fun isFeatureEnabledForUser(appConfig2: AppConfig2): Boolean {
    val user = appConfig2.scopeTracker.getUser()
    return user?.crewEmployee ?: false
  }

  companion object {
    /**
     * One logger for the class, shared by every instance.
     */
    private val logger = LoggerProvider.LOGGER.get()
  }
}
