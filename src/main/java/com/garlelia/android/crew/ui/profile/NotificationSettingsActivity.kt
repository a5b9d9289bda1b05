/*
 * Builds the notification settings screen for the signed-in user and passes most row interactions
 * to a NotifSettingsController. The controller answers through the PersonalSettingsView overrides,
 * which set each row's checked, enabled and value state. Most of those overrides use checkSilently
 * or uncheckSilently, so the toggles' own listeners do not fire again. onCreate calls finish() and
 * returns before binding the layout when no scoped user exists, so neither bindings nor presenter
 * are set on that path. The sound row is refreshed separately: onResume observes the device's
 * stored sound, and onPause removes that observer.
 */
package com.garlelia.android.crew.ui.profile

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import androidx.databinding.DataBindingUtil
import app.databinding.OptionTogglesBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.HelpContentNetworkApi
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.base.HelpDialog
import app.base.UserActivity
import app.notifsettings.NotifSettingsController
import app.notifsettings.NotifSettingsStrings
import app.notifsettings.PersonalSettingsView
import app.notifsettings.ProfileDateTimeView
import app.notifsettings.toBundle
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.notifications2.SoundPreferenceRepository
import app.notifications2.UserDevice
import helpcontent.HelpContentLoader
import app.util3.Clock
import app.util3.StringResolver
import app.config2.AppConfig2
import io.crew.android.models.appconfig.AppConfig

