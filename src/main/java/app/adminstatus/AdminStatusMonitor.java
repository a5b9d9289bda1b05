/*
 * Tracks one organization and the current user's membership in it, and turns their settings into
 * show/hide and value callbacks on optional listeners. start() tells both repositories to listen,
 * subscribes four streams (organization by id, organization inserts, membership by user and org,
 * membership inserts) and registers on the event bus; stop() undoes this and drops all held state.
 * Loaded organizations and memberships pass through the two ArrayCallback fields, which drop older
 * updates by updatedAt and then call refreshState to recompute the derived listeners. Membership
 * inserts that arrive before any membership is loaded are buffered in pendingMemberships and
 * reconciled when a membership loads. The two repository fields must be set, by injection or
 * AdminStatusMonitorWiring, before start().
 */
package app.adminstatus;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.loader.app.LoaderManager;

import app.membership.MembershipInfo;
import app.membership.TeamMembership;

import com.garlelia.android.crew.Application;

import app.org.FilesSettings;
import app.org.GroupSettings;
import app.events4.EventBus;
import app.org.InviteSettings;
import app.org.LocaleSettings;
import app.org.Organization;
import app.org.OrganizationSettings;
import app.org.Position;
import app.org.ScheduleSettings;
import app.org.SettingsChecksKt;
import app.org.TaskSettings;

import app.events3.EventBusHolder;

import app.rx3.RxUtils;

import app.lifecycle.rx.LiveDataExtensionsKt;

import app.data.CompositeMembershipRepository;
import app.data.OrganizationRepository;

import chat.typing.ArrayCallback;

import io.crew.android.models.organization.SydaToStatus;
import io.crew.android.models.organization.Domain;
import io.crew.android.models.organization.ScheduleFeatureType;
import io.crew.android.models.organization.StartOfWorkWeek;
import io.crew.android.models.organization.WeekendUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger;
import logging.LoggerProvider;

import org.joda.time.DateTimeZone;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * Instantiate, call start(), and call stop() when done.
 * Show hide UI based on callbacks.
 */
@UiThread
@Deprecated
public class AdminStatusMonitor {

    /**
     * Shared logger for the warnings emitted when a stream yields nothing or a time zone name
     * fails to parse.
     */
    private static final Logger LOG = LoggerProvider.LOGGER.get();

    /**
     * Holds the four stream subscriptions made in subscribe; it is cleared before each resubscribe
     * and in stop, so streams for an earlier orgId stop delivering.
     */
    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Package-private so it can be assigned from outside the class; subscribe reads it, so it must
     * be non-null before start.
     */
    OrganizationRepository organizations;
    @NonNull
    private final ArrayCallback<Organization> organizationsCallback = new ArrayCallback<Organization>() {
        @Override
        public void onArray(@NonNull Organization[] newOrganizations) {
            // An empty array changes nothing: the held organization and every listener keep their
            // current state.
            if (newOrganizations.length == 0) {
                LOG.warning("didn't receive any organizations for orgId: " + orgId,
                        "AdminStatusMonitor", null, null);
                return;
            }
            boolean didUpdate = false;
            for (Organization newOrganization : newOrganizations) {
                // An older updatedAt never replaces the held organization. An equal one is
                // the update onOrganization already holds (it arrives first), so it is still
                // pushed to the listeners.
                if (TextUtils.equals(orgId, newOrganization.getId())
                        && (organization == null || organization.getUpdatedAt() <= newOrganization
                        .getUpdatedAt())) {
                    organization = newOrganization;
                    didUpdate = true;
                }
            }
            if (!didUpdate) {
                return;
            }
            if (orgListener != null) {
                String orgName = organization.getName();
                orgListener.setOrgName(orgName);
                String logoPublicId = organization.getLogoPublicId();
                orgListener.setLogoPublicId(logoPublicId);
                List<Position> positions =
                        organization.getPositions();
                // A missing positions list is sent as an empty array, so setPositions always gets
                // a non-null array.
                if (positions == null) {
                    positions = new ArrayList<>();
                }
                //noinspection ToArrayCallWithZeroLengthArrayArgument
                orgListener.setPositions(positions.toArray(new Position[0]));
            }
            if (proStatusListener != null) {
                proStatusListener.setProStatus(organization.getProStatus());
                // The admin report email addresses are what setDomains receives; a missing set
                // becomes an empty set rather than null.
                if (organization.getAdminReportsEmailAddresses() == null) {
                    proStatusListener.setDomains(Collections.<String>emptySet());
                } else {
                    proStatusListener.setDomains(organization.getAdminReportsEmailAddresses());
                }
                // A null or zero trial timestamp counts as no trial: for example 0L calls
                // clearTrialPurchasedAt, while 1500L calls setTrialPurchasedAt(1500).
                if (organization.getTrialPurchasedAt() != null && organization
                        .getTrialPurchasedAt() != 0L) {
                    proStatusListener.setTrialPurchasedAt(organization.getTrialPurchasedAt());
                } else {
                    proStatusListener.clearTrialPurchasedAt();
                }
            }
            // Runs even when neither listener above is set, because the admin, schedule, time zone
            // and visibility state all derive from the new organization.
            refreshState();
        }

        @Override
        public void onComplete() {
            // Completion of the stream is treated as a load failure and only logged; the held
            // organization is kept.
            LOG.warning(":Organization onObjectsFailedToLoad", "AdminStatusMonitor", null, null);
        }
    };

