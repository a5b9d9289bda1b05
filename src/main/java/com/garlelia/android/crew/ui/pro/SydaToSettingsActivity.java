/*
 * Shows and edits an organization's pro settings screen as the passive view of
 * SydaToSettingsPresenter. onCreate binds labels, icons and listeners to the layout's rows, then
 * builds the presenter from an admin-status monitor, an organization request, an add-on model on
 * the shared event bus, a list subscriber and the device time zone. From then on the presenter
 * pushes state back through the SydaToSettingsView callbacks (checked states, enabled state,
 * status row, link visibility, recipients), while row taps and toggles are forwarded to presenter
 * methods. If the signed-in user id or organization id is empty, no presenter is built, and the
 * lifecycle overrides check for that null before forwarding.
 */
package com.garlelia.android.crew.ui.pro;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;

import app.adminstatus.AdminStatusMonitor;
import app.analytics.ClientEventTracker;
import app.base.OrganizationActivity;
import app.sydato.SydaToSettingsPresenter;
import app.sydato.SydaToSettingsView;
import app.data.GroupRepository;
import app.databinding.SettingsBinding;
import app.events3.EventBusHolder;
import app.util3.DateTimeHelper;

import addon.settings.AddOnModel;

import api2.OrganizationRequest;

import fonts.FontProvider;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.util.NetworkDetector;

import io.crew.baseui.font.FontType;

import java.util.Iterator;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import app.addons.ListSubscriber;

/**
 * Implements SydaToSettingsView so the presenter can drive every row; the user and organization
 * ids come from OrganizationActivity.
 */
public class SydaToSettingsActivity extends OrganizationActivity implements SydaToSettingsView {

    /**
     * Assigned in onCreate before the id check, so it is non-null even on the early-return path,
     * which the view callbacks rely on.
     */
    private SettingsBinding binding;

    /**
     * Stays null when onCreate returns early for missing ids; onBackPressed, onDestroy,
     * onTimeZoneChanged and onNetworkTypeChanged check for that.
     */
    private SydaToSettingsPresenter presenter;

    /**
     * Dismissed and cleared in onDestroy so no dialog stays attached to a destroyed window.
     */
    @Nullable
    private AlertDialog dialog;