class NotificationSettingsActivity : UserActivity(), PersonalSettingsView,
    PopupMenu.OnMenuItemClickListener {

    private val log = LoggerProvider.LOGGER.get()
    /**
     * Null until onCreate passes the user check; every use goes through ?. so calls before that,
     * or after an early finish(), are skipped.
     */
    private var presenter: ProfileDateTimeView? = null
    /**
     * Created after all listeners are wired; showSelectedDate formats the mute end only when this
     * is non-null.
     */
    private var muteEndFormatter: StringResolver? = null

    lateinit var bindings: OptionTogglesBinding
    /**
     * Reused across showPlanInfo calls and reset to null on dismiss, so the next call builds a
     * fresh HelpDialog.
     */
    private var optionsDialog : HelpDialog? =  null
    /**
     * Null until the first sound fetch delivers; until then tapping the sound row does nothing.
     */
    private var selectedSound : NotificationSoundOptions? =  null
    /**
     * Set in onResume and run once in onPause, so each observer added is removed before the next
     * resume adds another.
     */
    private var soundFetchCleanup : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The user's id is passed to the controller below; without a user the screen cannot be
        // built.
        val scopedUser = AppConfig2.getInstance().scopeTracker.getUser()
        if (scopedUser == null) {
            log.error("couldn't load current user", NotifSettingsStrings.getTag())
            finish()
            return
        }

        bindings = DataBindingUtil.setContentView(
            this,
            R.layout.notification_options
        )

        setHeaderTitleRes(R.string.notifications)
        showBackButtonDefault()

        val api = HelpContentNetworkApi()

        // The result is not used.
        supportLoaderManager

        // Created before the listeners so their presenter?. calls reach it; its onCreate() runs
        // only after every row is wired, so any state it pushes back lands on configured views.
        presenter = NotifSettingsController(
            this,
            api, scopedUser.id,
            Clock()
        )

        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_question) {
            presenter?.showSaved()
        }

        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)

        bindings.spinnerToggle.setTitle(R.string.mute)
        bindings.spinnerToggle.setSubTitle(R.string.duration)
        // Listener arguments are ignored: turning the switch on or off triggers the same presenter
        // call.
        bindings.spinnerToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.showTimePicker()
        }
        // Item clicks from this toggle's popup arrive in onMenuItemClick below; the popup's items
        // come from the menu resource given to inflateMenu.
        bindings.spinnerToggle.setOnMenuItemClickListener(this)

        bindings.timeRangeToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.showDateError()
        }

        bindings.timeRangeToggle.setDetailOnClickListener { presenter?.showDatePicker() }

        bindings.reminderToggle.setTitle(R.string.schedule_notifications)
        bindings.reminderToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.hideDatePicker()
        }

        bindings.soundToggle.setTitle(R.string.task_notifications)
        bindings.soundToggle.setSubtitle(R.string.task_notifications_explanation)
        bindings.soundToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.showProgressDate()
        }

        bindings.subtitleToggle.setTitle(R.string.new_user_notifications)
        bindings.subtitleToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.clearDate()
        }

        bindings.statusOption.setTitleRes(R.string.sound)
        // Opens the sound picker with the current selection; ignored until onSoundLoaded has set
        // selectedSound.
        bindings.statusOption.setOnClickListener(::onSoundRowClick)

        bindings.vibrateToggle.setTitle(R.string.sound)
        bindings.vibrateToggle.setSubtitle(R.string.mute_sound_when_you_receive_notifications_in_app)
        bindings.vibrateToggle.setOnCheckedChangeListener { _, _ -> presenter?.showSaving() }

        muteEndFormatter = StringResolver(this)


        presenter?.onCreate()
    }

    /**
     * Packs the selected option with toBundle and starts NotificationSoundPickerActivity with it.
     */
    private fun onSoundRowClick(view: View) {
        selectedSound?.let {
            startActivityWithBundle(
                NotificationSoundPickerActivity::class.java,
                toBundle(it)
            )
        }
    }

    /**
     * An id equal to CREW_SOUND's id selects that option; any other id, and a null device or id,
     * fall back to DEFAULT. For example, an id that matches neither option still shows "Default".
     */
    private fun onSoundLoaded(localDevice: UserDevice?) {
        val soundId = localDevice?.notificationSound
        if (soundId != null) {
            val soundOption =
                if (NotificationSoundOptions.CREW_SOUND.soundId == soundId)
                    NotificationSoundOptions.CREW_SOUND to "Crew Sound"
                else NotificationSoundOptions.DEFAULT to "Default"

            bindings.statusOption.setStatusText(soundOption.second)
            selectedSound = soundOption.first
        } else {
            bindings.statusOption.setStatusText("Default")
            selectedSound = NotificationSoundOptions.DEFAULT
        }
    }

    /**
     * The presenter is torn down and the dialog dismissed before the superclass destroy runs.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        optionsDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Forwards the chosen item's id and returns true to mark the click as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        presenter?.showYear(item.itemId)
        return true
    }

    override fun onResume() {
        super.onResume()

        // A fresh fetch on each resume keeps the sound row current after returning from the
        // picker.
        val soundSource = SoundPreferenceRepository().fetchNotificationSound(
            getSignedInUserId(),
            AppConfig2.getInstance().getDeviceId()
        )
        soundSource.observe(this) {
            onSoundLoaded(it)
        }
        // The lambda keeps a reference to this resume's source, so onPause detaches the matching
        // observers.
        soundFetchCleanup = { soundSource.removeObservers(this) }
    }

    override fun onPause() {
        soundFetchCleanup?.invoke()
        soundFetchCleanup = null
        super.onPause()
    }

    override fun showPlanInfo(helpSection : HelpContentLoader.HelpContent) {
        // The dialog is created only once, then repopulated on each call.
        if (optionsDialog == null) {
            optionsDialog = HelpDialog(this)
        }

        optionsDialog?.populate(helpSection, this)
        optionsDialog?.setOnDismissListener {
            onSoundDialogDismissed()
        }
    }

    private fun onSoundDialogDismissed() {
        optionsDialog = null
    }

    /**
     * Enables and silently checks the mute toggle, which also reveals its value row, then shows
     * the mute end formatted against now.
     */
    override fun showSelectedDate(time: DateTime, now: Long) {
        bindings.spinnerToggle.setEnabled(true)
        bindings.spinnerToggle.checkSilently()
        muteEndFormatter?.let {
            val formattedDate =
                NotifSettingsStrings.formatMuteUntil(
                    it,
                    time,
                    now
                )
            bindings.spinnerToggle.setValueText(formattedDate)
        }
    }

    override fun showDeleteAccount() {
        bindings.vibrateToggle.setEnabled(true)
        bindings.vibrateToggle.uncheckSilently()
    }

    override fun showLanguagePicker() {
        bindings.vibrateToggle.setEnabled(true)
        bindings.vibrateToggle.checkSilently()
    }

    override fun showEmail(range: String) {
        bindings.timeRangeToggle.setEnabled(true)
        bindings.timeRangeToggle.setTitle(R.string.do_not_disturb_hours)
        bindings.timeRangeToggle.checkAndShowSecondary()
        bindings.timeRangeToggle.setSubtitle(R.string.from_to)
        bindings.timeRangeToggle.setValue(range)
    }

    override fun showProfileImage() {
        bindings.spinnerToggle.setEnabled(true)
        bindings.spinnerToggle.uncheckSilently()
    }

    /**
     * Opens the range picker seeded with the initial and adjusted start values; the chosen from/to
     * hours and minutes go back to presenter.setDate.
     */
    override fun setBirthday(initialHours: Int, initialMinutes: Int, adjustedStartHours: Int, adjustedStartMinutes: Int) {
        bindings.timeRangeToggle.showTimePicker(initialHours, initialMinutes, adjustedStartHours, adjustedStartMinutes, object : OptionToggleWithTimeRangePicker.TimeSetCallback {
            override fun onTimeSet(fromHours: Int, fromMinutes: Int, toHours: Int, toMinutes: Int) {
                presenter?.setDate(fromHours, fromMinutes, toHours, toMinutes)
            }
        })
    }

    override fun showPersonalSettings() {
        // Disabling also hides the range row's secondary part.
        bindings.timeRangeToggle.setEnabled(false)
        bindings.timeRangeToggle.uncheckAndHideSecondary()
    }

    override fun showWorkSettings() {
        bindings.vibrateToggle.setEnabled(false)
        bindings.vibrateToggle.uncheckSilently()
    }

    override fun showSettingsSaved() {
        bindings.timeRangeToggle.setEnabled(true)
        bindings.timeRangeToggle.setTitle(R.string.do_not_disturb_hours)
        bindings.timeRangeToggle.uncheckAndHideSecondary()
    }

    override fun showBirthday() {
        bindings.reminderToggle.checkSilently()
    }

    override fun showPhoneNumber() {
        bindings.subtitleToggle.uncheckSilently()
    }

    override fun showTimeZone() {
        bindings.subtitleToggle.checkSilently()
    }

    /**
     * Only stores the menu resource; the popup inflates it each time the value text is tapped.
     */
    override fun inflateMenu(@MenuRes resId: Int) {
        bindings.spinnerToggle.setPopupMenuMenuRes(resId)
    }

    override fun showLogoutConfirm() {
        bindings.soundToggle.uncheckSilently()
    }

    override fun onTimeZoneChanged(timeZone: DateTimeZone) {
        presenter?.setTimeZone(timeZone)
    }

    override fun hideBirthday() {
        // Disabling also hides the spinner's value row; see OptionToggleWithSpinner.setEnabled.
        bindings.spinnerToggle.setEnabled(false)
    }

    override fun showPrivacySettings() {
        bindings.reminderToggle.uncheckSilently()
    }

    override fun showNotifications() {
        bindings.soundToggle.checkSilently()
    }

}