    /**
     * Package-private like organizations; subscribe reads it for both membership streams, so it
     * must be set before start.
     */
    CompositeMembershipRepository membershipSource;
    /**
     * The bus this monitor registers on in start and unregisters from in stop; refreshState posts
     * its events through EventBusHolder.getBus() instead.
     */
    @NonNull
    private final EventBus eventBus;
    /**
     * The current user's membership in orgId; null until one loads, and reset to null by setOrgId
     * and stop. While null, isOrgAdmin and resolveAdmin report unknown (null).
     */
    @Nullable
    private TeamMembership orgMembership;
    /**
     * Newest organization for orgId; while null, most status queries return null and refreshState
     * stops after the admin listener block.
     */
    @Nullable
    private Organization organization;
    /**
     * Membership inserts seen while orgMembership is still null, keyed by membership id and
     * keeping the newest updatedAt per id; created lazily in onMembershipChanged and dropped in
     * stop.
     */
    @Nullable
    private Map<String, TeamMembership> pendingMemberships;
    /**
     * True between start and stop; guards both against repeated calls and tells setOrgId whether
     * to resubscribe at once.
     */
    private boolean subscribed = false;
    @NonNull
    private final ArrayCallback<TeamMembership> membershipsCallback =
            new ArrayCallback<TeamMembership>() {

                @Override
                public void onArray(@NonNull TeamMembership[] newMemberships) {
                    if (newMemberships.length == 0) {
                        LOG.warning("didn't receive any organization memberships for orgId: "
                                        + orgId + " and userId: " + userId,
                                "AdminStatusMonitor", null, null);
                        return;
                    }
                    boolean didUpdate = false;
                    for (TeamMembership newMembership : newMemberships) {
                        // Only memberships whose getDisplayName equals orgId and whose getRoleName
                        // equals userId are considered; any other entry is skipped.
                        if (!TextUtils.equals(orgId, newMembership.getDisplayName()) || !TextUtils
                                .equals(
                                userId, newMembership.getRoleName())) {
                            continue;
                        }
                        // pending membership?
                        if (pendingMemberships != null && orgMembership == null) {
                            // A buffered insert at least as new as the loaded copy wins: buffered
                            // updatedAt 20 against loaded 15 keeps the buffered one. With a
                            // membership listener set, onMembershipReset fires and the method
                            // returns before refreshState.
                            TeamMembership pendingMembership =
                                    pendingMemberships.get(newMembership.getId());
                            if (pendingMembership != null && pendingMembership.getUpdatedAt()
                                    >= newMembership.getUpdatedAt()) {
                                orgMembership = pendingMembership;
                                if (membershipListener != null) {
                                    membershipListener.onMembershipReset();
                                    return;
                                }
                            } else {
                                // The buffered entry is missing or older than the loaded copy, so
                                // it is discarded and the loaded one is judged below.
                                pendingMemberships.remove(newMembership.getId());
                            }
                        }
                        // The held membership is replaced only by a strictly newer one; an equal
                        // updatedAt keeps the current copy and sets no update.
                        if (orgMembership == null || orgMembership.getUpdatedAt()
                                < newMembership.getUpdatedAt()) {
                            orgMembership = newMembership;
                            didUpdate = true;
                        }
                    }
                    if (!didUpdate) {
                        return;
                    }
                    // A changed membership is announced as loaded first, then as admin or
                    // non-admin according to isAdmin.
                    if (membershipListener != null) {
                        membershipListener.onMembershipLoaded();
                        if (orgMembership.isAdmin()) {
                            membershipListener.onAdminMembership();
                        } else {
                            membershipListener.onNonAdminMembership();
                        }
                    }
                    // Admin-only checks in resolveAdmin depend on the membership, so the derived
                    // listeners are recomputed here too.
                    refreshState();
                }

                @Override
                public void onComplete() {
                    LOG.warning(":OrgMembership onObjectsFailedToLoad", "AdminStatusMonitor", null, null);
                }
            };
    /**
     * Receives pro status, report domains and trial time, only from organizationsCallback.
     */
    @Nullable
    private ProStatusListener proStatusListener;
    /**
     * The organization being watched; every stream's items are compared against it, and it changes
     * only through setOrgId.
     */
    @NonNull
    private String orgId;
    /**
     * Driven by isAdminOrg, isLegacyAdmin and isFeatureAllowed in refreshState; a null result
     * leaves the matching show/hide pair uncalled.
     */
    @Nullable
    private AdminStatusListener adminListener;
    /**
     * Assigned by setPayrollListener; receives the schedule and domain toggles from
     * applyScheduleFeatures and applyDomains.
     */
    @Nullable
    private ScheduleFeatureListener featureListener;
    /**
     * Driven by isScheduleEnabled at the end of refreshState.
     */
    @Nullable
    private VisibilityListener visibilityListener;
    /**
     * Assigned by setFeatureListener; receives owner access and the invite join link in
     * refreshState.
     */
    @Nullable
    private FeatureListener payrollListener;
    @Nullable
    private TimeZoneListener timeZoneListener;
    /**
     * Gets name, logo and positions from organizationsCallback, and onOrganizationUpdated from
     * organization inserts.
     */
    @Nullable
    private OrgListener orgListener;
    /**
     * Told about loaded, replaced and admin or non-admin memberships by membershipsCallback and
     * onMembershipChanged.
     */
    @Nullable
    private OrgMembershipListener membershipListener;
    @Nullable
    private IntListener intListener;
    /**
     * Fixed for the monitor's lifetime; it selects the membership streams and goes into each
     * AdminEvent.
     */
    @NonNull
    private final String userId;