    @Override
    public void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout, the views or the presenter are set up.
        Application.getInstance().getComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.crew_pro_settings_layout);
        // TextUtils.isEmpty is true for both null and "", so a missing user or organization id
        // leaves the screen with its raw layout and only a back button: no row labels, no
        // listeners, no presenter and no tracking event.
        if( TextUtils.isEmpty(getSignedInUserId()) || TextUtils.isEmpty(getOrganizationId())) {
            showBackButtonDefault();
            return;
        }
        // Runs before the presenter exists, so any view callback the presenter makes from its own
        // onCreate finds the rows already labelled and wired.
        bindSettingsViews();
        final LoaderManager manager = getSupportLoaderManager();
        final AdminStatusMonitor adminStatusMonitor = new AdminStatusMonitor(this, manager, getSignedInUserId(), getOrganizationId());
        final OrganizationRequest organizationRequest = new OrganizationRequest();

        final AddOnModel addOnModel = new AddOnModel(EventBusHolder.getBus());
        final ListSubscriber subscriber = new ListSubscriber(getOrganizationId());

        // The presenter receives the zone at construction time; later device zone changes reach it
        // only through onTimeZoneChanged.
        presenter = new SydaToSettingsPresenter(this, adminStatusMonitor,
                organizationRequest, getSignedInUserId(), getOrganizationId(), addOnModel, subscriber, DateTimeZone.getDefault());
        // Called only after construction, so the presenter holds all its collaborators before it
        // starts loading or calling back into the view.
        presenter.onCreate();
        setHeaderTitleRes(R.string.crew_pro);
        // Logged once per successful onCreate, so a recreated activity (for example after
        // rotation) logs the view event again.
        ClientEventTracker.Holder.getInstance().trackEvent(getSignedInUserId(), getOrganizationId(),
                ClientEventCategory.PRO_UPGRADE, ClientEventName.VIEW_PRO_SETTINGS);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        if (presenter == null) {
            super.onBackPressed();
            return;
        }
        // super.onBackPressed is not called on this path, so leaving the screen is up to the
        // presenter's goBack.
        presenter.goBack();
    }

    @Override
    public void onDestroy() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        // The presenter is torn down before super.onDestroy, while the binding and views still
        // exist.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override public void onTimeZoneChanged(@NonNull final DateTimeZone timeZone) {
        if (presenter == null) {
            return;
        }
        presenter.setDeviceTimeZone(timeZone);
    }

    @Override
    public void onNetworkTypeChanged(@NonNull final NetworkDetector.NetworkType networkType) {
        // super always sees the change; the presenter hears of it only while the activity is alive
        // and a presenter was built.
        super.onNetworkTypeChanged(networkType);
        if (isActivityGone() || presenter == null) {
            return;
        }
        presenter.onNetworkChanged(networkType);
    }

    /**
     * Sets names, icon glyphs, the CREW_REGULAR typeface and listeners for every row.
     * Icon strings come from icon-named resources and are shown in the row's icon text with that
     * typeface on the rows where it is set.
     */
    private void bindSettingsViews() {


        final String subscriptionTitle = getString(R.string.subscription);
        binding.sectionAdvanced.setName(subscriptionTitle);

        final String organizationTitle = getString(R.string.organization);
        binding.sectionSecurity.setName(organizationTitle);

        final String dailyActivityReportsTitle = getString(R.string.daily_activity_reports);
        binding.sectionPrivacy.setName(dailyActivityReportsTitle);

        final String conversationsTitle = getString(R.string.conversations);
        binding.sectionNotifications.setName(conversationsTitle);

        final String combinedAddOns = getString(R.string.pro_options_for_crew_add_ons);
        binding.sectionGeneral.setName(combinedAddOns);

        //active description config
        final String iconSubscription = getString(R.string.material_icon_subscriptions);
        binding.statusDigest.setIconText(iconSubscription);
        // Looked up once and shared by every row that sets an icon typeface below.
        Typeface type = FontProvider.Companion.getInstance().getTypeface(this, FontType.CREW_REGULAR);
        final String iconCrew = getString(R.string.crew_logo);
        binding.statusDigest.setIconText(iconCrew);
        binding.statusDigest.setIconTextTypeface(type);
        binding.statusDigest.setIconTextColor(Color.WHITE);
        binding.statusDigest.setIconResource(R.drawable.crew_logo_circle);

        //schedulesLink
        final String schedules = getString(R.string.schedules);
        // Despite its binding name, statusAdvancedUpdate is the Schedules link row;
        // showSchedulesLink and hideSchedulesLink control it.
        binding.statusAdvancedUpdate.setName(schedules);
        binding.statusAdvancedUpdate.setIconTextTypeface(type);
        final String iconCheckmark = getString(R.string.crew_calendar_dots_unfilled);
        binding.statusAdvancedUpdate.setIconText(iconCheckmark);
        binding.statusAdvancedUpdate.setLinkClickListener(this::onSchedulesLinkClick);

        //tasks link
        final String tasks = getString(R.string.tasks);
        // statusLogout is the Tasks link row; its visibility, together with the Schedules row,
        // decides whether the add-ons section header shows.
        binding.statusLogout.setName(tasks);
        binding.statusLogout.setIconTextTypeface(type);
        final String iconCheckmarkUnfilled = getString(R.string.crew_circle_check_unfilled);
        binding.statusLogout.setIconText(iconCheckmarkUnfilled);
        binding.statusLogout.setLinkClickListener(this::onTasksLinkClick);

        //coworkers config
        final String coworkersToggleConfig = getString(R.string.only_admins_can_add_coworkers_to_this_organization);
        // securityTwoFactorToggle holds the "only admins can add coworkers" switch;
        // setCoworkersToggleOn/Off set its checked state.
        binding.securityTwoFactorToggle.setName(coworkersToggleConfig);
        final String crewPeople = getString(R.string.crew_people);
        binding.securityTwoFactorToggle.setIconTextTypeface(type);
        binding.securityTwoFactorToggle.setIconText(crewPeople);
        binding.securityTwoFactorToggle.setConfigurationListener(this::onCoworkersToggled);

        //posts config
        final String postsToggleConfig = getString(R.string.only_admins_can_post_announcements);
        // securityLoginToggle holds the "only admins can post announcements" switch.
        binding.securityLoginToggle.setName(postsToggleConfig);
        final String crewWarning = getString(R.string.crew_warning);
        binding.securityLoginToggle.setIconTextTypeface(type);
        binding.securityLoginToggle.setIconText(crewWarning);
        binding.securityLoginToggle.setConfigurationListener(this::onPostsToggled);

        //groups config
        final String groupsConfig = getString(R.string.only_admins_can_create_new_groups);
        // securityBiometricToggle holds the "only admins can create groups" switch.
        binding.securityBiometricToggle.setName(groupsConfig);
        final String userAdd = getString(R.string.crew_add_user);
        binding.securityBiometricToggle.setIconTextTypeface(type);
        binding.securityBiometricToggle.setIconText(userAdd);
        binding.securityBiometricToggle.setConfigurationListener(this::onGroupsToggled);

        //locations config
        final String locationGroupsToggleConfig = getString(R.string.only_admins_can_create_new_location_groups);
        // securityAlertToggle holds the "only admins can create location groups" switch.
        binding.securityAlertToggle.setName(locationGroupsToggleConfig);
        final String location  = getString(R.string.crew_location);
        binding.securityAlertToggle.setIconTextTypeface(type);
        binding.securityAlertToggle.setIconText(location);
        binding.securityAlertToggle.setConfigurationListener(this::onLocationGroupsToggled);

        //manage coworkers config
        final String manageCoworkers = getString(R.string.label_manage_coworkers);
        // statusTimezone is the Manage coworkers link row; it shares the crew_config icon with the
        // Manage groups row.
        binding.statusTimezone.setName(manageCoworkers);
        binding.statusTimezone.setIconTextTypeface(type);
        final String crewConfig = getString(R.string.crew_config);
        binding.statusTimezone.setIconText(crewConfig);
        binding.statusTimezone.setLinkClickListener(this::onConfigLinkClick);

        //manage groups config
        final String manageGroups = getString(R.string.manage_all_groups);
        // statusLanguage is the Manage groups link row.
        binding.statusLanguage.setName(manageGroups);
        final String text = getString(R.string.crew_config);
        binding.statusLanguage.setIconTextTypeface(type);
        binding.statusLanguage.setIconText(text);
        binding.statusLanguage.setLinkClickListener(this::onManageGroupsLinkClick);

        //profanity filter config
        final String profanityFilter = getString(R.string.profanity_filter_description);
        // advancedDebugToggle holds the profanity filter switch.
        binding.advancedDebugToggle.setName(profanityFilter);
        final String warning = getString(R.string.crew_warning);
        binding.advancedDebugToggle.setIconTextTypeface(type);
        binding.advancedDebugToggle.setIconText(warning);
        binding.advancedDebugToggle.setConfigurationListener(this::onProfanityFilterToggled);

        //message reporting
        final String msgReportingFilter = getString(R.string.allow_msg_reporting);
        // advancedBetaToggle holds the message reporting switch.
        binding.advancedBetaToggle.setName(msgReportingFilter);
        final String warningMsg = getString(R.string.crew_warning);
        binding.advancedBetaToggle.setIconTextTypeface(type);
        binding.advancedBetaToggle.setIconText(warningMsg);
        binding.advancedBetaToggle.setConfigurationListener(this::onMessageReportingToggled);

        final String attendanceLog = getString(R.string.attendance_log);
        // notifyPushToggle holds the attendance log report switch; it calls onDocumentsToggled,
        // which toggles attendance reports.
        binding.notifyPushToggle.setName(attendanceLog);
        final String docic = getString(R.string.crew_document);
        binding.notifyPushToggle.setIconTextTypeface(type);
        binding.notifyPushToggle.setIconText(docic);
        binding.notifyPushToggle.setConfigurationListener(this::onDocumentsToggled);

        final String announcementViews = getString(R.string.announcement_views);
        // notifyEmailToggle holds the announcement views report switch; unlike the rows above it
        // gets no icon text or typeface.
        binding.notifyEmailToggle.setName(announcementViews);
        binding.notifyEmailToggle.setConfigurationListener(this::onAnnouncementViewsToggled);

        final String dailyShift = getString(R.string.daily_shift_and_time_off);
        // privacyShowProfileToggle holds the daily shift and time off report switch, also without
        // an icon.
        binding.privacyShowProfileToggle.setName(dailyShift);
        binding.privacyShowProfileToggle.setConfigurationListener(this::onDailyShiftToggled);

        final String reportTask = getString(R.string.task_completion_report);
        // advancedAnalyticsToggle holds the task completion report switch, also without an icon.
        binding.advancedAnalyticsToggle.setName(reportTask);
        binding.advancedAnalyticsToggle.setConfigurationListener(this::onTaskCompletionReportToggled);

        final String emailRecipient = getString(R.string.email_activity_reports_to);
        // statusVisibility is the email recipients row; its description starts as the
        // add-recipient prompt and is replaced by setEmailRecipients.
        binding.statusVisibility.setName(emailRecipient);
        final String addRecipients = getString(R.string.add_recipient);
        binding.statusVisibility.setDescription(addRecipients);
        final String emailEnvelope = getString(R.string.crew_envolope);
        binding.statusVisibility.setIconTextTypeface(type);
        binding.statusVisibility.setIconText(emailEnvelope);
        binding.statusVisibility.setLinkClickListener(this::onEmailRecipientsClick);

        final String enableFilesSharing = getString(R.string.enable_files_sharing);
        // privacyShareToggle holds the file sharing switch.
        binding.privacyShareToggle.setName(enableFilesSharing);
        final String crewDoc = getString(R.string.crew_document);
        binding.privacyShareToggle.setIconTextTypeface(type);
        binding.privacyShareToggle.setIconText(crewDoc);
        binding.privacyShareToggle.setConfigurationListener(this::onFilesSharingToggled);

        final String enableGifSharing = getString(R.string.enable_gif_sharing);
        // privacyLockToggle holds the GIF sharing switch.
        binding.privacyLockToggle.setName(enableGifSharing);
        final String crewGif = getString(R.string.crew_gif);
        binding.privacyLockToggle.setIconTextTypeface(type);
        binding.privacyLockToggle.setIconText(crewGif);
        binding.privacyLockToggle.setConfigurationListener(this::onGifSharingToggled);

    }

    /**
     * The presenter sets checked states only through these On setters and their matching Off
     * setters below; each one touches exactly one toggle row.
     */
    @Override
    public void setAttendanceLogOn() {
        binding.notifyPushToggle.setChecked(true);
    }

    @Override
    public void setCoworkersToggleOn() {
        binding.securityTwoFactorToggle.setChecked(true);
    }

    @Override
    public void setPostsOn() {
        binding.securityLoginToggle.setChecked(true);
    }

    @Override
    public void setGroupsOn() {
        binding.securityBiometricToggle.setChecked(true);
    }

    @Override
    public void setLocationGroupsOn() {
        binding.securityAlertToggle.setChecked(true);
    }

    @Override
    public void setDailyShiftOn() {
        binding.privacyShowProfileToggle.setChecked(true);
    }

    @Override
    public void setTaskReportOn() {
        binding.advancedAnalyticsToggle.setChecked(true);
    }

    @Override
    public void setFilesSharingOn() {
        binding.privacyShareToggle.setChecked(true);
    }

    @Override
    public void setGifSharingOn() {
        binding.privacyLockToggle.setChecked(true);
    }

    @Override
    public void setProfanityFilterOn() {
        binding.advancedDebugToggle.setChecked(true);
    }

    @Override
    public void setMessageReportingOn() {
        binding.advancedBetaToggle.setChecked(true);
    }

    /**
     * Off counterparts of the setters above; every toggle bound in bindSettingsViews has both an
     * On and an Off setter.
     */
    @Override
    public void setPostsOff() {
        binding.securityLoginToggle.setChecked(false);
    }

    @Override
    public void setGroupsOff() {
        binding.securityBiometricToggle.setChecked(false);
    }

    @Override
    public void setLocationGroupsOff() {
        binding.securityAlertToggle.setChecked(false);
    }

    @Override
    public void setAnnouncementViewsOn() {
        binding.notifyEmailToggle.setChecked(true);
    }

    @Override
    public void setAnnouncementViewsOff() {
        binding.notifyEmailToggle.setChecked(false);
    }

    @Override
    public void setAttendanceLogOff() {
        binding.notifyPushToggle.setChecked(false);
    }

    @Override
    public void setDailyShiftOff() {
        binding.privacyShowProfileToggle.setChecked(false);
    }

    @Override
    public void setTaskReportOff() {
        binding.advancedAnalyticsToggle.setChecked(false);
    }

    @Override
    public void setFilesSharingOff() {
        binding.privacyShareToggle.setChecked(false);
    }

    @Override
    public void setGifSharingOff() {
        binding.privacyLockToggle.setChecked(false);
    }

    @Override
    public void setProfanityFilterOff() {
        binding.advancedDebugToggle.setChecked(false);
    }

    @Override
    public void setMessageReportingOff() {
        binding.advancedBetaToggle.setChecked(false);
    }
    @Override
    public void setCoworkersToggleOff() {
        binding.securityTwoFactorToggle.setChecked(false);
    }


    /**
     * The new checked value is ignored: the presenter flips its own stored state, so the row and
     * the presenter stay in step only through the setXOn/Off callbacks. The other toggle handlers
     * below work the same way.
     */
    private void onDocumentsToggled(final boolean aBoolean) {
        // Only registered by bindSettingsViews, which runs after the presenter-building path is
        // certain, so presenter is set whenever this can fire. The other handlers below rely on
        // the same order.
        this.presenter.toggleAttendanceReports();
    }

    private void onAnnouncementViewsToggled(final boolean aBoolean) {
        this.presenter.toggleAnnouncementReports();
    }

    private void onDailyShiftToggled(final boolean aBoolean) {
        this.presenter.toggleShiftReports();
    }

    private void onTaskCompletionReportToggled(final boolean aBoolean) {
        this.presenter.toggleTaskReports();
    }

    /**
     * Tapping the email recipients row opens the admin reports screen rather than editing inline.
     */
    private void onEmailRecipientsClick() {
        this.presenter.openAdminReports();
    }

    private void onFilesSharingToggled(final boolean aBoolean) {
        this.presenter.toggleDocumentSharing();
    }

    private void onGifSharingToggled(final boolean aBoolean) {
        this.presenter.toggleGifSharing();
    }

    private void onCoworkersToggled(final boolean aBoolean) {
        this.presenter.toggleInviteAdminsOnly();
    }

    private void onPostsToggled(final boolean aBoolean) {
        this.presenter.toggleAnnouncementPostAdminsOnly();
    }

    private void onGroupsToggled(final boolean aBoolean) {
        this.presenter.toggleGroupCreateAdminsOnly();
    }

    private void onLocationGroupsToggled(final boolean aBoolean) {
        this.presenter.toggleLocationGroupCreateAdminsOnly();
    }

    private void onProfanityFilterToggled(final boolean aBoolean) {
        this.presenter.toggleProfanityFilter();
    }

    private void onMessageReportingToggled(final boolean aBoolean) {
        this.presenter.toggleReportMessage();
    }

    /**
     * Wired to the Manage coworkers row (statusTimezone).
     */
    private void onConfigLinkClick() {
        this.presenter.openManageCoworkers();
    }

    /**
     * Wired to the Manage groups row (statusLanguage).
     */
    private void onManageGroupsLinkClick() {
        this.presenter.openGroups();
    }

    /**
     * The Schedules link maps to the presenter's first add-on; swapping this with onTasksLinkClick
     * would open the wrong add-on's settings.
     */
    private void onSchedulesLinkClick() {
        this.presenter.openFirstAddOnSettings();
    }

    /**
     * The Tasks link maps to the presenter's second add-on.
     */
    private void onTasksLinkClick() {
        this.presenter.openSecondAddOnSettings();
    }

    @Override
    public void hideProgress() {
        // Progress is shown and hidden through the versionText view's visibility; GONE also frees
        // its layout space.
        binding.versionText.setVisibility(View.GONE);
    }

    @Override public void showProgress() {
        binding.versionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableSettings() {
        // enableSettings, disableSettings and showUpgradePrompt all route through
        // setSettingsEnabled, so they affect the same set of rows.
        setSettingsEnabled(true);
    }

    @Override
    public void disableSettings() {
        setSettingsEnabled(false);
    }

    /**
     * Without pro entitlements the settings stay locked, and the user learns that upgrading is no
     * longer offered.
     */
    @Override
    public void showUpgradePrompt() {
        setSettingsEnabled(false);
        Toast.makeText(this, R.string.upgrading_to_crew_pro_is_no_longer_supported,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown in gray with the Crew Pro label and without the "Active" status button, unlike the prepaid state. The
     * date is formatted in the given zone, so an instant near midnight can fall on a different
     * calendar day depending on the zone.
     */
    @Override public void showTrialEndsOn(@NonNull final DateTime trialEndsOn,
                                          @NonNull final DateTimeZone timeZone) {
        final String date =
                getString(R.string.trial_ends_on_day,
                        DateTimeHelper.formatLongMonthDayYear(trialEndsOn, timeZone));
        // ContextCompat resolves the color resource for the current theme across API levels;
        // showPrepaidUntil uses the same gray.
        final int colorGray = ContextCompat.getColor(this,
                R.color.crew_gray_6);
        binding.statusDigest.setName(date);
        binding.statusDigest.setNameColor(colorGray);
        binding.statusDigest.setDescription(getString(R.string.crew_pro));
    }

    /**
     * Same gray styling as the trial state, but this one also shows the "Active" status button.
     */
    @Override public void showPrepaidUntil(@NonNull final DateTime prepaidUntil,
                                           @NonNull final DateTimeZone timeZone) {
        final String date =
                getString(R.string.prepaid_until_day,
                        DateTimeHelper.formatLongMonthDayYear(prepaidUntil, timeZone));
        final int colorGray = ContextCompat.getColor(this,
                R.color.crew_gray_6);
        binding.statusDigest.setName(date);
        binding.statusDigest.setNameColor(colorGray);
        binding.statusDigest.setDescription(getString(R.string.crew_pro));
        binding.statusDigest.setButtonText(getString(R.string.active));
    }

    /**
     * Changes the enabled state of the status row and eight other rows only; rows not listed here,
     * such as the GIF, file sharing, message reporting and link rows, keep whatever enabled state
     * they already had.
     */
    private void setSettingsEnabled(final boolean enabled) {
        binding.statusDigest.setEnabled(enabled);
        binding.securityTwoFactorToggle.setEnabled(enabled);
        binding.securityLoginToggle.setEnabled(enabled);
        binding.securityBiometricToggle.setEnabled(enabled);
        binding.securityAlertToggle.setEnabled(enabled);
        binding.notifyPushToggle.setEnabled(enabled);
        binding.notifyEmailToggle.setEnabled(enabled);
        binding.statusVisibility.setEnabled(enabled);
        binding.advancedDebugToggle.setEnabled(enabled);
    }

    /**
     * Active subscriptions use the green color with the Crew Pro label and the "Active" status button.
     */
    @Override public void showActiveStatus() {
        // The local named date holds the "Active" label, which becomes the row name in green; the
        // same string also becomes the button text.
        final String date =
                getString(R.string.active);
        final int colorGreen = ContextCompat.getColor(this,
                R.color.crew_green);
        binding.statusDigest.setName(date);
        binding.statusDigest.setNameColor(colorGreen);
        binding.statusDigest.setDescription(getString(R.string.crew_pro));
        binding.statusDigest.setButtonText(getString(R.string.active));
    }

    @Override public void hideConversations() {
        // Only the section header view changes visibility; the rows themselves are not hidden
        // here.
        binding.sectionNotifications.setVisibility(View.GONE);
    }

    @Override public void showConversations() {
        binding.sectionNotifications.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so SydaToSettingsInjector, in the same package, can assign it.
     */
    GroupRepository groupRepository;

    @Override
    public void showSchedulesLink() {
        // Showing either add-on link always shows the section header, even if the other link is
        // hidden.
        binding.statusAdvancedUpdate.setVisibility(View.VISIBLE);
        binding.sectionGeneral.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSchedulesLink() {
        binding.statusAdvancedUpdate.setVisibility(View.GONE);
        // The header is hidden only when the Tasks row is not visible too, so it disappears with
        // the last link. For example, hideSchedulesLink while Tasks is visible keeps the header; a
        // later hideTasksLink then sees Schedules as GONE and hides it. INVISIBLE counts as not
        // visible here.
        if (binding.statusLogout.getVisibility() != View.VISIBLE){
            binding.sectionGeneral.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTasksLink() {
        binding.statusLogout.setVisibility(View.VISIBLE);
        binding.sectionGeneral.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTasksLink() {
        binding.statusLogout.setVisibility(View.GONE);
        // Mirror of hideSchedulesLink: the header goes only when the Schedules row is also not
        // visible.
        if (binding.statusAdvancedUpdate.getVisibility() != View.VISIBLE){
            binding.sectionGeneral.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty set puts back the "Add recipient" prompt rather than showing an empty list. Otherwise the
     * recipients are joined in the set's iteration order, so {"a", "b"} becomes "a, b".
     */
    @Override
    public void setEmailRecipients(@Nullable Set<String> recipients) {
        if (recipients == null || recipients.isEmpty()) {
            binding.statusVisibility.setDescription(getString(R.string.add_recipient));
            return;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = recipients.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            // The separator is written only when another element follows, so there is no trailing
            // comma; a one-element set {"a"} gives just "a".
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        binding.statusVisibility.setDescription(sb.toString());
    }
}
