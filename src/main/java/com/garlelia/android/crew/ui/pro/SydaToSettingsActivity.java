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
import data.GroupRepository;
import databinding.SydaToSettingsBaseBinding;
import app.events3.EventBusHolder;
import app.util3.DateTimeHelper;

import addon.settings.AddOnModel;

import api2.OrganizationRequest;

import font.FontProvider;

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
 * Settings screen for the organization's pro features. The presenter owns the state and drives
 * this view through the setXOn/setXOff, show/hide and enable/disable callbacks, while row
 * listeners only forward user actions back to it.
 */
public class SydaToSettingsActivity extends OrganizationActivity implements SydaToSettingsView {

    private SydaToSettingsBaseBinding binding;

    private SydaToSettingsPresenter presenter;

    @Nullable
    private AlertDialog dialog;

    /**
     * Injection runs before anything else so that injected members are set before the layout is
     * bound or the presenter is built.
     */
    @Override
    public void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getInstance().getComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.crew_pro_settings_layout);
        // Without a user id and an organization id the screen shows only a back button. No rows
        // are bound, no presenter is created and no event is tracked, so presenter stays null for
        // this instance.
        if( TextUtils.isEmpty(getSignedInUserId()) || TextUtils.isEmpty(getOrganizationId())) {
            showBackButtonDefault();
            return;
        }
        // Rows and their listeners are bound before the presenter exists. Listeners read
        // this.presenter only when they fire, so no row event may arrive before the presenter is
        // assigned below.
        bindSettingsViews();
        final LoaderManager manager = getSupportLoaderManager();
        final AdminStatusMonitor adminStatusMonitor = new AdminStatusMonitor(this, manager, getSignedInUserId(), getOrganizationId());
        final OrganizationRequest organizationRequest = new OrganizationRequest();

        final AddOnModel addOnModel = new AddOnModel(EventBusHolder.getBus());
        final ListSubscriber subscriber = new ListSubscriber(getOrganizationId());

        presenter = new SydaToSettingsPresenter(this, adminStatusMonitor,
                organizationRequest, getSignedInUserId(), getOrganizationId(), addOnModel, subscriber);
        // Started here and stopped in onDestroy. The two calls form a pair over the activity's
        // lifetime.
        presenter.onStart();
        setHeaderTitleRes(R.string.crew_pro);
        // The settings view is tracked only when both ids are present, because the early return
        // above skips this line.
        ClientEventTracker.Companion.getInstance().trackEvent(getSignedInUserId(), getOrganizationId(),
                ClientEventCategory.PRO_UPGRADE, ClientEventName.VIEW_PRO_SETTINGS);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {

    }

    /**
     * Back is routed to the presenter's upgrade dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        presenter.showUpgradeDialog();
    }

    @Override
    public void onDestroy() {
        // An open dialog is dismissed before the activity goes away so its window does not outlive
        // the activity.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        // Null when onCreate returned early for a missing user or organization id.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroy();
    }

    @Override public void onTimeZoneChanged(@NonNull final DateTimeZone timeZone) {
        presenter.setDeviceTimeZone(timeZone);
    }

    @Override
    public void onNetworkTypeChanged(@NonNull final NetworkDetector.NetworkType networkType) {
        // The base class is notified first, and the presenter only while the activity is still
        // around.
        super.onNetworkTypeChanged(networkType);
        if (isActivityGone()) {
            return;
        }
        presenter.onNetworkChanged(networkType);
    }

    /**
     * Sets titles, icon descriptions, the CREW_REGULAR typeface and listeners for every row.
     * Description strings come from icon-named resources and are shown with that typeface on the
     * rows where it is set.
     */
    private void bindSettingsViews() {

        finishActivity();

        final String subscriptionTitle = getString(R.string.subscription);
        binding.subscriptionHeader.setTitle(subscriptionTitle);

        final String organizationTitle = getString(R.string.organization);
        binding.organizationHeader.setTitle(organizationTitle);

        final String dailyActivityReportsTitle = getString(R.string.daily_activity_reports);
        binding.dailyActivityReportsHeader.setTitle(dailyActivityReportsTitle);

        final String conversationsTitle = getString(R.string.conversations);
        binding.conversationsHeader.setTitle(conversationsTitle);

        final String combinedAddOns = getString(R.string.pro_options_for_crew_add_ons);
        binding.addOnsHeader.setTitle(combinedAddOns);

        //active description config
        final String iconSubscription = getString(R.string.material_icon_subscriptions);
        binding.subscriptionStatus.setDescription(iconSubscription);
        Typeface type = FontProvider.Companion.getInstance().getTypeface(this, FontType.CREW_REGULAR);
        final String iconCrew = getString(R.string.crew_logo);
        binding.subscriptionStatus.setDescription(iconCrew);
        binding.subscriptionStatus.setTypeface(type);
        binding.subscriptionStatus.setIconTint(Color.WHITE);
        binding.subscriptionStatus.setIconResource(R.drawable.crew_logo_circle);

        //schedulesLink
        final String schedules = getString(R.string.schedules);
        binding.schedulesLink.setTitle(schedules);
        binding.schedulesLink.setTypeface(type);
        final String iconCheckmark = getString(R.string.crew_calendar_dots_unfilled);
        binding.schedulesLink.setDescription(iconCheckmark);
        // Method references keep each row's handler in a named method below. Each handler forwards
        // to one presenter call.
        binding.schedulesLink.setLinkClickListener(this::onSchedulesLinkClick);

        //tasks link
        final String tasks = getString(R.string.tasks);
        binding.tasksLink.setTitle(tasks);
        binding.tasksLink.setTypeface(type);
        final String iconCheckmarkUnfilled = getString(R.string.crew_circle_check_unfilled);
        binding.tasksLink.setDescription(iconCheckmarkUnfilled);
        binding.tasksLink.setLinkClickListener(this::onTasksLinkClick);

        //coworkers config
        final String coworkersToggleConfig = getString(R.string.only_admins_can_add_coworkers_to_this_organization);
        binding.adminOnlyCoworkersToggle.setTitle(coworkersToggleConfig);
        final String crewPeople = getString(R.string.crew_people);
        binding.adminOnlyCoworkersToggle.setTypeface(type);
        binding.adminOnlyCoworkersToggle.setDescription(crewPeople);
        binding.adminOnlyCoworkersToggle.setConfigurationListener(this::onCoworkersToggled);

        //posts config
        final String postsToggleConfig = getString(R.string.only_admins_can_post_announcements);
        binding.adminOnlyPostsToggle.setTitle(postsToggleConfig);
        final String crewWarning = getString(R.string.crew_warning);
        binding.adminOnlyPostsToggle.setTypeface(type);
        binding.adminOnlyPostsToggle.setDescription(crewWarning);
        binding.adminOnlyPostsToggle.setConfigurationListener(this::onPostsToggled);

        //groups config
        final String groupsConfig = getString(R.string.only_admins_can_create_new_groups);
        binding.adminOnlyGroupsToggle.setTitle(groupsConfig);
        final String userAdd = getString(R.string.crew_add_user);
        binding.adminOnlyGroupsToggle.setTypeface(type);
        binding.adminOnlyGroupsToggle.setDescription(userAdd);
        binding.adminOnlyGroupsToggle.setConfigurationListener(this::onGroupsToggled);

        //locations config
        final String locationGroupsToggleConfig = getString(R.string.only_admins_can_create_new_location_groups);
        binding.adminOnlyLocationGroupsToggle.setTitle(locationGroupsToggleConfig);
        final String location  = getString(R.string.crew_location);
        binding.adminOnlyLocationGroupsToggle.setTypeface(type);
        binding.adminOnlyLocationGroupsToggle.setDescription(location);
        binding.adminOnlyLocationGroupsToggle.setConfigurationListener(this::onLocationGroupsToggled);

        //manage coworkers config
        final String manageCoworkers = getString(R.string.label_manage_coworkers);
        binding.manageCoworkersLink.setTitle(manageCoworkers);
        binding.manageCoworkersLink.setTypeface(type);
        final String crewConfig = getString(R.string.crew_config);
        binding.manageCoworkersLink.setDescription(crewConfig);
        binding.manageCoworkersLink.setLinkClickListener(this::onConfigLinkClick);

        //manage groups config
        final String manageGroups = getString(R.string.manage_all_groups);
        binding.manageGroupsLink.setTitle(manageGroups);
        final String text = getString(R.string.crew_config);
        binding.manageGroupsLink.setTypeface(type);
        binding.manageGroupsLink.setDescription(text);
        binding.manageGroupsLink.setLinkClickListener(this::onManageGroupsLinkClick);

        //profanity filter config
        final String profanityFilter = getString(R.string.profanity_filter_description);
        binding.profanityFilterToggle.setTitle(profanityFilter);
        final String warning = getString(R.string.crew_warning);
        binding.profanityFilterToggle.setDescription(warning);
        binding.profanityFilterToggle.setConfigurationListener(this::onProfanityFilterToggled);

        //message reporting
        final String msgReportingFilter = getString(R.string.allow_msg_reporting);
        binding.messageReportingToggle.setTitle(msgReportingFilter);
        final String warningMsg = getString(R.string.crew_warning);
        binding.messageReportingToggle.setTypeface(type);
        binding.messageReportingToggle.setDescription(warningMsg);
        binding.messageReportingToggle.setConfigurationListener(this::onMessageReportingToggled);

        final String attendanceLog = getString(R.string.attendance_log);
        binding.attendanceLogToggle.setTitle(attendanceLog);
        final String docic = getString(R.string.crew_document);
        binding.attendanceLogToggle.setTypeface(type);
        binding.attendanceLogToggle.setDescription(docic);
        binding.attendanceLogToggle.setConfigurationListener(this::onDocumentsToggled);

        final String announcementViews = getString(R.string.announcement_views);
        binding.announcementViewsToggle.setTitle(announcementViews);
        binding.announcementViewsToggle.setConfigurationListener(this::onAnnouncementViewsToggled);

        final String dailyShift = getString(R.string.daily_shift_and_time_off);
        binding.dailyShiftToggle.setTitle(dailyShift);
        binding.dailyShiftToggle.setConfigurationListener(this::onDailyShiftToggled);

        final String reportTask = getString(R.string.task_completion_report);
        binding.taskCompletionReportToggle.setTitle(reportTask);
        binding.taskCompletionReportToggle.setConfigurationListener(this::onTaskCompletionReportToggled);

        final String emailRecipient = getString(R.string.email_activity_reports_to);
        binding.emailRecipientsLink.setTitle(emailRecipient);
        final String addRecipients = getString(R.string.add_recipient);
        binding.emailRecipientsLink.setActionText(addRecipients);
        final String emailEnvelope = getString(R.string.crew_envolope);
        binding.emailRecipientsLink.setTypeface(type);
        binding.emailRecipientsLink.setDescription(emailEnvelope);
        binding.emailRecipientsLink.setLinkClickListener(this::onEmailRecipientsClick);

        final String enableFilesSharing = getString(R.string.enable_files_sharing);
        binding.filesSharingToggle.setTitle(enableFilesSharing);
        final String crewDoc = getString(R.string.crew_document);
        binding.filesSharingToggle.setTypeface(type);
        binding.filesSharingToggle.setDescription(crewDoc);
        binding.filesSharingToggle.setConfigurationListener(this::onFilesSharingToggled);

        final String enableGifSharing = getString(R.string.enable_gif_sharing);
        binding.gifSharingToggle.setTitle(enableGifSharing);
        final String crewGif = getString(R.string.crew_gif);
        binding.gifSharingToggle.setTypeface(type);
        binding.gifSharingToggle.setDescription(crewGif);
        binding.gifSharingToggle.setConfigurationListener(this::onGifSharingToggled);

    }

    /**
     * Checked-state setters called by the presenter to mirror its state. Each one touches only the
     * row it names.
     */
    @Override
    public void setAttendanceLogOn() {
        binding.attendanceLogToggle.setChecked(true);
    }

    @Override
    public void setCoworkersToggleOn() {
        binding.adminOnlyCoworkersToggle.setChecked(true);
    }

    @Override
    public void setPostsOn() {
        binding.adminOnlyPostsToggle.setChecked(true);
    }

    @Override
    public void setGroupsOn() {
        binding.adminOnlyGroupsToggle.setChecked(true);
    }

    @Override
    public void setLocationGroupsOn() {
        binding.adminOnlyLocationGroupsToggle.setChecked(true);
    }

    @Override
    public void setDailyShiftOn() {
        binding.dailyShiftToggle.setChecked(true);
    }

    @Override
    public void setTaskReportOn() {
        binding.taskCompletionReportToggle.setChecked(true);
    }

    @Override
    public void setFilesSharingOn() {
        binding.filesSharingToggle.setChecked(true);
    }

    @Override
    public void setGifSharingOn() {
        binding.gifSharingToggle.setChecked(true);
    }

    @Override
    public void setProfanityFilterOn() {
        binding.profanityFilterToggle.setChecked(true);
    }

    @Override
    public void setMessageReportingOn() {
        binding.messageReportingToggle.setChecked(true);
    }

    @Override
    public void setPostsOff() {
        binding.adminOnlyPostsToggle.setChecked(false);
    }

    @Override
    public void setGroupsOff() {
        binding.adminOnlyGroupsToggle.setChecked(false);
    }

    @Override
    public void setLocationGroupsOff() {
        binding.adminOnlyLocationGroupsToggle.setChecked(false);
    }

    @Override
    public void setAnnouncementViewsOn() {
        binding.announcementViewsToggle.setChecked(true);
    }

    @Override
    public void setAnnouncementViewsOff() {
        binding.announcementViewsToggle.setChecked(false);
    }

    @Override
    public void setAttendanceLogOff() {
        binding.attendanceLogToggle.setChecked(false);
    }

    @Override
    public void setDailyShiftOff() {
        binding.dailyShiftToggle.setChecked(false);
    }

    @Override
    public void setTaskReportOff() {
        binding.taskCompletionReportToggle.setChecked(false);
    }

    @Override
    public void setFilesSharingOff() {
        binding.filesSharingToggle.setChecked(false);
    }

    @Override
    public void setGifSharingOff() {
        binding.gifSharingToggle.setChecked(false);
    }

    @Override
    public void setProfanityFilterOff() {
        binding.profanityFilterToggle.setChecked(false);
    }

    @Override
    public void setMessageReportingOff() {
        binding.messageReportingToggle.setChecked(false);
    }
    @Override
    public void setCoworkersToggleOff() {
        binding.adminOnlyCoworkersToggle.setChecked(false);
    }


    /**
     * The boolean from the toggle is ignored here and in the handlers below. The presenter's
     * toggle call decides the new value.
     */
    private void onDocumentsToggled(final boolean aBoolean) {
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

    private void onConfigLinkClick() {
        this.presenter.openManageCoworkers();
    }

    private void onManageGroupsLinkClick() {
        this.presenter.openGroups();
    }

    /**
     * The schedules row opens the first add-on's settings and the tasks row opens the second. This
     * mapping depends on the presenter's add-on order.
     */
    private void onSchedulesLinkClick() {
        this.presenter.openFirstAddOnSettings();
    }

    private void onTasksLinkClick() {
        this.presenter.openSecondAddOnSettings();
    }

    @Override
    public void hideProgress() {
        binding.progressView.setVisibility(View.GONE);
    }

    @Override public void showProgress() {
        binding.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableSettings() {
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
     * Shown in gray with the label and without the status value, unlike the prepaid state. The
     * date is formatted in the given zone, so an instant near midnight can fall on a different
     * calendar day depending on the zone.
     */
    @Override public void showTrialEndsOn(@NonNull final DateTime trialEndsOn,
                                          @NonNull final DateTimeZone timeZone) {
        final String date =
                getString(R.string.trial_ends_on_day,
                        DateTimeHelper.formatLongMonthDayYear(trialEndsOn, timeZone));
        final int colorGray = ContextCompat.getColor(this,
                R.color.crew_gray_6);
        binding.subscriptionStatus.setTitle(date);
        binding.subscriptionStatus.setNameColor(colorGray);
        binding.subscriptionStatus.showLabel();
    }

    /**
     * Same gray styling as the trial state, but this one also reveals the status value.
     */
    @Override public void showPrepaidUntil(@NonNull final DateTime prepaidUntil,
                                           @NonNull final DateTimeZone timeZone) {
        final String date =
                getString(R.string.prepaid_until_day,
                        DateTimeHelper.formatLongMonthDayYear(prepaidUntil, timeZone));
        final int colorGray = ContextCompat.getColor(this,
                R.color.crew_gray_6);
        binding.subscriptionStatus.setTitle(date);
        binding.subscriptionStatus.setNameColor(colorGray);
        binding.subscriptionStatus.showLabel();
        binding.subscriptionStatus.showStatusValue();
    }

    /**
     * Only the rows listed here follow this flag. Daily shift, task report, files, GIF, message
     * reporting and the link rows keep whatever enabled state they already have.
     */
    private void setSettingsEnabled(final boolean enabled) {
        binding.subscriptionStatus.setEnabled(enabled);
        binding.adminOnlyCoworkersToggle.setEnabled(enabled);
        binding.adminOnlyPostsToggle.setEnabled(enabled);
        binding.adminOnlyGroupsToggle.setEnabled(enabled);
        binding.adminOnlyLocationGroupsToggle.setEnabled(enabled);
        binding.attendanceLogToggle.setEnabled(enabled);
        binding.announcementViewsToggle.setEnabled(enabled);
        binding.emailRecipientsLink.setEnabled(enabled);
        binding.profanityFilterToggle.setEnabled(enabled);
    }

    /**
     * Active subscriptions use the green color with the active label and the status value.
     */
    @Override public void showActiveStatus() {
        final String date =
                getString(R.string.active);
        final int colorGreen = ContextCompat.getColor(this,
                R.color.crew_green);
        binding.subscriptionStatus.setTitle(date);
        binding.subscriptionStatus.setNameColor(colorGreen);
        binding.subscriptionStatus.showActiveLabel();
        binding.subscriptionStatus.showStatusValue();
    }

    /**
     * Only the conversations header changes visibility here. The rows beneath it are not touched
     * by this method.
     */
    @Override public void hideConversations() {
        binding.conversationsHeader.setVisibility(View.GONE);
    }

    @Override public void showConversations() {
        binding.conversationsHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Package-private so SydaToSettingsInjector, in the same package, can assign it.
     */
    GroupRepository viewModel;

    @Override
    public void showSchedulesLink() {
        binding.schedulesLink.setVisibility(View.VISIBLE);
        // The add-ons header is shown as soon as either add-on link is visible.
        binding.addOnsHeader.setVisibility(View.VISIBLE);
    }

    /**
     * The add-ons header is hidden only when the tasks link is not visible either. For example,
     * with tasks visible, hiding schedules leaves the header in place.
     */
    @Override
    public void hideSchedulesLink() {
        binding.schedulesLink.setVisibility(View.GONE);
        if (binding.tasksLink.getVisibility() != View.VISIBLE){
            binding.addOnsHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTasksLink() {
        binding.tasksLink.setVisibility(View.VISIBLE);
        binding.addOnsHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of hideSchedulesLink. The header stays while the schedules link is still visible.
     */
    @Override
    public void hideTasksLink() {
        binding.tasksLink.setVisibility(View.GONE);
        if (binding.schedulesLink.getVisibility() != View.VISIBLE){
            binding.addOnsHeader.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty set clears the action text rather than showing an empty list. Otherwise the
     * recipients are joined in the set's iteration order, so {"a", "b"} becomes "a, b".
     */
    @Override
    public void setEmailRecipients(@Nullable Set<String> recipients) {
        if (recipients == null || recipients.isEmpty()) {
            binding.emailRecipientsLink.clearActionText();
            return;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = recipients.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            // The separator goes only between entries, so a single recipient "a" yields "a" with
            // no trailing comma.
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        binding.emailRecipientsLink.setActionText(sb.toString());
    }
}