    /**
     * Uses the bus from EventBusHolder; nothing loads until start is called.
     */
    public AdminStatusMonitor(@NonNull Context context, @NonNull LoaderManager loaderManager,
            @NonNull String userId, @NonNull String orgId) {
        this(context, loaderManager, userId, orgId, EventBusHolder.getBus());
    }

    AdminStatusMonitor(@NonNull Context context, @NonNull LoaderManager loaderManager,
            @NonNull String userId, @NonNull String orgId, @NonNull EventBus eventBus) {
        this(context, userId, orgId, eventBus);
    }

    /**
     * Runs the application component's inject before storing the ids; no stream is subscribed
     * here.
     */
    AdminStatusMonitor(@NonNull Context context, @NonNull String userId, @NonNull String orgId,
            @NonNull EventBus eventBus) {
        Application.getInstance().getComponent()
                .inject(this);
        this.userId = userId;
        this.orgId = orgId;
        this.eventBus = eventBus;
        setOrgId(orgId);
    }

    /**
     * Recomputes the derived listeners from organization and orgMembership. The admin block runs
     * even without an organization, but its three checks all return null then, so nothing is
     * called. Every later section needs organization settings, runs in order, and the
     * missing-locale case returns before the visibility section.
     */
    private void refreshState() {
        // update admin status
        if (adminListener != null) {
            // Each check is tri-state: null means unknown and leaves the listener as it is, so a
            // show or hide already sent is not undone by missing data.
            Boolean status = isAdminOrg();
            if (status != null) {
                if (status) {
                    adminListener.showAdmin();
                } else {
                    adminListener.hideAdmin();
                }
            }
            status = isLegacyAdmin();
            if (status != null) {
                if (status) {
                    adminListener.showLegacyAdmin();
                } else {
                    adminListener.hideLegacyAdmin();
                }
            }
            status = isFeatureAllowed();
            if (status != null) {
                if (status) {
                    adminListener.showFeatureAllowed();
                } else {
                    adminListener.hideFeatureAllowed();
                }
            }
        }
        if (organization == null) {
            return;
        }
        OrganizationSettings settings = organization.getSettings();
        if (settings == null) {
            return;
        }
        // Events go out on the bus from EventBusHolder.getBus(), not on the eventBus field.
        EventBus eventBus = EventBusHolder.getBus();
        // An unknown membership is posted as admin false, so subscribers see a non-admin until a
        // membership loads.
        if (isOrgAdmin() != null) {
            eventBus.post(new AdminEvent(userId, orgId, isOrgAdmin()));
        } else {
            eventBus.post(new AdminEvent(userId, orgId, false));
        }
        // The ScheduleEvent carries the files settings and is posted only when they exist.
        if (settings.getFiles() != null) {
            eventBus.post(new ScheduleEvent(orgId, settings.getFiles()));
        }
        ScheduleSettings schedule = settings.getSchedule();
        // feature status
        if (featureListener != null && schedule != null) {
            // applyDomains runs after applyScheduleFeatures, so its domain-based choices override
            // the hides made when scheduling is disabled.
            applyScheduleFeatures(schedule);
            applyDomains(schedule);
        }
        // int status
        if (intListener != null && schedule != null) {
            // A null or zero history length falls back to 4 weeks: 0 gives setIntValue(4), 6 gives
            // setIntValue(6).
            if (schedule.getScheduleHistoryWeeks() == null || schedule.getScheduleHistoryWeeks()
                    == 0) {
                intListener.setIntValue(4);
            } else {
                intListener.setIntValue(schedule.getScheduleHistoryWeeks());
            }
        }
        // payroll
        if (payrollListener != null) {
            Boolean status = isOwnerAccess();
            if (status != null) {
                if (status) {
                    payrollListener.showOwnerAccess();
                } else {
                    payrollListener.hideOwnerAccess();
                }
            }

            InviteSettings invite = settings.getInvite();
            boolean enabled = SettingsChecksKt.isJoinLinkEnabled(invite);
            boolean configured = SettingsChecksKt.hasText(invite);

            // The join link is forwarded only when join links are enabled and hasText holds for
            // the invite settings; otherwise the listener is cleared.
            if (enabled && configured) {
                payrollListener.setRootFolderId(invite.getJoinLink());
            } else {
                payrollListener.clearRootFolderId();
            }
        }
        // timezone
        if (timeZoneListener != null) {
            LocaleSettings locale = settings.getLocale();
            // A missing locale sends null and returns, so the visibility section below is not
            // reached in that case.
            if (locale == null) {
                timeZoneListener.setTimeZone(null);
                return;
            } else {
                if (TextUtils.isEmpty(locale.getTimeZoneName())) {
                    timeZoneListener.setTimeZone(null);
                } else {
                    // DateTimeZone.forID throws IllegalArgumentException for an unknown id; the
                    // failure is logged and null is sent, the same as for an empty name.
                    DateTimeZone timeZone = null;
                    try {
                        timeZone = DateTimeZone.forID(locale.getTimeZoneName());
                    } catch (Exception e) {
                        LOG.warning("can't parse TZ: " + locale.getTimeZoneName(),
                                "AdminStatusMonitor", e, true);
                    }
                    timeZoneListener.setTimeZone(timeZone);
                }
            }
        }
        // visibility status
        if (visibilityListener != null) {
            // Visibility follows isScheduleEnabled, which reads the group settings, not the
            // schedule settings.
            Boolean enabled = isScheduleEnabled();
            if (enabled != null) {
                if (enabled) {
                    visibilityListener.showVisibility();
                } else {
                    visibilityListener.hideVisibility();
                }
            }
        }
    }

