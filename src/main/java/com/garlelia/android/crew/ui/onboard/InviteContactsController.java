/*
 * Drives the invite-by-contacts screen. The view reports clicks, phone-number choices, searches
 * and lifecycle events here, and the controller answers by calling back into the OnboardingView.
 * Selections live in selectedInvites, keyed by contact or user id. recentInvites and
 * recentInvitesById together hold a capped, creation-ordered list used for the progress indicator;
 * the add paths update all three, and removeInvite drops a contact from all three. onCreate must
 * run first: it subscribes to the monetization data that gates seat limits in onContactClicked,
 * and it registers on the event bus that onDestroy later leaves. submitInvites then returns one
 * selection as JSON, creates an organization with the invites, or invites them into the existing
 * org.
 */
package com.garlelia.android.crew.ui.onboard;

import static com.garlelia.android.crew.push.NotificationIconType.ERROR;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.FULLY_ADDED;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.MAX_RECENT;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.MORE_CUTOFF;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.MORE_ADDED;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.NONE_ADDED;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.NONE_CUTOFF;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.SOME_ADDED;
import static com.garlelia.android.crew.ui.onboard.InviteProgressState.SOME_CUTOFF;
import static com.garlelia.android.crew.ui.onboard.OnboardingContactViewItem.ContactType.CREW_CONTACT;
import static com.garlelia.android.crew.ui.onboard.OnboardingContactViewItem.ContactType.NEW_CONTACT_NOT_YET_ADDED;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import app.cache.groups.MonetizationComponents;
import app.cache.groups.MonetizationComponentsUtils;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.objects.CrewObject.CrewObjectException;
import com.garlelia.android.crew.util.NetworkDetector;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.addons3.ExistingUserSelected;
import app.addons3.PhoneContactSelected;

import app.adminstatus.AdminStatusMonitor;

import app.analytics.ClientEventTracker;
import app.analytics.EventTracker;

import api2.OrganizationRequest;

import app.config2.AppConfig2;

import app.conversation2.ConversationMembers;

import app.coworkers2.AddOnActionListener;

import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;

import app.di4.RepositoryContainer;

import app.events3.EventBusHolder;

import app.org.Contact;
import app.org.Invitable;
import app.org.Organization;
import app.org.UserSummary;

import app.rx3.RxUtils;

import app.scope.CrewScope;

import app.util3.PhoneNumberKt;
import app.util3.PhoneNumbers;
import app.util3.StringResolver;

import api.ApiResult;
import api.CrewError;
import api.CrewErrorsKt;

import chat.typing.JsonSerializers;

import contacts.ContactPhoneNumber;

import io.crew.home.home.HomeActivity2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import logging.Logger;
import logging.LoggerProvider;

import org.joda.time.DateTimeZone;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import com.google.gson.Gson;
import kotlin.Unit;
import app.events4.EventBus;

/**
 * Coordinates contact selection and invite submission for the invite-by-contacts screen. It keeps
 * track of the selected invites and the most recent invites, and either sends the invites to the
 * current org, creates a new org with them, or returns the single selected user as a result.
 */
