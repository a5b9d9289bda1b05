/*
 * Keeps the new group's selection and drives the create-group screen through its view. onCreate
 * sets the view's start state, registers this object as the admin status monitor's listener and on
 * the event bus, and starts the monitor. onDestroy undoes this, drops pending requests and closes
 * dialogs. Item taps, removals and confirmed numbers change three sets: contact ids, coworker
 * group ids and parsed numbers. refreshView then pushes these sets to the view and sets the title.
 * showToast turns the selection into members and asks the group repository to create the group,
 * finishing the activity on success; several monitor callbacks that deny access or reset
 * membership also finish it.
 */
package com.garlelia.android.crew.ui.creategroup;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adminstatus.AdminStatusMonitor;

import api.ApiResult;
import api.CrewError;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.permissions.PermissionType;
import com.garlelia.android.crew.push.NotificationIconType;
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import contacts.ContactPhoneNumber;

import app.conversation2.ConversationMembers;
import app.conversation2.GroupRepository;

import coworkers.CoworkerListener;

import kotlin.Unit;

import logging.Logger;

import app.org.Contact;
import app.org.Position;

import org.joda.time.DateTimeZone;

import permissions.PermissionRequester;

import app.rx3.RxUtils;

import app.util3.PhoneNumberKt;
import app.util3.PhoneNumbers;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.events4.EventBus;