    /**
     * Clearing first drops any subscriptions for a previous orgId before the four new ones are
     * added. Loaded items go through the ArrayCallback fields, inserts go to onOrganization and
     * onMembershipUpdated, and filterNonNull keeps null LiveData values away from the callbacks.
     */
    private void subscribe() {
        disposables.clear();
        disposables.add(RxUtils.subscribeFlowable(
                LiveDataExtensionsKt.toFlowable(
                        LiveDataExtensionsKt.filterNonNull(organizations.getOrganization(orgId))),
                this::onOrganizations)
        );
        disposables.add(RxUtils.subscribeFlowable(
                organizations.getInsertSubject(),
                this::onOrganization)
        );
        disposables.add(RxUtils.subscribeFlowable(
                LiveDataExtensionsKt.toFlowable(
                        LiveDataExtensionsKt.filterNonNull(membershipSource.observeByUserAndOrganization(userId, orgId))),
                this::onMembershipsLoaded)
        );
        disposables.add(RxUtils.subscribeFlowable(
                membershipSource.getInsertSubject(),
                this::onMembershipUpdated)
        );
    }

    /**
     * Shift covers and time offs follow the presence of their domains. Shifts and photo schedules
     * go through resolveAdmin: when the admin-only flag is unset or false everyone sees them, when
     * it is true only admins do, and an unknown membership hides them.
     */
    private void applyDomains(@NonNull ScheduleSettings schedule) {
        // Without a domain list nothing is toggled, so earlier decisions stay in place.
        if (organization == null || organization.getDomains() == null) {
            return;
        }
        List<Domain> domains = organization.getDomains();
        if (domains.contains(Domain.SHIFT_COVERS)) {
            featureListener.showShiftCovers();
        } else {
            featureListener.hideShiftCovers();
        }
        if (domains.contains(Domain.TIME_OFFS)) {
            featureListener.showTimeOffs();
        } else {
            featureListener.hideTimeOffs();
        }
        // Without the SHIFTS domain the shifts toggle is left as it was; only the photo section
        // has an else branch that hides.
        if (domains.contains(Domain.SHIFTS)) {
            Boolean assignShifts =
                    resolveAdmin(Boolean.TRUE.equals(schedule.getOnlyAdminCanCreateAssignedShifts()));
            if (assignShifts != null && assignShifts) {
                featureListener.showShifts();
            } else {
                featureListener.hideShifts();
            }
        }
        // show/hide photo schedules
        if (domains.contains(Domain.PHOTO_SCHEDULES)) {
            featureListener.showPhotoSchedulesSection();
            Boolean status =
                    resolveAdmin(Boolean.TRUE.equals(schedule.getOnlyAdminCanUploadSchedule()));
            if (status != null && status) {
                featureListener.showPhotoSchedules();
            } else {
                featureListener.hidePhotoSchedules();
            }
        } else {
            featureListener.hidePhotoSchedulesSection();
            featureListener.hidePhotoSchedules();
        }
    }