public class InviteContactsController implements OnboardingContactsAdapter.ContactClickListener,
        AdminStatusMonitor.OrgMembershipListener, AdminStatusMonitor.FeatureListener,
        AddOnActionListener
{
    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();

    /**
     * Holds the monetization stream and any pending organization requests. onDestroy clears it, so
     * their handlers stop running once the screen goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @NonNull
    private final StringResolver stringProvider;

    @NonNull
    private final OnboardingView view;

    @Nullable
    private final AdminStatusMonitor adminStatusMonitor;

    @NonNull
    private final String currentUserId;

    @NonNull
    private final String orgId;

    @Nullable
    private final String orgName;

    @NonNull
    private final AppConfig2 appConfig;

    @NonNull
    private final PhoneNumberUtil phoneNumberUtil;

    @NonNull
    private final EventBus eventBus;

    /**
     * Contacts handed in as already chosen. onCreate selects each one, and submitInvites adds the
     * whole set to the outgoing invites again.
     */
    @Nullable
    private final Set<Contact> preselectedUsers;

    /**
     * In single-select mode putInvite clears every earlier selection, so at most one invite is
     * selected at a time.
     */
    @NonNull
    private final SelectionMode selectionMode;

    @NonNull
    private final OnboardingState onboardingState;

    /**
     * Not final and package-private so ContactsControllerInjector can assign these three
     * repositories from outside. The membership and organization repositories are used on submit;
     * repositoryContainer is used when onCreate loads monetization data.
     */
    OrganizationMembershipRepository membershipRepository;

    OrganizationRepository organizationRepository;

    RepositoryContainer repositoryContainer;

    @NonNull
    private final EventTracker eventTracker;

    /**
     * The currently selected invites, keyed by contact id.
     */
    @NonNull
    private final Map<String, Invitable> selectedInvites = new HashMap<>();

    /**
     * The most recent invites, uniquely identified by contactId, in creation order with empty
     * contacts last.
     */
    @NonNull
    private final SortedSet<RecentInvite> recentInvites = new TreeSet<>();

    /**
     * Index of recentInvites by contactId, so removeInvite can find the entry to drop without
     * scanning the sorted set.
     */
    @NonNull
    private final Map<String, RecentInvite> recentInvitesById = new HashMap<>();

    /**
     * When true, handleExistingContact first adds the chosen number to the view as a contact item.
     */
    private final boolean notifyOnContactInvite;

    /**
     * This is the current search query executed by the user.
     */
    @Nullable
    private String searchQuery;

    // null until loaded
    MonetizationComponents monetizationComponents;

    /**
     * Creates a new {@code InviteContactsController}. The controller's method {@code #start} should
     * be called to load the seat limits and register for event bus subscriptions.
     *  @param view The view to communicate UI events with.
     * @param adminStatusMonitor The role change listener.
     * @param currentUserId The current user to initiate the invites on behalf of.
     * @param orgId The org id to use with invites. When empty, a new org is created on submit.
     */
    public InviteContactsController(@NonNull OnboardingView view, @NonNull OrganizationRequest organizationRequest,
                                    @Nullable AdminStatusMonitor adminStatusMonitor, @NonNull String currentUserId,
                                    @Nullable String orgId, @Nullable String orgName, @NonNull OnboardingState onboardingState,
                                    @NonNull StringResolver stringProvider, @NonNull SelectionMode selectionMode, boolean notifyOnContactInvite,
                                    @Nullable Set<Contact> preselectedUsers)
    {
        // Fills the phone number utility, app config, event bus and event tracker from their
        // shared instances; the package-private constructor below takes them as arguments instead.
        this(view, organizationRequest, adminStatusMonitor, currentUserId, orgId, orgName,
            PhoneNumberUtil.getInstance(), AppConfig2.getInstance(), EventBusHolder.getBus(),
            onboardingState, stringProvider, preselectedUsers, selectionMode, notifyOnContactInvite,
            ClientEventTracker.Holder.getInstance()
        );
    }

    InviteContactsController(@NonNull OnboardingView view, @NonNull OrganizationRequest organizationRequest,
                                    @Nullable AdminStatusMonitor adminStatusMonitor, @NonNull String currentUserId,
                                    @Nullable String orgId, @Nullable String orgName, @NonNull PhoneNumberUtil phoneNumberUtil,
                                    @NonNull AppConfig2 appConfig, @NonNull EventBus eventBus,
                                    @NonNull OnboardingState onboardingState, @NonNull StringResolver stringProvider,
                                    @Nullable Set<Contact> preselectedUsers, @NonNull SelectionMode selectionMode,
                                    boolean notify, @NonNull EventTracker eventTracker)
    {
        Application.getInstance().getComponent().inject(this);
        this.view = view;
        this.adminStatusMonitor = adminStatusMonitor;
        this.currentUserId = currentUserId;
        this.orgId = orgId;
        this.orgName = orgName;
        this.phoneNumberUtil = phoneNumberUtil;
        this.appConfig = appConfig;
        this.eventBus = eventBus;
        this.onboardingState = onboardingState;
        this.stringProvider = stringProvider;
        this.preselectedUsers = preselectedUsers;
        this.selectionMode = selectionMode;
        this.eventTracker = eventTracker;
        this.notifyOnContactInvite = notify;
    }

    public void onContactsLoading()
    {

    }

    public void onContactsUnavailable()
    {
        // While a search query is set, a failed contact load leaves the screen as it is. Only the
        // unfiltered list is cleared and replaced by an error.
        if(!TextUtils.isEmpty(this.searchQuery))
        {
            return;
        }

        this.view.clearContacts();
        this.view.showError();
    }

    @Override
    public void onLoadFinished()
    {

    }

    public void onSuggestionsUpdated()
    {

    }

    public void onSkipClicked()
    {
        // Leaves the screen without sending anything. Unlike finishOnboarding, the invited numbers
        // stored in the app config are kept, and during onboarding the activity is not explicitly
        // finished here.
        if(this.onboardingState == OnboardingState.IN_ONBOARDING)
        {
            this.view.openActivity(HomeActivity2.class);
        }
        else
        {
            this.view.finishActivity();
        }
    }

    @Override
    public void onNetworkChanged(@NonNull final NetworkDetector.NetworkType type)
    {
        if(type == NetworkDetector.NetworkType.NONE)
        {
            this.view.showNetworkDisconnected();
        }
        else
        {
            this.view.showNetworkConnected();
        }
    }

    public void onEmailSelected(@NonNull final String email)
    {

    }

    @Override
    public void goBack()
    {
        // Same choice as onSkipClicked: during onboarding the home screen opens, otherwise the
        // activity simply closes.
        if(this.onboardingState == OnboardingState.IN_ONBOARDING) {
            this.view.openActivity(HomeActivity2.class);
        }
        else {
            this.view.finishActivity();
        }
    }

    // The membership and feature callbacks of the admin status monitor change nothing on this
    // screen.
    @Override
    public void onMembershipLoaded()
    {

    }

    @Override
    public void onMembershipReset()
    {

    }

    @Override
    public void onAdminMembership()
    {

    }

    @Override
    public void onNonAdminMembership()
    {

    }

    @Override
    public void onCreate()
    {
        // Monetization loading starts first, so seat data can arrive while the rest of the setup
        // runs. Until it does, onContactClicked applies no seat limit.
        this.loadContacts();
        this.eventBus.register(this);
        final AdminStatusMonitor monitor = this.adminStatusMonitor;
        if(monitor != null)
        {
            // The monitor is optional; without it no membership or feature callbacks are received.
            monitor.setMembershipListener(this);
            this.adminStatusMonitor.setFeatureListener(this);
        }
        this.view.setUpViews();
        this.view.setOrgId(this.orgId);
        final Set<Contact> preselected = this.preselectedUsers;
        if(preselected != null)
        {
            // Each preselected contact is shown as already added and put into the selected and
            // recent invites under its formatted phone number. In single-select mode each one
            // replaces the previous, so only the last stays selected.
            for(Contact contact : preselected)
            {
                this.view.showContactInvite(contact, OnboardingContactViewItem.ContactType.NEW_CONTACT_ALREADY_ADDED);
                this.addAlreadyAddedUser(contact);
            }
        }
        // Runs after the preselected contacts are added, so the progress indicator counts them.
        this.updateInviteProgress();
    }

    @Override
    public void onDestroy()
    {
        // Clearing disposes the monetization subscription and any invite request still in flight,
        // so their handlers never call into the view after this.
        this.disposables.clear();
        this.eventBus.unregister(this);
        this.view.showInviteSent();
    }

    public void onDoneClicked()
    {
        this.finishOnboarding();
    }

    @Override
    public void showOwnerAccess()
    {

    }

    @Override
    public void hideOwnerAccess()
    {

    }

    @Override
    public void setRootFolderId(@NonNull String joinLink)
    {

    }

    @Override
    public void clearRootFolderId()
    {

    }

    @com.squareup.otto.Subscribe
    public void onContactsRefresh(InviteByContactsModel.ContactsChangedEvent event)
    {
        // Delivered through the bus this controller joins in onCreate; the view reloads its
        // contacts.
        this.view.refreshContacts();
    }

    @NonNull
    private String buildInvitesJson()
    {
        // Serializes the first selection found in map iteration order; in single-select mode there
        // is at most one. Values that are neither a UserSummary nor a Contact are skipped, and an
        // empty selection gives the literal "{}".
        final Gson gson = JsonSerializers.getGson();
        for(Map.Entry<String, Invitable> entry : this.selectedInvites.entrySet())
        {
            if(entry.getValue() instanceof UserSummary)
            {
                final UserSummary userSummary = (UserSummary) entry.getValue();
                // A user summary is wrapped with the type tag ExistingInvitableUser and a phone
                // contact with NewInvitableUser, so the two JSON shapes can be told apart.
                return gson.toJson(new ExistingUserSelected("ExistingInvitableUser", userSummary), ExistingUserSelected.class);
            }

            if(entry.getValue() instanceof Contact)
            {
                final Contact contact = (Contact) entry.getValue();
                return gson.toJson(new PhoneContactSelected("NewInvitableUser", contact), PhoneContactSelected.class);
            }
        }

        return "{}";
    }

    @Override
    public void onContactRemoved(@NonNull final String contactId)
    {
        // Only a selected contact has invite state to drop; removeInvite warns for any other.
        if(this.selectedInvites.containsKey(contactId))
        {
            this.removeInvite(contactId);
        }
    }

    private boolean addCrewUserToRecents(@NonNull final UserSummary invite)
    {
        // Crew users are keyed by their user id, which submitInvites later passes on as the id of
        // an existing user.
        final String contactId = invite.getUserId();

        this.putInvite(contactId, invite);
        // The recent list is capped at MAX_RECENT. Before adding, the entry that sorts first (the
        // oldest by creation) is evicted from both recent structures. It stays in selectedInvites,
        // so eviction affects the progress count but not what gets submitted.
        if (this.recentInvites.size() == MAX_RECENT) {
            final RecentInvite oldestRecentInvite = this.recentInvites.first();

            this.recentInvites.remove(oldestRecentInvite);
            this.recentInvitesById.remove(oldestRecentInvite.contactId);
        }

        final RecentInvite invitedUser = new RecentInvite(contactId, invite.getFullName(), CREW_CONTACT);
        // The id index is updated only when the sorted set accepts the entry. The result tells
        // onContactClicked whether to show the selection or an error.
        final boolean wasAdded = recentInvites.add(invitedUser);
        if (wasAdded)
        {
            this.recentInvitesById.put(contactId, invitedUser);
        }
        return wasAdded;
    }

    private void putInvite(final String contactId, final Invitable invitable)
    {
        // Clearing goes through removeInvite, so each dropped contact is also deselected in the
        // view and taken out of the recent invites before the new one is stored.
        if(this.selectionMode == SelectionMode.SINGLE_SELECT_MODE)
        {
            // single select mode means only one invitable can be chosen at a time
            this.removeAllInvites();
        }
        this.selectedInvites.put(contactId, invitable);
    }

    private void finishOnboarding()
    {
        // During onboarding the stored invited numbers are cleared and the home screen opened; the
        // activity is finished in every case.
        if(this.onboardingState == OnboardingState.IN_ONBOARDING) {
            this.appConfig.clearInvitedNumbers();
            this.view.openActivity(HomeActivity2.class);
        }
        this.view.finishActivity();
    }

    private void finishWithResult(final String data) {
        // Same onboarding exit as finishOnboarding, but the activity ends with RESULT_OK and the
        // JSON selection in the "user" extra.
        if(this.onboardingState == OnboardingState.IN_ONBOARDING) {
            this.appConfig.clearInvitedNumbers();
            this.view.openActivity(HomeActivity2.class);
        }
        final Intent intent = new Intent();
        intent.putExtra("user", data);
        this.view.finishWithResult(Activity.RESULT_OK, intent);
    }

    private void sendInvitesToOrg(final Set<Invitable> invitables)
    {
        // With no org id nothing is sent and the error is only logged, so the screen stays open
        // and no result handler runs.
        if(TextUtils.isEmpty(this.orgId))
        {
            LoggerProvider.LOGGER.get().error(null, null, new RuntimeException("Org id not set"), null);
        }
        else
        {
            // Every invitable is converted to participant members. The response goes to
            // handleOrgInviteResult, which shows an error or finishes.
            disposables.add(RxUtils.subscribeSingle(membershipRepository.inviteUsers(this.orgId, ConversationMembers.toParticipantMembers(invitables)),
                    this::handleOrgInviteResult));
        }
    }

    private void sendOrgInvites(final Set<Invitable> invitables, final Set<String> contactsIds) {
        // The new org gets the device's default time zone id, the Contact invites and the ids of
        // the selected Crew users.
        final String timeZoneId = DateTimeZone.getDefault().getID();
        disposables.add(RxUtils.subscribeSingle(organizationRepository.createOrganization(this.orgName, timeZoneId, invitables, contactsIds),
            this::handleInviteOrgResult));
    }

    /**
     * Returns false while monetization data is not loaded, so the seat-limit check in
     * onContactClicked blocks nothing before the data arrives.
     */
    private boolean isNotOrganizationPro()
    {
        if(this.monetizationComponents != null)
        {
            return ! this.monetizationComponents.isOrganizationPro();
        }
        return false;
    }

    @NonNull
    private Unit handleInviteOrgResult(@NonNull final ApiResult orgResult)
    {
        // An API error is shown through the view and the screen stays. A returned org with a
        // non-empty id becomes the current enterprise scope before onboarding finishes. An org
        // with an empty id still finishes, just without the scope change. A success without data
        // is turned into an error.
        final CrewError error = orgResult.getError();
        if (error != null)
        {
            view.onResult(error);
        }
        else
        {
            Organization org = (Organization) orgResult.getData();
            if (org != null)
            {
                if (!TextUtils.isEmpty(org.getId()))
                {
                    appConfig.getScopeTracker().setScope(new CrewScope.EnterpriseScope(org.getId()));
                }
                finishOnboarding();
            }
            else
            {
                CrewError orgErr = CrewErrorsKt.fromThrowable(new IllegalStateException("No organization returned"));
                view.onResult(orgErr);
            }
        }
        return Unit.INSTANCE;
    }
    @NonNull
    private Unit handleOrgInviteResult(@NonNull final ApiResult orgResult)
    {
        // An error is shown and the screen stays. Success goes through finishOnboarding, which
        // during onboarding also clears the stored invited numbers.
        final CrewError error = orgResult.getError();
        if(error != null)
        {
            this.view.onResult(error);
        }
        else
        {
            this.finishOnboarding();
        }
        return Unit.INSTANCE;
    }

    @NonNull
    private Unit setContactsState(MonetizationComponents state)
    {
        // Returns Unit because the stream helper takes a Kotlin function. The stored value drives
        // isNotOrganizationPro and getRemainingSlots.
        this.monetizationComponents = state;
        return Unit.INSTANCE;
    }


    private void handleContactSelected(@NonNull final String contactName, @NonNull final ContactPhoneNumber contactPhoneNumber, @NonNull OnboardingContactViewItem.ContactType contactType)
    {
        // createInviteFromContact also records the selection. It returns null when the number
        // cannot be parsed or the recent set does not take the entry; the error then shows the
        // raw, unformatted number.
        final Contact invite = this.createInviteFromContact(contactName, contactPhoneNumber, contactType);
        if(invite == null)
        {
            final String unformattedPhoneNumber = contactPhoneNumber.phoneNumber;
            this.view.showNotificationWithArguments(R.string.can_not_invite_number, ERROR, contactName, unformattedPhoneNumber);
            return;
        }
        else if (contactType == OnboardingContactViewItem.ContactType.NEW_CONTACT_NOT_YET_ADDED)
        {
            // A number not yet in the list is shown as an invite row of that type.
            this.view.showContactInvite(invite, contactType);
            this.view.showError();
        }
        else
        {
            // For other types the contact id goes to the view's showInvalidEmail. Without an id, a
            // warning is logged and an error naming the contact is shown, while the invite already
            // stored stays selected.
            String id = contactPhoneNumber.contactId;
            if(TextUtils.isEmpty(id))
            {
                LOG.warning("#onContactPhoneNumberSelected: noContactId", "OnbrdngCntctsCntrllr", null, null);
                view.showNotificationWithArgument(R.string.can_not_invite_user_x, ERROR, contactName);
            }
            else
            {
                this.view.showInvalidEmail(id);
            }
        }
        // Every path that created an invite ends here: it returns to the list and recounts
        // progress.
        this.view.showContactsList();
        updateInviteProgress();
    }

    private void loadContacts() {
        // Each emission replaces monetizationComponents. The stream runs until onDestroy releases the
        // subscriptions.
        disposables.add(RxUtils.subscribeFlowable(MonetizationComponentsUtils.monetizationComponents(repositoryContainer, orgId, currentUserId).distinctUntilChanged(), this::setContactsState));
    }

    /**
     * Removes the contact from the selected and the recent invites.
     */
    private void removeInvite(final String contactId)
    {
        // The lookup map yields the exact RecentInvite instance, which the TreeSet then locates by
        // its creation order.
        final RecentInvite invite = this.recentInvitesById.get(contactId);
        if(invite == null)
        {
            // The recent invites and their lookup map are out of sync.
            LOG.warning("mAllInvites and mMostRecentInvitesMap were out of sync for contactId" + contactId, "OnbrdngCntctsCntrllr", null, null);
        }
        else if(this.recentInvites.remove(invite))
        {
            this.recentInvitesById.remove(contactId);
            this.updateInviteProgress();
        }
        // The selection and the view row are cleared even when no recent entry was found, so a
        // contact evicted from the recents can still be deselected.
        this.selectedInvites.remove(contactId);
        this.view.deselectContact(contactId);
    }

    /**
     * Shows a quantized invite progress state based on the number of recent invites while
     * onboarding.
     */
    private void updateInviteProgress()
    {
        // Outside onboarding no progress is computed; the view gets showContactsPermissionDenied
        // instead.
        if (onboardingState != OnboardingState.IN_ONBOARDING) {
            view.showContactsPermissionDenied();
            return;
        }
        // Counts recent invites, never more than MAX_RECENT, not all selections. The cutoffs are
        // checked in rising order. A count at or above SOME_CUTOFF but below MORE_CUTOFF gives
        // MORE_ADDED, and anything at or above MORE_CUTOFF gives FULLY_ADDED.
        final int numInvites = this.recentInvites.size();
        final InviteProgressState inviteProgressState;
        if (numInvites < NONE_CUTOFF) {
            inviteProgressState = NONE_ADDED;
        }
        else if (numInvites < SOME_CUTOFF)
        {
            inviteProgressState = SOME_ADDED;
        }
        else if (numInvites < MORE_CUTOFF)
        {
            inviteProgressState = MORE_ADDED;
        }
        else
        {
            inviteProgressState = FULLY_ADDED;
        }

        this.view.showInviteProgress(inviteProgressState, numInvites);
    }

    /**
     * Remove all selected invites from the list.
     */
    private void removeAllInvites()
    {
        // The keys are copied first because removeInvite removes from selectedInvites. Doing that
        // while iterating the live key set would throw a ConcurrentModificationException.
        final String[] contactIds = this.selectedInvites.keySet().toArray(new String[this.selectedInvites.size()]);
        for(String contactId : contactIds)
        {
            this.removeInvite(contactId);
        }
    }

    private int getRemainingSlots()
    {
        if(this.monetizationComponents != null)
        {
            // Seats still free after the current selections: for example, 5 remaining seats with 3
            // selected gives 2. With no monetization data it is 0.
            return this.monetizationComponents.getRemainingSeats() - this.selectedInvites.size();
        }
        return 0;
    }

    public boolean isNotInOnboarding()
    {
        return this.onboardingState == OnboardingState.NOT_IN_ONBOARDING;
    }

    @StringRes
    public int getCloseLabelRes()
    {
        return this.onboardingState == OnboardingState.IN_ONBOARDING ? R.string.crew_close : R.string.crew_android_back;
    }

    public void showAddressBook()
    {
        // Onboarding and the coworkers flow track the same event name under different categories.
        ClientEventCategory eventCategory = (onboardingState == OnboardingState.IN_ONBOARDING) ? ClientEventCategory.ONBOARDING : ClientEventCategory.COWORKERS;
        eventTracker.trackEvent(currentUserId, orgId, eventCategory, ClientEventName.VIEW_ADDRESS_BOOK);
        // the view's contact lists start loading the address book (once; later calls are ignored)
        view.hideKeyboard();
    }

    @Nullable
    private Contact createInviteFromContact(@NonNull final String contactName, final ContactPhoneNumber contactPhoneNumber, OnboardingContactViewItem.ContactType contactType) {
        // Create a properly formatted phone number invite.
        final String phoneNumber = contactPhoneNumber.phoneNumber;
        final String contactId = contactPhoneNumber.contactId;
        final Contact invite;
        try
        {
            invite = PhoneNumberKt.parsePhoneNumber(phoneNumber, contactName, contactId, this.phoneNumberUtil);
        }
        catch(CrewObjectException e)
        {
            // This phone number was not valid.
            return null;
        }

        // The invite is keyed by the address-book contact id, not the formatted number. It then
        // enters the capped recent list the same way as in addCrewUserToRecents.
        this.putInvite(contactId, invite);
        if(this.recentInvites.size() == MAX_RECENT)
        {
            final RecentInvite oldestRecentInvite = this.recentInvites.first();
            this.recentInvites.remove(oldestRecentInvite);
            this.recentInvitesById.remove(oldestRecentInvite.contactId);
        }

        final RecentInvite invitedUser = new RecentInvite(contactId, contactName, contactType);
        if (recentInvites.add(invitedUser))
        {
            this.recentInvitesById.put(contactId, invitedUser);
            return invite;
        }
        // When the recent set takes no entry, the invite stays selected but the caller gets null,
        // which handleContactSelected reports as an invalid number.
        return null;
    }

    private void addAlreadyAddedUser(@NonNull final Contact selectedContact) {
        // The formatted phone number serves as both the selection key and the recent display name.
        final String selectedContactId = PhoneNumberKt.formatPhoneNumber(selectedContact);
        this.putInvite(selectedContactId, selectedContact);
        if(this.recentInvites.size() == MAX_RECENT)
        {
            final RecentInvite oldestRecentInvite = this.recentInvites.first();
            this.recentInvites.remove(oldestRecentInvite);
            this.recentInvitesById.remove(oldestRecentInvite.contactId);
        }

        final RecentInvite invitedUser = new RecentInvite(selectedContactId, selectedContactId, OnboardingContactViewItem.ContactType.NEW_CONTACT_ALREADY_ADDED);
        if (recentInvites.add(invitedUser))
        {
            this.recentInvitesById.put(selectedContactId, invitedUser);
        }
    }

    /**
     * Selects or deselects the clicked contact. Crew users are added directly, contacts with several
     * phone numbers show suggestions, and the feedback message uses the contact's display name.
     */
    @Override
    public void onContactClicked(@NonNull final OnboardingContactViewItem contact)
    {
        // The seat limit applies only to orgs known not to be Pro with no free slots left. It
        // never applies to a contact already selected, so deselecting still works once the limit
        // is reached.
        if(this.isNotOrganizationPro() && this.getRemainingSlots() <= 0 && !this.selectedInvites.containsKey(contact.contactId)) {
            view.showSkipDialog();
        }
        else {
            final String contactId = contact.contactId;
            // Clicking toggles: a contact not yet in selectedInvites is added, and one already
            // there is removed.
            final boolean isValidContactItem = this.selectedInvites.get(contactId) == null;
            String userSelectedDisplayName = stringProvider.getString(R.string.an_unknown_user);

            if(isValidContactItem) {
                // A new, not yet added number uses only its first phone number and hands it back
                // to the view to add as a contact item; nothing is selected here.
                if (contact.contactType == NEW_CONTACT_NOT_YET_ADDED) {
                    if(contact.phoneNumbers != null && !contact.phoneNumbers.isEmpty()) {
                        final ContactPhoneNumber contactPhoneNumber = contact.phoneNumbers.first();
                        boolean isPhoneNumber = PhoneNumbers.isValidNumber(contactPhoneNumber.phoneNumber);
                        if(isPhoneNumber) {
                            view.addContactItem(null, contactPhoneNumber, contact.contactType);
                        }
                        else {
                            view.showNotification(R.string.please_enter_a_valid_number, ERROR);
                        }
                    }
                    else {
                        this.view.showNotificationWithArgument(R.string.can_not_invite_user_x, ERROR, userSelectedDisplayName);
                    }
                }
                else {
                    // A non-empty display name replaces the unknown-user fallback, so later
                    // messages and the UserSummary carry it.
                    String displayName = contact.getDisplayName();
                    if(!TextUtils.isEmpty(displayName)) {
                        userSelectedDisplayName = displayName;
                    }

                    if(contact.contactType == CREW_CONTACT) {
                        // A Crew contact without a user id cannot be built into a UserSummary, so
                        // this case throws instead of selecting.
                        if(TextUtils.isEmpty(contact.userId)) {
                            throw new IllegalStateException(CREW_CONTACT + " requires userId");
                        }
                        UserSummary existingUserInvite = new UserSummary(contact.userId, userSelectedDisplayName);
                        if (addCrewUserToRecents(existingUserInvite)) {
                            this.view.showContactsList();
                            this.view.showInvalidEmail(contactId);
                            this.updateInviteProgress();
                        } else {
                            this.view.showNotificationWithArgument(R.string.can_not_invite_user_x, ERROR, userSelectedDisplayName);
                        }
                    }
                    else {
                        if(contact.phoneNumbers == null || contact.phoneNumbers.isEmpty()) {
                            this.view.showNotificationWithArgument(R.string.can_not_invite_user_x, ERROR, userSelectedDisplayName);
                        }
                        else if(contact.phoneNumbers.size() > 1) {
                            // Several numbers are passed to the view's suggestion list instead of
                            // choosing one here.
                            this.view.showContactSuggestions(userSelectedDisplayName, contact.phoneNumbers);
                        }
                        else {
                            this.handleExistingContact(userSelectedDisplayName, contact.phoneNumbers.first());
                        }
                    }
                }
            }
            else {
                // removeInvite also deselects the row and, when a recent entry existed, updates
                // the progress.
                this.removeInvite(contactId);
            }
        }
    }

    void handleExistingContact(@NonNull final String contactName, @NonNull final ContactPhoneNumber contactPhoneNumber) {
        if(this.notifyOnContactInvite) {
            view.addContactItem(contactName, contactPhoneNumber, OnboardingContactViewItem.ContactType.EXISTING_CONTACT);
        }
        // Selects one number of an address-book contact as an EXISTING_CONTACT.
        handleContactSelected(contactName, contactPhoneNumber, OnboardingContactViewItem.ContactType.EXISTING_CONTACT);
    }

    public void setSearchQuery(@Nullable String searchQuery) {
        this.searchQuery = searchQuery;
        view.showInviteCode(searchQuery);
        // An empty query clears the list, matching onContactsUnavailable, which only reacts while
        // no query is set.
        if(TextUtils.isEmpty(this.searchQuery)) {
            view.clearContacts();
        }
        else {
            view.navigateToNextStep();
        }
    }

    public void handleContactSelectedWithEvent(@NonNull final String contactName, @NonNull final ContactPhoneNumber contactPhoneNumber,
                                   @NonNull final OnboardingContactViewItem.ContactType contactType) {
        // The view's suggestion dialog is shown for the contact before the selection is processed.
        view.showSuggestionDialog(contactPhoneNumber.contactId, contactName);
        handleContactSelected(contactName, contactPhoneNumber, contactType);
    }

    void submitInvites() {
        final Set<Invitable> emptyUserInvites = new HashSet<>();
        final Set<String> existingUserInvites = new HashSet<>();
        // Partitions the selection: UserSummary entries contribute only their key, the user id,
        // while Contact entries are kept whole.
        for(Map.Entry<String, Invitable> invite : this.selectedInvites.entrySet()) {
            if (invite.getValue() instanceof UserSummary)
            {
                existingUserInvites.add(invite.getKey());
            }
            if (invite.getValue() instanceof Contact)
            {
                emptyUserInvites.add(invite.getValue());
            }
        }
        // A preselected contact that is still selected is the same object that onCreate put in
        // selectedInvites, so the set keeps one copy. One that was deselected is sent anyway.
        if(preselectedUsers != null) {
            emptyUserInvites.addAll(preselectedUsers);
        }
        // Single-select mode returns the selection's JSON whatever orgId is; no org is created or
        // invited.
        if(this.selectionMode == SelectionMode.SINGLE_SELECT_MODE)
        {
            finishWithResult(buildInvitesJson());
        }
        else if(TextUtils.isEmpty(this.orgId))
        {
            // Without an org id a new organization is created, even if nothing was selected.
            this.sendOrgInvites(emptyUserInvites, existingUserInvites);
        }
        else
        {
            // With nothing selected and nothing preselected, the flow simply ends.
            if (emptyUserInvites.isEmpty() && existingUserInvites.isEmpty()) {
                finishOnboarding();
            }
            else {
                // Crew users are rebuilt as UserSummary objects with an empty name, since only
                // their ids were kept. For example, two phone contacts and one Crew user give a
                // set of three invitables.
                Set<Invitable> allInvites = new HashSet<>(emptyUserInvites);
                for (String userId : existingUserInvites) {
                    allInvites.add(new UserSummary(userId, ""));
                }

                // They already have an org to join, so invite em'.
                this.sendInvitesToOrg(allInvites);
            }
        }
    }

    /**
     * A recently selected invitee. Invites are ordered by creation, with empty placeholder
     * contacts listed last.
     */
    @UiThread
    public static class RecentInvite implements Comparable<RecentInvite>
    {
        /**
         * Shared by all instances and incremented on each construction, so every RecentInvite gets
         * a distinct order. The static placeholders below take the first values.
         */
        private static int sequence;

        /**
         * The placeholders are built in the static initializer after sequence starts at zero, so
         * they get orders 0 through MAX_RECENT - 1.
         */
        public static final RecentInvite[] EMPTY_ITEMS = new RecentInvite[MAX_RECENT];
        static {
            // prime it with objects to old the desired empty ordering
            for(int i = 0; i < EMPTY_ITEMS.length; i++)
            {
                EMPTY_ITEMS[i] = new RecentInvite();
            }
        }

        @NonNull
        public final String contactId;

        @NonNull
        public final String displayName;

        @NonNull
        private final OnboardingContactViewItem.ContactType contactType;

        private final int order;

        private static int nextSequence()
        {
            return sequence++;
        }

        /**
         * Creates an empty placeholder contact.
         */
        private RecentInvite()
        {
            this.order = RecentInvite.nextSequence();
            // Each placeholder needs its own contactId because equality uses it. Counting down
            // from Long.MAX_VALUE, order 0 gives 9223372036854775807 and order 1 gives
            // 9223372036854775806.
            this.contactId = String.valueOf(Long.MAX_VALUE - this.order);
            this.displayName = "";
            this.contactType = OnboardingContactViewItem.ContactType.EMPTY_CONTACT;
        }

        private RecentInvite(
                @NonNull final String contactId,
                @NonNull final String displayName,
                @NonNull OnboardingContactViewItem.ContactType contactType)
        {
            this.contactId = contactId;
            this.displayName = displayName;
            this.contactType = contactType;
            this.order = RecentInvite.nextSequence();
        }

        /**
         * Non-empty entries sort before every placeholder, and within each group the lower
         * creation order comes first. For example, a real invite with order 12 sorts ahead of a
         * placeholder with order 0.
         */
        @Override
        public int compareTo(@NonNull final RecentInvite another)
        {
            // this is simply the sequence of creation for non empty contacts
            if(this.isEmptyContact())
            {
                // empty contacts should get listed last
                if(another.isEmptyContact())
                {
                    return Integer.compare(this.order, another.order);
                }
                else
                {
                    return 1;
                }
            }
            else if(another.isEmptyContact())
            {
                return -1;
            }

            return Integer.compare(this.order, another.order);
        }

        /**
         * Equality and hashing use only contactId, while compareTo uses creation order. The
         * TreeSet therefore finds entries by order, and hash-based lookups find them by id.
         */
        @Override
        public int hashCode()
        {
            return contactId.hashCode();
        }

        @Override
        public boolean equals(Object rhs)
        {
            if(this == rhs) return true;
            if(rhs == null) return false;
            // The exact class check means a subclass instance never equals a RecentInvite, even
            // with the same contactId.
            if(getClass() != rhs.getClass()) return false;
            final RecentInvite lhs = RecentInvite.this;
            final RecentInvite that = (RecentInvite) rhs;
            return lhs.contactId.equals(that.contactId);
        }

        public boolean isEmptyContact()
        {
            return contactType == OnboardingContactViewItem.ContactType.EMPTY_CONTACT;
        }
    }
}
