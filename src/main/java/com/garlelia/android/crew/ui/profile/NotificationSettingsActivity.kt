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
import settings.soundExtras
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.notifications2.SoundPreferenceRepository
import app.notifications2.UserDevice
import helpcontent.HelpContent
import app.util3.Clock
import app.util3.StringResolver
import app.config2.AppConfig2
import io.crew.android.models.appconfig.AppConfig

/**
 * Notification settings screen. Row toggles forward to the presenter, which pushes state back
 * through the PersonalSettingsView methods below. Those use the silent check calls so that pushed
 * state does not fire the toggle listeners again.
 */
class NotificationSettingsActivity : UserActivity(), PersonalSettingsView,
    PopupMenu.OnMenuItemClickListener {

    private val log = LoggerProvider.LOGGER.get()
    private var presenter: ProfileDateTimeView? = null
    private var muteEndFormatter: StringResolver? = null

    lateinit var bindings: OptionTogglesBinding
    private var optionsDialog : HelpDialog? =  null
    private var selectedSound : NotificationSoundOptions? =  null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a current user there is no id for the presenter, so the screen closes before any
        // content is set. The lifecycle then skips to onDestroy, which only touches nullable
        // fields; bindings is never initialized on this path.
        val scopedUser = AppConfig2.getInstance().scopeTracker.currentUser()
        if (scopedUser == null) {
            log.error("couldn't load current user", NotifSettingsStrings.TAG)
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

        // The presenter is built only after the layout is bound, since its view callbacks write
        // into bindings.
        presenter = NotifSettingsController(
            this,
            api, scopedUser.id,
            Clock()
        )

        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, R.string.crew_question) {
            presenter?.j()
        }

        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)

        bindings.timeRangeToggle.setTitle(R.string.mute)
        bindings.timeRangeToggle.setSubTitle(R.string.duration)
        bindings.timeRangeToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.H()
        }
        // Items chosen from this row's popup menu arrive in onMenuItemClick, which passes only the
        // item id to the presenter.
        bindings.timeRangeToggle.setOnMenuItemClickListener(this)

        bindings.spinnerToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.M0()
        }

        bindings.spinnerToggle.setDetailOnClickListener { presenter?.C1() }

        bindings.reminderToggle.setTitleRes(R.string.schedule_notifications)
        bindings.reminderToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.G0()
        }

        bindings.statusOption.setTitleRes(R.string.task_notifications)
        bindings.statusOption.setSubtitle(R.string.task_notifications_explanation)
        bindings.statusOption.setOnCheckedChangeListener { _, _ ->
            presenter?.m1()
        }

        bindings.subtitleToggle.setTitleRes(R.string.new_user_notifications)
        bindings.subtitleToggle.setOnCheckedChangeListener { _, _ ->
            presenter?.L0()
        }

        bindings.soundToggle.setTitleRes(R.string.sound)
        bindings.soundToggle.setOnClickListener(::onSoundRowClick)

        bindings.vibrateToggle.setTitleRes(R.string.sound)
        bindings.vibrateToggle.setSubtitle(R.string.mute_sound_when_you_receive_notifications_in_app)
        bindings.vibrateToggle.setOnCheckedChangeListener { _, _ -> presenter?.S() }

        // This must be set before showSelectedDate runs. While it is null, the mute row keeps its
        // old value text.
        muteEndFormatter = StringResolver(this)


        // This runs last so that every row's title and listener is in place before the presenter
        // pushes its initial state.
        presenter?.onCreate()
    }

    /**
     * Taps do nothing until onSoundLoaded has set selectedSound at least once.
     */
    private fun onSoundRowClick(view: View) {
        selectedSound?.let {
            startActivity2Bundle(
                NotificationSoundPickerActivity::class.java,
                it.soundExtras()
            )
        }
    }

    /**
     * A null device, a null sound id, or any id other than CREW_SOUND's all show "Default".
     */
    private fun onSoundLoaded(localDevice: UserDevice?) {
        val soundId = localDevice?.notificationSound
        if (soundId != null) {
            val soundOption =
                if (NotificationSoundOptions.CREW_SOUND.soundId == soundId)
                    NotificationSoundOptions.CREW_SOUND to "Crew Sound"
                else NotificationSoundOptions.DEFAULT to "Default"

            bindings.soundToggle.setValueText(soundOption.second)
            selectedSound = soundOption.first
        } else {
            bindings.soundToggle.setValueText("Default")
            selectedSound = NotificationSoundOptions.DEFAULT
        }
    }

    /**
     * The help dialog is dismissed here so it does not outlive the activity's window.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        optionsDialog?.dismiss()
        super.onDestroy()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        presenter?.C(item.itemId)
        return true
    }

    /**
     * The sound is fetched on every resume rather than once in onCreate, so a choice made in
     * NotificationSoundPickerActivity shows on return.
     */
    override fun onResume() {
        super.onResume()

        SoundPreferenceRepository().fetchNotificationSound(
            userId,
            session.getCurrentUserId()
        ).observe(this) {
            onSoundLoaded(it)
        }
    }

    /**
     * One dialog is reused while it is open. Its dismiss listener clears the field, so the next
     * call builds a fresh dialog.
     */
    override fun showPlanInfo(helpSection : HelpContent.Section) {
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

    override fun showSelectedDate(time: DateTime, now: Long) {
        bindings.timeRangeToggle.setEnabled(true)
        // On this row, checkSilently also makes the value area visible before its text is filled.
        bindings.timeRangeToggle.checkSilently()
        muteEndFormatter?.let {
            val formattedDate =
                NotifSettingsStrings.formatMuteUntil(
                    it,
                    time,
                    now
                )
            bindings.timeRangeToggle.setValueText(formattedDate)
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
        bindings.spinnerToggle.setEnabled(true)
        bindings.spinnerToggle.setTitleRes(R.string.do_not_disturb_hours)
        bindings.spinnerToggle.checkAndShowSecondary()
        bindings.spinnerToggle.setSubtitle(R.string.from_to)
        bindings.spinnerToggle.setValue(range)
    }

    override fun showProfileImage() {
        bindings.timeRangeToggle.setEnabled(true)
        bindings.timeRangeToggle.uncheckSilently()
    }

    override fun setBirthday(initialHours: Int, initialMinutes: Int, adjustedStartHours: Int, adjustedStartMinutes: Int) {
        // The picked range goes to the presenter in from-then-to order.
        bindings.spinnerToggle.showTimePicker(initialHours, initialMinutes, adjustedStartHours, adjustedStartMinutes, object : OptionToggleWithTimeRangePicker.TimeSetCallback {
            override fun onTimeSet(fromHours: Int, fromMinutes: Int, toHours: Int, toMinutes: Int) {
                presenter?.J0(fromHours, fromMinutes, toHours, toMinutes)
            }
        })
    }

    override fun showPersonalSettings() {
        bindings.spinnerToggle.setEnabled(false)
        bindings.spinnerToggle.checkSilently()
    }

    override fun showWorkSettings() {
        bindings.vibrateToggle.setEnabled(false)
        bindings.vibrateToggle.uncheckSilently()
    }

    override fun showSettingsSaved() {
        bindings.spinnerToggle.setEnabled(true)
        bindings.spinnerToggle.setTitleRes(R.string.do_not_disturb_hours)
        bindings.spinnerToggle.checkSilently()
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
     * Only the menu resource is stored here. The menu is inflated on each tap, so a new resource
     * applies from the next tap.
     */
    override fun inflateMenu(@MenuRes resId: Int) {
        bindings.timeRangeToggle.setPopupMenuMenuRes(resId)
    }

    override fun hideNotifications() {
        bindings.statusOption.uncheckSilently()
    }

    override fun onTimeZoneChanged(timeZone: DateTimeZone) {
        presenter?.T(timeZone)
    }

    override fun hideBirthday() {
        // Disabling this row also hides its value area but leaves the switch state as it is.
        bindings.timeRangeToggle.setEnabled(false)
    }

    override fun showPrivacySettings() {
        bindings.reminderToggle.uncheckSilently()
    }

    override fun showNotifications() {
        bindings.statusOption.checkSilently()
    }

}