    private void applyScheduleFeatures(@NonNull ScheduleSettings schedule) {
        if (SettingsChecksKt.isScheduleEnabled(schedule)) {
            // admin only shifts
            if (schedule.getOnlyAdminCanCreateAssignedShifts() != null) {
                if (Boolean.TRUE.equals(schedule.getOnlyAdminCanCreateAssignedShifts())) {
                    featureListener.showAdminOnlyShifts();
                } else {
                    featureListener.hideAdminOnlyShifts();
                }
            }
            // show/hide non shift manager features
            ScheduleFeatureType scheduleType = schedule.getScheduleFeatureType();
            // SHIFT_MANAGER, COMBINED and UNSPECIFIED all select showNonShiftManagerFeatures; any
            // other type, including null, selects showShiftManagerFeatures.
            boolean showNonShiftManagerFeatures = scheduleType == ScheduleFeatureType.SHIFT_MANAGER
                    || scheduleType == ScheduleFeatureType.COMBINED
                    || scheduleType == ScheduleFeatureType.UNSPECIFIED;
            if (showNonShiftManagerFeatures) {
                featureListener.showNonShiftManagerFeatures();
            } else {
                featureListener.showShiftManagerFeatures();
            }
            StartOfWorkWeek startOfWorkWeek;
            // A missing start of week or weekend update falls back to its companion default, so
            // the listener always gets a non-null value.
            if (schedule.getStartOfWorkWeek() == null) {
                startOfWorkWeek = StartOfWorkWeek.Companion.getDefault();
            } else {
                startOfWorkWeek = schedule.getStartOfWorkWeek();
            }
            featureListener.setStartOfWorkWeek(startOfWorkWeek);

            // week-end update
            WeekendUpdate weekendUpdate;
            if (schedule.getWeekendUpdate() == null) {
                weekendUpdate = WeekendUpdate.Companion.getDefault();
            } else {
                weekendUpdate = schedule.getWeekendUpdate();
            }
            featureListener.setWeekendUpdate(weekendUpdate);
        } else {
            // Disabled scheduling hides every schedule-related section and switches to the shift
            // manager feature set.
            featureListener.hideScheduleFeatures();
            featureListener.hidePhotoSchedules();
            featureListener.hidePhotoSchedulesSection();
            featureListener.hideShifts();
            featureListener.showShiftManagerFeatures();
            featureListener.hideShiftCovers();
            featureListener.hideTimeOffs();
        }
    }