public class CreateGroupPresenter
    implements CreateGroupView, AdminStatusMonitor.TimeZoneListener,
               AdminStatusMonitor.OrgListener, AdminStatusMonitor.OrgMembershipListener,
               AdminStatusMonitor.FeatureListener, AdminStatusMonitor.VisibilityListener
{
    /**
     * The activity; every screen change goes through it.
     */
    @NonNull private final CoworkerListener view;

    /**
     * The activity passes its organization id here, and showToast forwards it to createGroup.
     */
    @NonNull private final String groupId;
    @NonNull private final String currentUserId;
    @NonNull private final AdminStatusMonitor adminStatusMonitor;
    @NonNull private final PhoneNumberUtil phoneNumberUtil;
    @NonNull private final EventBus eventBus;
    @NonNull private final PermissionRequester permissionHelper;
    @NonNull private final Logger logger;

    /**
     * initialize adds the current user here. showToast leaves it out of the member list it builds.
     */
    @NonNull private final Set<String> selectedContactIds = new HashSet<>();
    /**
     * Numbers picked from phone contacts, stored as parsed Contact objects; removeNumber matches
     * them by display name.
     */
    @NonNull private final Set<Contact> selectedNumbers = new HashSet<>();
    /**
     * Group ids taken from group items in onCoworkerSelected and removed again in removeItem.
     */
    @NonNull private final Set<String> selectedCoworkerIds = new HashSet<>();

    /**
     * Holds the create-group subscription so onDestroy can drop it before a result reaches a
     * destroyed view.
     */
    @NonNull private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Three-state flags: null means the matching event has not happened yet. checkLoadingDone,
     * onRefresh and onLoadRequested each treat null differently from FALSE.
     */
    @Nullable private Boolean hasLoadedContacts;
    @Nullable private Boolean hasLoadedCoworkers;
    @Nullable private Boolean isLoading;
    /**
     * Set by onLoaded; until then showHint ignores search text.
     */
    private boolean initialized = false;

    /**
     * Not set by the constructor; CreateGroupPresenterBinder.setGroupRepository writes it, and
     * showToast uses it.
     */
    GroupRepository groupRepository;

    public CreateGroupPresenter(
        @NonNull CoworkerListener view,
        @NonNull String groupId,
        @NonNull String currentUserId,
        @NonNull AdminStatusMonitor adminStatusMonitor,
        @NonNull PhoneNumberUtil phoneNumberUtil,
        @NonNull EventBus eventBus,
        @NonNull PermissionRequester requester,
        @NonNull Logger logger)
    {
        Application.getInstance().getComponent().inject(this);
        this.view = view;

        this.groupId = groupId;
        this.currentUserId = currentUserId;
        this.adminStatusMonitor = adminStatusMonitor;
        this.phoneNumberUtil = phoneNumberUtil;
        this.eventBus = eventBus;
        this.permissionHelper = requester;
        this.logger = logger;
    }

    /**
     * True when any of the three sets is non-empty; after onLoaded, the current user keeps it true
     * unless removed.
     */
    private boolean hasSelections()
    {
        boolean selectedContactIdsEmpty = selectedContactIds.isEmpty();
        boolean selectedCoworkerIdsEmpty = selectedCoworkerIds.isEmpty();
        boolean new_numbersEmpty = selectedNumbers.isEmpty();
        return !(selectedContactIdsEmpty && selectedCoworkerIdsEmpty && new_numbersEmpty);
    }

    /**
     * Result of createGroup: no error finishes the activity, while an error goes to view.onResult
     * and the screen stays open with the selection intact.
     */
    private Unit onContactsLoaded(ApiResult result)
    {
        CrewError errorDetail = result.getErrorDetails();
        if (errorDetail == null) {
            view.finishActivity();
        } else {
            view.onResult(errorDetail);
        }
        return Unit.INSTANCE;
    }

    /**
     * Shared end of every permission outcome: show the empty search state and open the keyboard.
     */
    private void onPermissionDone()
    {
        view.showEmptyState();
        view.showKeyboard();
    }

    /**
     * Removes only the first Contact whose display name equals the given text (TextUtils.equals
     * also matches null with null). The break stops after one, so other entries with the same name
     * stay.
     */
    private void removeNumber(@NonNull final String displayName)
    {
        Iterator<Contact> it = selectedNumbers.iterator();
        while (it.hasNext()) {
            Contact next = it.next();
            if (!TextUtils.equals(next.getDisplayName(), displayName)) {
                continue;
            }
            it.remove();
            break;
        }
    }

    /**
     * Checks hasUser, then contact, then hasGroup, and each kind leaves its own set. An item of
     * none of these kinds throws IllegalArgumentException; items already handled earlier in
     * onItemsRemoved's loop stay removed.
     */
    private void removeItem(@NonNull SelsaTorViewItem item)
    {
        boolean hasUser = item.getHasUser();
        boolean isNewOrExistingContact = item.isNewOrExistingContact();
        boolean hasGroup = item.getHasGroup();
        if (hasUser) {
            String key = item.getKey();
            selectedContactIds.remove(key);
        } else if (isNewOrExistingContact) {
            String displayName = item.getId();
            removeNumber(displayName);
        } else if (hasGroup) {
            String unownedGroupId = item.getGroupId();
            selectedCoworkerIds.remove(unownedGroupId);
        } else {
            throw new IllegalArgumentException();
        }
    }

    private void showInviteError(@Nullable String name)
    {
        // An empty or null name gives the generic message; otherwise the name is inserted into it.
        if (TextUtils.isEmpty(name)) {
            view.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR);
        } else {
            view.showNotificationWithArgument(R.string.can_not_invite_user_x,
                NotificationIconType.ERROR, name);
        }
    }

    private void refreshView()
    {
        // Sends all three sets to the view, then shows the create title when anything is selected,
        // or hides the header text when not.
        view.updateSelection(selectedContactIds, selectedCoworkerIds, selectedNumbers);
        if (hasSelections()) {
            view.setTitleText(R.string.create_new_group);
        } else {
            view.hideHeaderText();
        }
    }

    private void checkLoadingDone()
    {
        // Finishes only when both flags are Boolean.FALSE; null (not reported) or TRUE returns
        // early. Example: contacts FALSE with coworkers null returns without finishing.
        if ((hasLoadedContacts == null) || hasLoadedContacts) {
            return;
        }

        if ((hasLoadedCoworkers == null) || hasLoadedCoworkers) {
            return;
        }

        view.finishActivity();
    }

    @Override public void onRefresh()
    {
        // Runs unless isLoading is already FALSE, then sets it to FALSE and resets the contacts.
        // Null counts as loading here, so the first call resets; a second call is dropped until
        // onLoadRequested sets the flag true again.
        if (isLoading == Boolean.FALSE) {
            return;
        }
        isLoading = Boolean.FALSE;
        view.onRefreshContacts();
    }

    /**
     * isAdded decides whether the item's id leaves or joins its set. Picking an unselected contact
     * adds nothing here: each of those branches returns early, and the number joins only when
     * showGroupName succeeds after the name dialog. So refreshView at the end runs only for users,
     * removed contacts and groups.
     */
    @Override public void onCoworkerSelected(@NonNull SelsaTorViewItem item)
    {
        String displayName;
        String phoneNumber;

        boolean hasUser = item.getHasUser();
        boolean isNewOrExistingContact = item.isNewOrExistingContact();
        boolean isUnownedGroup = item.isUnownedGroup();
        boolean isSelected = item.isAdded();

        if (hasUser) {
            String key = item.getKey();
            if (isSelected) {
                selectedContactIds.remove(key);
            } else {
                selectedContactIds.add(key);
            }
        } else if (isNewOrExistingContact) {
            if (isSelected) {
                String displayName2 = item.getId();
                removeNumber(displayName2);
            } else {
                displayName = item.getDisplayName();
                SortedSet<ContactPhoneNumber> contactPhoneNumbers = item.getContactPhoneNumbers();
                // No numbers: show the error and select nothing.
                if (contactPhoneNumbers == null || contactPhoneNumbers.isEmpty()) {
                    showInviteError(displayName);
                    return;
                }
                boolean isNewContact = item.isNewContact();
                // A new contact uses only its first number, which must pass
                // PhoneNumbers.isValidNumber before the name dialog opens.
                if (isNewContact) {
                    ContactPhoneNumber phoneNumber2 = contactPhoneNumbers.first();
                    phoneNumber = phoneNumber2.phoneNumber;
                    boolean isValid = PhoneNumbers.isValidNumber(phoneNumber);
                    if (isValid) {
                        ContactPhoneNumber contactPhoneNumber = phoneNumber2;
                        view.showConfirmNameDialog(displayName, contactPhoneNumber);
                        return;
                    } else {
                        view.showNotification(R.string.please_enter_a_valid_number,
                            NotificationIconType.ERROR);
                        return;
                    }
                } else {
                    // An existing contact with several numbers goes to the view's chooser; with
                    // one, it goes straight to the name dialog via showMember.
                    int size = contactPhoneNumbers.size();
                    boolean moreThanOnePhoneNumber = size > 1;
                    if (moreThanOnePhoneNumber) {
                        view.onContactsChosen(displayName, contactPhoneNumbers);
                        return;
                    } else {
                        ContactPhoneNumber firstContactPhoneNumber = contactPhoneNumbers.first();
                        showMember(displayName, firstContactPhoneNumber);
                        return;
                    }
                }
            }
        } else if (isUnownedGroup) {
            String unownedGroup = item.getGroupId();
            if (isSelected) {
                selectedCoworkerIds.remove(unownedGroup);
            } else {
                selectedCoworkerIds.add(unownedGroup);
            }
        } else {
            // Unknown kinds throw, leaving the sets unchanged.
            IllegalStateException exception = new IllegalStateException("unknown item type: " + item);
            throw exception;
        }
        refreshView();
    }

    @Override public void onContactsReady()
    {
        // The flag is set to true only here; repeat calls return.
        boolean isLoaded = hasLoadedContacts == Boolean.TRUE;
        if (isLoaded) {
            return;
        }
        hasLoadedContacts = true;
    }

    @Override public void onLoadRequested()
    {
        // Null or FALSE lets the load start; once isLoading is true, repeat requests are dropped
        // until onRefresh sets it to FALSE.
        if (isLoading != null && isLoading) {
            return;
        }
        isLoading = true;
        view.onLoadContacts();
    }

    @Override public void onLoaded()
    {
        // Marks the presenter ready for search, hides the progress view, shows contacts and
        // selects the current user; adding the same id to the set again has no effect.
        initialized = true;
        view.hideError();
        view.showContactsList();
        selectedContactIds.add(currentUserId);
        refreshView();
    }

    @Override public void onItemsRemoved(@NonNull Set<SelsaTorViewItem> items)
    {
        // Each item leaves its set via removeItem, then the view is refreshed once for the whole
        // batch.
        for (SelsaTorViewItem item : items) {
            removeItem(item);
        }
        refreshView();
    }

    @Override public void onCreate()
    {
        view.showList();
        view.showNoSearchResults();
        view.showProgress();

        // All five listeners are set before monitor.start(); the bus registration delivers
        // OrgNameChangedEvent to on().
        adminStatusMonitor.setFeatureListener(this);
        adminStatusMonitor.setOrgListener(this);
        adminStatusMonitor.setMembershipListener(this);
        adminStatusMonitor.setTimeZoneListener(this);
        adminStatusMonitor.setVisibilityListener(this);
        adminStatusMonitor.start();

        eventBus.register(this);
    }

    @Override public void showHint(@Nullable String hint)
    {
        // Ignored before onLoaded. Empty or null text shows the contacts list and other text the
        // search list; either way the text is passed on to filter the contacts adapter.
        if (!initialized) {
            return;
        }

        if (TextUtils.isEmpty(hint)) {
            view.showContactsList();
        } else {
            view.showSearchResults();
        }
        view.onSearchTextChanged(hint);
    }

    @Override public void onDestroy()
    {
        // Clearing disposables first stops a pending createGroup result from reaching the view
        // during teardown.
        disposables.clear();
        view.clearList();
        adminStatusMonitor.stop();
        eventBus.unregister(this);
        view.dismissDialogs();
    }

    @Override public void onCoworkersReady()
    {
        // Skipped when contacts reported FALSE; otherwise marks coworkers loaded and checks
        // whether both loads are done.
        boolean didLoadContacts = hasLoadedContacts == Boolean.FALSE;
        if (didLoadContacts) {
            return;
        }
        hasLoadedCoworkers = true;
        checkLoadingDone();
    }

    @Override public void showGroupName(
        @NonNull String name, @NonNull ContactPhoneNumber phone)
    {
        String phoneNumber = phone.phoneNumber;
        String contactId = phone.contactId;
        Contact contact;

        // Parses the confirmed number with the edited name. An IllegalArgumentException shows an
        // error naming both and selects nothing; on success the number joins the selection and the
        // search resets to the contacts list.
        try {
            contact = PhoneNumberKt.parsePhoneNumber(phoneNumber, name, contactId, phoneNumberUtil);
        } catch (IllegalArgumentException e) {
            view.showNotificationWithArguments(
                R.string.can_not_invite_number, NotificationIconType.ERROR, name, phoneNumber);
            return;
        }

        selectedNumbers.add(contact);
        refreshView();
        view.showNoSearchResults();
        view.showContactsList();
    }

    @Override public void hideLoading()
    {
        view.showNoSearchResults();
        view.showContactsList();
        view.hideKeyboard();
    }

    /**
     * Creates the group with text as its name. The current user is removed from a copy of the
     * selection first, and didRemoveCurrentUser tells createGroup whether they were selected. The
     * selection itself keeps them, so a retry after an error adds them again.
     */
    @Override public void showToast(@NonNull String text)
    {
        view.dismissDialogs();
        Set<String> contactIds = new HashSet<>(selectedContactIds);
        boolean didRemoveCurrentUser = contactIds.remove(currentUserId);
        Collection<app.member.Member> members = ConversationMembers.mergeMembers(
            contactIds, selectedCoworkerIds, selectedNumbers);
        // The subscription is kept in disposables so onDestroy can drop it; the result goes to
        // onContactsLoaded.
        disposables.add(RxUtils.subscribeSingle(
            groupRepository.createGroup(groupId, members, didRemoveCurrentUser, text),
            apiResult -> onContactsLoaded(apiResult)));
    }

    @Override public void setOrgName(@Nullable String orgName) { }

    @Override public void setPositions(@NonNull Position[] positions) { }

    @Override public void onMembershipLoaded() { }

    @Override public void onAdminMembership() { }

    @Override public void onNonAdminMembership() { }

    @Override public void onOrganizationUpdated() { }

    @Override public void hideOwnerAccess() { }

    @Override public void clearRootFolderId() { }

    @Override public void hideVisibility() { }

    /**
     * Denied pro or admin access, a membership reset and goBack all close the screen.
     */
    @Override public void onProAccessDenied()
    {
        view.finishActivity();
    }

    @Override public void setTimeZone(@Nullable DateTimeZone dateTimeZone) { }

    /**
     * Sends the new zone to the view, which passes it to the contacts adapter; setTimeZone above
     * does nothing.
     */
    @Override public void onTimeZoneChanged(@NonNull DateTimeZone dateTimeZone)
    {
        view.setTimeZone(dateTimeZone);
    }

    @Override public void setRootFolderId(@NonNull String feature) { }

    @Override public void setLogoPublicId(@Nullable String visibility) { }

    @Override public void onAdminAccessDenied()
    {
        view.finishActivity();
    }

    @Override public void showMember(
        @Nullable final String text, @NonNull final ContactPhoneNumber phone)
    {
        // Both single-number paths end in the view's confirm-name dialog.
        view.showConfirmNameDialog(text, phone);
    }

    /**
     * The long value, named contactId here, is the millis value from the activity's onTimeSet and
     * goes to view.onContactSelected.
     */
    @Override public void onTimeSet(long contactId)
    {
        view.onContactSelected(contactId);
    }

    @Override public void hideKeyboard()
    {
        // Asks for the contacts permission. Every outcome continues to onPermissionDone, so the
        // search opens even when access is denied; all outcomes except a permanent denial also
        // hide the coworkers progress.
        permissionHelper.requestPermissions(PermissionType.CONTACTS,
            new PermissionRequester.RequestCallback() {
                @Override public void onAllGranted()
                {
                    view.hideProgress();
                    onPermissionDone();
                }

                // Nothing to ask: the permission is already there, or the device has no runtime
                // permissions. This goes on as a grant does.
                @Override public void onUnavailable()
                {
                    view.hideProgress();
                    onPermissionDone();
                }

                @Override public void onDenied()
                {
                    view.hideProgress();
                    onPermissionDone();
                }

                @Override public void onDeniedPermanently()
                {
                    onPermissionDone();
                }
            });
    }

    @Override public void showLoading()
    {
        // Tapping the title lands here and opens the group-name sheet.
        view.showCreateGroupTip();
    }

    @Override public void showOwnerAccess() { }

    @Override public void onMembershipReset()
    {
        view.finishActivity();
    }

    /**
     * Otto subscriber, called while this object is registered (from onCreate to onDestroy);
     * redraws the sticky headers when the org name changes.
     */
    @com.squareup.otto.Subscribe public void on(CreateGroupRecyclerModel.OrgNameChangedEvent event)
    {
        view.refreshDecorations();
    }

    @Override public void showVisibility() { }

    @Override public void goBack()
    {
        view.finishActivity();
    }
}