    @Nullable
    @Deprecated
    private Boolean isLegacyAdmin() {
        // Returns exactly what isAdminOrg returns.
        return isAdminOrg();
    }

    @Nullable
    private Boolean isScheduleEnabled() {
        if (organization == null) {
            return null;
        }
        OrganizationSettings settings = organization.getSettings();
        if (settings == null) {
            return null;
        }
        GroupSettings groupSettings = settings.getGroups();
        if (groupSettings == null) {
            return null;
        }
        return resolveAdmin(SettingsChecksKt.isAddressableGroupCreateRequiresAdmin(groupSettings));
    }

    @Nullable
    @Deprecated
    private Boolean isFeatureAllowed() {
        if (organization == null) {
            return null;
        }
        OrganizationSettings settings = organization.getSettings();
        if (settings == null) {
            return null;
        }
        TaskSettings taskSettings = settings.getTasks();
        if (taskSettings == null) {
            return null;
        }
        if (!SettingsChecksKt.isTaskEnabled(taskSettings)) {
            return false;
        }
        return resolveAdmin(SettingsChecksKt.isTaskCreateAdminsOnly(taskSettings));
    }

    @Nullable
    @Deprecated
    private Boolean isOrgAdmin() {
        // Null until a membership is held, so callers can tell unknown apart from non-admin.
        if (orgMembership == null) {
            return null;
        }
        return orgMembership.isAdmin() ? true : false;
    }

    @Nullable
    private Boolean resolveAdmin(boolean forceAdminOnly) {
        if (forceAdminOnly) {
            if (orgMembership == null) {
                return null;
            }
            return orgMembership.isAdmin();
        } else {
            return true;
        }
    }

    /**
     * Wraps one loaded organization in an array for organizationsCallback; the Unit return fits
     * the Kotlin subscribe helper.
     */
    private Unit onOrganizations(Organization newOrganization) {
        Organization[] newOrganizations = {newOrganization};
        organizationsCallback.onArray(newOrganizations);
        return Unit.INSTANCE;
    }

    /**
     * Handles organization inserts: other orgs are ignored, and a strictly newer one is stored
     * with only onOrganizationUpdated fired. Detail listeners and refreshState are left to the
     * load path.
     */
    private Unit onOrganization(Organization newOrganization) {
        if (!TextUtils.equals(newOrganization.getId(), orgId)) {
            return Unit.INSTANCE;
        }
        if (organization == null || newOrganization.getUpdatedAt() > organization.getUpdatedAt()) {
            organization = newOrganization;
            if (orgListener != null) {
                orgListener.onOrganizationUpdated();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Wraps one loaded membership in an array for membershipsCallback.
     */
    private Unit onMembershipsLoaded(TeamMembership newMembership) {
        TeamMembership[] newMemberships = {newMembership};
        membershipsCallback.onArray(newMemberships);
        return Unit.INSTANCE;
    }

    private Unit onMembershipUpdated(TeamMembership newMembership) {
        onMembershipChanged(newMembership);
        return Unit.INSTANCE;
    }

    /**
     * Before any membership is held, inserts are buffered by id, keeping the newest, for
     * membershipsCallback to reconcile. Once one is held, only a strictly newer copy of it
     * replaces it, firing reset and then admin or non-admin; refreshState is not called from here.
     */
    public void onMembershipChanged(final TeamMembership newMembership) {
        if (orgMembership == null) {
            if (pendingMemberships == null) {
                pendingMemberships = new HashMap<>();
            }
            MembershipInfo pendingMembership = pendingMemberships.get(newMembership.getId());
            if (pendingMembership == null || pendingMembership.getUpdatedAt() < newMembership
                    .getUpdatedAt()) {
                pendingMemberships.put(newMembership.getId(), newMembership);
            }
            return;
        }
        // Once a membership is held, inserts for any other membership id are ignored.
        if (!TextUtils.equals(orgMembership.getId(), newMembership.getId())) {
            return;
        }
        if (newMembership.getUpdatedAt() <= orgMembership.getUpdatedAt()) {
            return;
        }
        orgMembership = newMembership;
        if (membershipListener != null) {
            membershipListener.onMembershipReset();
            if (orgMembership.isAdmin()) {
                membershipListener.onAdminMembership();
            } else {
                membershipListener.onNonAdminMembership();
            }
        }
    }

    /**
     * Non-client code can use to determine status
     *
     * @return the admin state, or null if unavailable
     */
    @Nullable
    @Deprecated
    public Boolean isAdminOrg() {
        // Depends only on whether tasks are enabled in the organization settings, not on the
        // membership; null when the organization or its settings are missing.
        if (organization == null) {
            return null;
        }
        OrganizationSettings settings = organization.getSettings();
        if (settings == null) {
            return null;
        }
        return SettingsChecksKt.isTaskEnabled(settings.getTasks());
    }

    /**
     * Change the org id and reload memberships and org data. Return false if unchanged.
     *
     * @return false if orgId unchanged
     */
    public boolean setOrgId(@NonNull String newOrgId) {

        if (TextUtils.equals(newOrgId, this.orgId)) {
            return false;
        }

        orgId = newOrgId;
        // The held organization and membership belong to the old org, so status queries return
        // null until the new org's data arrives.
        organization = null;
        orgMembership = null;

        // Before start only the id changes; start subscribes for it later.
        if (subscribed) {
            subscribe();
        }

        return true;
    }

    public void start() {

        // Repeated calls do nothing. Repositories start listening before the streams are
        // subscribed, and bus registration comes last.
        if (subscribed) {
            return;
        }
        membershipSource.startListening();
        organizations.startListening();
        subscribe();
        eventBus.register(this);
        subscribed = true;
    }

    public void stop() {

        // Does nothing unless started. It clears the streams and all held state, including
        // buffered inserts, so a later start reloads from scratch.
        if (!subscribed) {
            return;
        }
        membershipSource.stopListening();
        organizations.stopListening();

        eventBus.unregister(this);
        subscribed = false;
        disposables.clear();
        organization = null;
        orgMembership = null;
        pendingMemberships = null;
    }

    public void setProStatusListener(@NonNull ProStatusListener proStatusListener) {
        this.proStatusListener = proStatusListener;
    }

    /**
     * Get owner access status
     *
     * @return the owner access status, or null if unavailable
     */
    @Nullable
    @Deprecated
    public Boolean isOwnerAccess() {
        // The invite admins-only flag goes through resolveAdmin: true for everyone when it is off,
        // the admin flag when it is on, and null when the organization or membership is unknown.
        if (organization == null) {
            return null;
        }
        OrganizationSettings settings = organization.getSettings();
        if (settings == null) {
            return null;
        }
        return resolveAdmin(SettingsChecksKt.isInviteAdminsOnly(settings.getInvite()));
    }

    public void setVisibilityListener(@NonNull VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Stored as payrollListener; it receives owner access and join link updates on the next
     * refreshState, and nothing is called at the moment it is set.
     */
    public void setFeatureListener(@NonNull FeatureListener featureListener) {
        this.payrollListener = featureListener;
    }

    public void setTimeZoneListener(@NonNull TimeZoneListener timeZoneListener) {
        this.timeZoneListener = timeZoneListener;
    }

    public void setOrgListener(@NonNull OrgListener orgListener) {
        this.orgListener = orgListener;
    }

    public void setMembershipListener(@NonNull OrgMembershipListener membershipListener) {
        this.membershipListener = membershipListener;
    }

    public void setIntListener(@NonNull IntListener intListener) {
        this.intListener = intListener;
    }

    /**
     * Stored as featureListener; it receives the schedule feature and domain toggles on the next
     * refreshState.
     */
    public void setPayrollListener(@NonNull ScheduleFeatureListener featureListener) {
        this.featureListener = featureListener;
    }

    public void setAdminStatusListener(@NonNull AdminStatusListener adminListener) {
        this.adminListener = adminListener;
    }

    /**
     * Each show/hide pair is called only when its check is known (non-null).
     */
    public interface AdminStatusListener {

        void showLegacyAdmin();

        void showFeatureAllowed();

        void hideFeatureAllowed();

        void hideLegacyAdmin();

        void showAdmin();

        void hideAdmin();
    }

    public interface OrgListener {

        void onOrganizationUpdated();

        void setPositions(@NonNull Position[] positions);

        void setOrgName(@Nullable String orgName);

        void setLogoPublicId(@Nullable String logoPublicId);
    }

    /**
     * On load, onMembershipLoaded precedes the admin or non-admin call; on insert updates,
     * onMembershipReset precedes it, and it comes alone when a buffered membership is adopted.
     */
    public interface OrgMembershipListener {

        void onMembershipLoaded();

        void onMembershipReset();

        void onAdminMembership();

        void onNonAdminMembership();
    }

    public interface VisibilityListener {

        void showVisibility();

        void hideVisibility();
    }

    /**
     * setRootFolderId receives the invite join link, and clearRootFolderId is called whenever join
     * links are disabled or hasText fails.
     */
    public interface FeatureListener {

        void showOwnerAccess();

        void hideOwnerAccess();

        void setRootFolderId(@NonNull String joinLink);

        void clearRootFolderId();
    }

    public interface TimeZoneListener {

        void setTimeZone(@Nullable DateTimeZone timeZone);
    }

    /**
     * Receives the schedule history length in weeks, 4 when it is unset or zero.
     */
    public interface IntListener {
        void setIntValue(int intValue);
    }

    public interface ScheduleFeatureListener {

        void showAdminOnlyShifts();

        void hideAdminOnlyShifts();

        void showShiftManagerFeatures();

        void showNonShiftManagerFeatures();

        void showShifts();

        void hideShifts();

        void showTimeOffs();

        void hideTimeOffs();

        void showPhotoSchedules();

        void hidePhotoSchedules();

        void showPhotoSchedulesSection();

        void hidePhotoSchedulesSection();

        void showShiftCovers();

        void hideShiftCovers();

        void hideScheduleFeatures();

        void setStartOfWorkWeek(@NonNull StartOfWorkWeek startOfWorkWeek);

        void setWeekendUpdate(@NonNull WeekendUpdate weekendUpdate);
    }

    /**
     * Posted from each refreshState that finds organization settings; admin false also stands for
     * an unknown membership.
     */
    public static class AdminEvent {

        @NonNull
        public final String userId;
        @NonNull
        public final String orgId;
        @NonNull
        public final boolean admin;

        public AdminEvent(@NonNull String userId, @NonNull String orgId, boolean admin) {
            this.userId = userId;
            this.orgId = orgId;
            this.admin = admin;
        }
    }

    public static class ScheduleEvent {

        @NonNull
        public final String orgId;
        @NonNull
        public final FilesSettings files;

        public ScheduleEvent(@NonNull String orgId, @NonNull FilesSettings files) {
            this.orgId = orgId;
            this.files = files;
        }
    }

    /**
     * setDomains receives the admin report email addresses; setTrialPurchasedAt is called only
     * with a non-zero time.
     */
    public interface ProStatusListener {

        void setProStatus(@Nullable SydaToStatus proStatus);

        void setDomains(@NonNull Set<String> domains);

        void setTrialPurchasedAt(long trialPurchasedAt);

        void clearTrialPurchasedAt();
    }
}
