/*
 * Keeps two sorted lists of onboarding contact rows in step with device contacts, their phone
 * numbers, and crew users with their memberships: one list for the full view and one for search
 * results. Device data arrives through four loader callbacks started by startListening and
 * setSearchQuery. Crew data arrives through Rx streams set up in loadData, which deliver on the
 * Android main thread. Shared maps of contacts and phone numbers by contact id let each callback
 * build a new device-contact row only when that contact has at least one phone number. Flags
 * record which sources have reported, so checkLoadComplete tells the listener at most once and
 * updateHeaderItem can add a query row when a finished search shows nothing.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import chat.typing.ArrayCallback;
import app.addons.DualKeySortedList;
import com.garlelia.android.crew.ui.onboard.OnboardingContactViewItem.AddedState;
import com.garlelia.android.crew.ui.onboard.OnboardingContactViewItem.ContactType;
import contacts.Contact;
import contacts.ContactLoader;
import contacts.ContactPhoneNumber;
import contacts.ContactSearchLoader;
import contacts.PhoneNumberLoader;
import contacts.SearchPhonesLoader;
import app.data.OrganizationMembershipRepository;
import app.data.UserRepository;
import app.di2.InviteByContactsComponent;
import app.lifecycle.rx.LiveDataExtensionsKt;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import kotlin.Pair;
import app.events4.EventBus;
import logging.Logger;
import logging.LoggerProvider;
import app.membership.MembershipInfo;
import app.membership.OrganizationMetadata;
import app.model.User;
import app.util3.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Rows in both lists are found by contact id through findByKey, while crew rows are also looked up
 * by user id through findById, so device contacts and crew users share the same two lists.
 */
public class InviteByContactsModel {

    @NonNull
    private static final Logger LOG = LoggerProvider.LOGGER.get();

    /**
     * Main list, supplied by the caller and cleared in stopListening; selection state lives here
     * and is copied into new search rows through getAddedState.
     */
    @NonNull
    private final DualKeySortedList<OnboardingContactViewItem, Object> contactItems;
    /**
     * Search result list, also supplied by the caller; besides matched contacts and crew rows it
     * may hold the single header row built from the query.
     */
    @NonNull
    private final DualKeySortedList<OnboardingContactViewItem, Object> searchItems;
    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final ContactLoader contactLoader;
    @NonNull
    private final PhoneNumberLoader phoneNumberLoader;
    @NonNull
    private final ContactSearchLoader contactSearchLoader;
    @NonNull
    private final SearchPhonesLoader phoneSearchLoader;
    /**
     * Every device contact delivered by allContactListener, by contact id; addSearchedContacts and
     * the phone search listener read names from it, so search rows cannot be built before this map
     * is filled.
     */
    @NonNull
    private final Map<String, Contact> allContacts = new HashMap<String, Contact>();
    /**
     * Contacts currently backing search rows; refreshItems walks it to rebuild search rows when
     * the phone map changes.
     */
    @NonNull
    private final Map<String, Contact> searchedContacts = new HashMap<String, Contact>();
    /**
     * Contact ids returned by the latest name search; together with phoneNumberSearchIds it forms
     * the set of device contacts that belong in the search results.
     */
    @NonNull
    private final Set<String> contactSearchIds = new HashSet<String>();
    /**
     * Contact ids returned by the latest phone search.
     */
    @NonNull
    private final Set<String> phoneNumberSearchIds = new HashSet<String>();
    /**
     * Crew rows that matched the query at the last updateSearchResults call, kept so the next call
     * can tell which matches have gone away.
     */
    @NonNull
    private final Set<String> crewContactIds = new HashSet<String>();
    /**
     * Rebuilt from scratch by allPhoneListener; a TreeSet keeps each contact's numbers in the
     * natural order of ContactPhoneNumber. A device-contact row is created only when its set here
     * is non-empty.
     */
    @NonNull
    private final Map<String, SortedSet<ContactPhoneNumber>> phoneNumbersByContact = new HashMap<String, SortedSet<ContactPhoneNumber>>();

    /**
     * Holds the crew subscriptions from loadData; it is cleared at the start of each loadData and
     * in stopListening, so repeated calls don't leave older streams running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True only while the query is non-empty; it limits setAddedState to the main list otherwise
     * and decides whether startListening restarts the search loaders.
     */
    private boolean searchActive = false;
    /**
     * Set by loadData; compared with membership display names to decide whether a crew user counts
     * as an organization member.
     */
    @Nullable
    private String currentUserId = null;

    /**
     * Last query passed to setSearchQuery; null and empty both mean no search.
     */
    @Nullable
    private String searchQuery = null;

    /**
     * The row built from the query, present only while a finished search shows no other row.
     */
    @Nullable
    private OnboardingContactViewItem headerItem = null;

    /**
     * Guards startListening and stopListening against repeated calls.
     */
    private boolean started = false;
    /**
     * Once true it stays true, so checkLoadComplete notifies the listener at most once.
     */
    private boolean loadDone = false;
    /**
     * Set by the device loaders and processCrewContacts; checkLoadComplete waits for them.
     */
    private boolean allContactsLoaded = false;
    private boolean allPhonesLoaded = false;
    private boolean crewLoaded = false;
    private boolean crewPhonesLoaded = false;
    /**
     * Reset on every query change; updateHeaderItem does nothing until all three are true for the
     * current query.
     */
    private boolean searchContactsLoaded = false;
    private boolean searchPhonesLoaded = false;
    private boolean searchDone = false;
    /**
     * Chooses which kinds of rows appear: device phone contacts, organization members, and crew
     * users who aren't members.
     */
    private ShowContactTypes filter;

    /**
     * Assigned through InviteByContactsModelBinder; must be set before loadData, which reads both
     * repositories.
     */
    OrganizationMembershipRepository memberRepository;

    UserRepository crewRepository;

    /**
     * Carries no data; posted on the event bus after crew rows are changed.
     */
    public static class ContactsChangedEvent {
    }

    /**
     * Only one listener is held at a time; each call site checks it for null first.
     */
    interface ContactsListener {
        /**
         * The module is done loading initial data for the ui.
         */
        void onLoadFinished();

        /**
         * A contact was removed from the module.
         *
         * @param id the id of the contact.
         */
        void onContactRemoved(@NonNull String id);
    }

    /**
     * Null until setListener is called, in which case load and removal notices are dropped.
     */
    @Nullable
    private ContactsListener listener = null;

    /**
     * The context must provide an InviteByContactsComponent under the "DAGGER_SERVICE" name, or
     * the cast or the inject call fails during construction.
     */
    public InviteByContactsModel(@NonNull Context context,
            @NonNull LoaderManager fragmentLoaderManager,
            @NonNull DualKeySortedList<OnboardingContactViewItem, Object> contactItems,
            @NonNull DualKeySortedList<OnboardingContactViewItem, Object> searchItems,
            @NonNull EventBus eventBus,
            @NonNull ShowContactTypes filter) {
        this.contactItems = contactItems;
        this.searchItems = searchItems;
        this.eventBus = eventBus;
        this.filter = filter;
        // All four loaders share the fragment's LoaderManager; none of them loads anything until
        // startListening or setSearchQuery calls load.
        this.contactLoader = new ContactLoader(context, fragmentLoaderManager);
        this.phoneNumberLoader = new PhoneNumberLoader(context, fragmentLoaderManager);
        this.contactSearchLoader = new ContactSearchLoader(context, fragmentLoaderManager);
        this.phoneSearchLoader = new SearchPhonesLoader(context, fragmentLoaderManager);

        ((InviteByContactsComponent)
                context.getSystemService("DAGGER_SERVICE"))
                .inject(this);
    }

    /**
     * Add all ids to the searched contacts that don't exist in the search items
     * already.
     */
    private void addSearchedContacts() {
        // Merging both id sets means a contact matched by name and by phone is visited once and
        // gets one row.
        Set<String> ids = new HashSet<String>();
        ids.addAll(contactSearchIds);
        ids.addAll(phoneNumberSearchIds);
        // All adds below are grouped in one batch of updates on the search list.
        searchItems.beginBatchedUpdates();
        for (String contactId : ids) {
            OnboardingContactViewItem searchItem = searchItems.findByKey(contactId);
            if (searchItem != null) {
                // The item already exists, don't replace it.
                continue;
            }
            // Ids from a search that arrived before the full contact load are skipped here; this
            // method runs again after each full load, so they get a row then.
            Contact contact = allContacts.get(contactId);
            if (contact == null) {
                // There is a phone number for a contact we don't know about!
                continue;
            }
            SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(contactId);
            if (phones == null || phones.isEmpty()) {
                // We don't have a phone for this contact.
                continue;
            }
            // Keeps the selection the user already made in the main list, so a contact shown again
            // in search keeps its ADDED state.
            AddedState addedState = getAddedState(contactId);
            OnboardingContactViewItem item = new OnboardingContactViewItem(contactId,
                    contact.displayName,
                    phones,
                    ContactType.EXISTING_CONTACT,
                    addedState);
            searchItems.add(item);
        }
        searchItems.endBatchedUpdates();
    }

    /**
     * Remove all search items with the given ids.
     *
     * @param ids the ids to remove.
     */
    private void removeContactItems(@NonNull Set<String> ids) {
        // An empty set returns before any lookup is made.
        if (ids.isEmpty()) {
            return;
        }
        // searchedContacts loses an id only when a search row for it existed.
        for (String contactMapId : ids) {
            OnboardingContactViewItem toRemoveItem = searchItems.findByKey(contactMapId);
            if (toRemoveItem == null) {
                continue;
            }
            searchItems.remove(toRemoveItem);
            searchedContacts.remove(contactMapId);
        }
    }

    /**
     * Remove stale contacts that are no longer in the list of search or contact ids.
     *
     * @param removeIds the ids of the contacts to remove.
     * @param idList    the ids of contacts that should be in the searched items.
     */
    private void removeStaleContacts(@NonNull Set<String> removeIds, @NonNull Set<String> idList) {
        // Used when one search returns nothing: its ids are dropped unless the other search still
        // lists them. Example: contactSearchIds {a, b}, phoneNumberSearchIds {b}, empty name
        // search removes a's row and keeps b's.
        for (String id : removeIds) {
            if (idList.contains(id)) {
                // This id is still in the list!
                continue;
            }
            // No matching id, so remove it from the displayed list.
            searchedContacts.remove(id);
            OnboardingContactViewItem toRemoveItem = searchItems.findByKey(id);
            if (toRemoveItem == null) {
                continue;
            }
            searchItems.remove(toRemoveItem);
            searchedContacts.remove(id);
        }
        // Empties the caller's set in place; callers pass the search id fields themselves, so the
        // emptied search's ids are forgotten.
        removeIds.clear();
    }

    /**
     * Get the last added state for a contact.  The new state is used
     * to initialize items that are not in the current displayed set
     * of data.
     *
     * @param contactId the id of the contact.
     * @return the previous state of the item.  If no previous state,
     * this value will be AddedState.NOT_ADDED.
     */
    @NonNull
    private AddedState getAddedState(@NonNull String contactId) {
        // A contact with no row in the main list is treated as not yet added.
        OnboardingContactViewItem contactItem = contactItems.findByKey(contactId);
        AddedState addedState;
        if (contactItem == null) {
            addedState = AddedState.NOT_ADDED;
        } else {
            addedState = contactItem.addedState;
        }
        return addedState;
    }

    /**
     * Change the added state for the contact items and search items.
     *
     * @param contactId the id of the contact.
     * @param addedState the added state to set.
     */
    private void setAddedState(@NonNull String contactId, @NonNull AddedState addedState) {
        // The new row is added to the list only when withNewData returned a different object than
        // the current row.
        OnboardingContactViewItem contactItem = contactItems.findByKey(contactId);
        if (contactItem != null) {
            OnboardingContactViewItem newItem = contactItem.withNewData(addedState);
            if (contactItem != newItem) {
                contactItems.add(newItem);
            }
        }
        // Without an active search the search rows are left alone; new search rows take their
        // state from getAddedState when they are built.
        if (!searchActive) {
            return;
        }
        OnboardingContactViewItem searchItem = searchItems.findByKey(contactId);
        if (searchItem != null) {
            OnboardingContactViewItem newSearchItem = searchItem.withNewData(addedState);
            if (searchItem != newSearchItem) {
                searchItems.add(newSearchItem);
            }
        }
    }

    /**
     * Add a single contact item to the contact list.
     *
     * @param inviteContact The new contact to add to the model.
     * @param contactType the type of the contact.
     */
    public void addContact(@NonNull app.org.Contact inviteContact,
                           @NonNull ContactType contactType) {
        // Uses app.org.Contact, a different type from the contacts.Contact rows that the device
        // loaders deliver.
        OnboardingContactViewItem item = new OnboardingContactViewItem(inviteContact,
                contactType);
        contactItems.add(item);
    }

    /**
     * Start the model by adding listeners for data to be loaded.
     */
    public void startListening() {
        // A second call does nothing until stopListening resets the flag.
        if (started) {
            return;
        }
        eventBus.register(this);
        started = true;
        contactLoader.load(allContactListener);
        phoneNumberLoader.load(allPhoneListener);
        // A query set before starting, or kept across a stop, restarts both search loaders with
        // their stored term.
        if (searchActive) {
            contactSearchLoader.load(searchContactListener);
            phoneSearchLoader.load(searchPhoneListener);
        }
    }

    /**
     * Update the search results with the new query text.
     *
     * @param text the search text to use.
     */
    public void setSearchQuery(@Nullable String text) {
        // TextUtils.equals treats two nulls as equal; going from null to an empty string still
        // passes and clears the search list below.
        if (TextUtils.equals(searchQuery, text)) {
            // Don't need to update searches here.
            return;
        }
        searchQuery = text;

        boolean isEmpty = TextUtils.isEmpty(text);
        // Running searches for the old term are stopped and their flags reset, so updateHeaderItem
        // waits for both results of the new term.
        if (searchActive) {
            contactSearchLoader.stop();
            phoneSearchLoader.stop();
            searchContactsLoaded = false;
            searchPhonesLoaded = false;
            searchDone = false;
        }

        searchActive = !isEmpty;
        if (isEmpty) {
            // An empty query ends the search and returns without starting any loader.
            searchItems.clear();
            return;
        }

        // The term is set before load so each loader searches for the new text.
        contactSearchLoader.setSearchTerm(text);
        contactSearchLoader.load(searchContactListener);
        phoneSearchLoader.setSearchTerm(text);
        phoneSearchLoader.load(searchPhoneListener);

        if (searchActive) {
            searchItems.beginBatchedUpdates();
            // Crew rows are already in memory, so they are filtered at once while the device
            // search results are still loading.
            updateSearchResults();
            searchItems.endBatchedUpdates();
        }
    }

    /**
     * Load the crew and contact data for the current user id.
     *
     * @param userId id for the users organization.
     */
    public void loadData(@NonNull String userId) {
        // Storing the id first matters because the stream filters below and processCrewContacts
        // compare memberships against it.
        currentUserId = userId;
        disposables.clear();
        // Takes the first snapshot of all users and all memberships, pairs them, and hands them to
        // processCrewContacts on the main thread; firstOrError turns an empty source into an
        // error.
        Disposable disposable = Single.zip(
                LiveDataExtensionsKt.toFlowable(crewRepository.getAllUsersLive()).firstOrError(),
                LiveDataExtensionsKt.toFlowable(memberRepository.getAllMemberships()).firstOrError(),
                (users, memberships) -> pairLists(users, memberships))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairs -> onCrewLoaded(pairs));

        // For each inserted user, its first membership list is fetched and the row is re-judged;
        // an empty membership source yields no update.
        Disposable crewDisposable = crewRepository.getInsertSubject()
                .flatMapMaybe(u -> loadCrewMember(u))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairs -> onContactUpdated(pairs));
        // Only inserted memberships whose display name equals currentUserId pass; each is paired
        // with the user named by its role name.
        Disposable memberDisposable = memberRepository.getInsertSubject()
                .filter(u -> isCurrentUserPhone(u))
                .flatMapMaybe(u -> combineContactPhone(u))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairs -> onPhoneNumberUpdated(pairs));
        // Every delete is logged before filtering; matching deletes fetch the user and update its
        // rows through handleContactDeleted.
        Disposable deleteDisposable = memberRepository.getDeleteSubject()
                .doOnNext(u -> logDeletion(u))
                .filter(u -> matchesCurrentUser(u))
                .flatMapMaybe(u -> fetchPhoneNumbers(u))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(u -> handleContactDeleted(u));
        // These subscriptions live until the next loadData or stopListening.
        disposables.addAll(disposable, deleteDisposable, memberDisposable, crewDisposable);
    }

    /**
     * Update the detail text of a contact in both the contact items and search items.
     *
     * @param contactId the id of the contact.
     * @param detail the new detail text.
     */
    public void updateContactDetail(@NonNull String contactId, @NonNull String detail) {
        // Applies the text through withDisplayName to both lists, adding a row back only when a
        // new object was returned.
        OnboardingContactViewItem contactItem = contactItems.findByKey(contactId);
        if (contactItem != null) {
            OnboardingContactViewItem newItem = contactItem.withDisplayName(detail);
            if (newItem != contactItem) {
                contactItems.add(newItem);
            }
        }
        OnboardingContactViewItem searchItem = searchItems.findByKey(contactId);
        if (searchItem != null) {
            OnboardingContactViewItem newSearchItem = searchItem.withDisplayName(detail);
            if (newSearchItem != searchItem) {
                searchItems.add(newSearchItem);
            }
        }
    }

    /**
     * Stop the model and clear all loaded data.
     */
    public void stopListening() {
        // A call before startListening returns without doing anything.
        if (!started) {
            return;
        }
        eventBus.unregister(this);
        started = false;
        contactLoader.stop();
        phoneNumberLoader.stop();
        contactSearchLoader.stop();
        phoneSearchLoader.stop();
        // Clears rows, contact maps and search ids; phoneNumbersByContact, crewContactIds, the
        // load flags and searchQuery are kept across a stop.
        crewRepository.stopListening();
        contactItems.clear();
        searchItems.clear();
        allContacts.clear();
        searchedContacts.clear();
        contactSearchIds.clear();
        phoneNumberSearchIds.clear();
        disposables.clear();
    }

    /**
     * The raw Pair carries users first and memberships second; onCrewLoaded casts them back in
     * that order.
     */
    private static Pair pairLists(List a, List b) {
        return new Pair<>(a, b);
    }

    /**
     * Pairs the user with the first membership list emitted for its id; if none is emitted the
     * Maybe is empty and the insert is dropped.
     */
    private MaybeSource<Pair> loadCrewMember(User u) {
        return Maybe.zip(
                Maybe.just(u),
                LiveDataExtensionsKt.toFlowable(
                    memberRepository.getUserMemberships(u.getId()))
                        .firstElement(),
                (first, memberships) -> pairContact(first, memberships));
    }

    /**
     * A deleted membership counts only when its display name equals the id passed to loadData.
     */
    private boolean matchesCurrentUser(OrganizationMetadata u) {
        return u.getDisplayName().equals(currentUserId);
    }

    private static Pair pairContact(
            User first,
            List memberships) {
        return new Pair<>(first, memberships);
    }

    /**
     * Same test as matchesCurrentUser, applied to inserted memberships.
     */
    private boolean isCurrentUserPhone(OrganizationMetadata u) {
        return u.getDisplayName().equals(currentUserId);
    }

    /**
     * The membership's role name is used as a user id, the same link processCrewContacts uses to
     * group memberships by user.
     */
    private MaybeSource<Pair> combineContactPhone(OrganizationMetadata first) {
        return Maybe.zip(
                Maybe.just(first),
                LiveDataExtensionsKt.toFlowable(
                    crewRepository.getUserLive(first.getRoleName()))
                        .firstElement(),
                (m, u) -> pairPhone(m, u));
    }

    private static Pair pairPhone(
            OrganizationMetadata first, User second) {
        return new Pair<>(first, second);
    }

    /**
     * Logs id, role name and display name of every deleted membership, matching or not.
     */
    private static void logDeletion(OrganizationMetadata u) {
        LOG.debug("Got delete "
                        + u.getId()
                        + " "
                        + u.getRoleName()
                        + " "
                        + u.getDisplayName(),
                "InviteByContactsModel");
    }

    /**
     * The pair comes from pairContact: user first, membership list second.
     */
    private void onContactUpdated(Pair pair) {
        updateContactsForPhones((User) pair.getFirst(), (List) pair.getSecond());
    }

    private void handleContactDeleted(User u) {
        updateItemsForContact(u);
    }

    /**
     * Resolves the user named by the deleted membership's role name from the first value emitted
     * for that user.
     */
    private MaybeSource<User> fetchPhoneNumbers(OrganizationMetadata u) {
        return LiveDataExtensionsKt.toFlowable(
                crewRepository.getUserLive(u.getRoleName())).firstElement();
    }

    /**
     * The first element is the inserted membership from combineContactPhone, cast to
     * MembershipInfo; the second is its user.
     */
    private void onPhoneNumberUpdated(Pair pair) {
        MembershipInfo membership = (MembershipInfo) pair.getFirst();
        updateContactWithPhone((User) pair.getSecond(), membership);
    }

    /**
     * Returns true once loadData has stored a non-empty user id.
     */
    private boolean hasSearchQuery() {
        return !TextUtils.isEmpty(currentUserId);
    }

    /**
     * The pair comes from pairLists: users first, memberships second.
     */
    private void onCrewLoaded(Pair pair) {
        processCrewContacts((List) pair.getFirst(), (List) pair.getSecond());
    }

    /**
     * Update both search and regular items for a contact.
     *
     * @param user the user to update for.
     * @param phoneNumbers the membership to apply.
     */
    private void updateContactWithPhone(@NonNull User user,
            @NonNull MembershipInfo phoneNumbers) {
        // Wraps one membership in a list so the bulk update path can be reused.
        List<MembershipInfo> phoneNumbersList = new ArrayList<MembershipInfo>(1);
        phoneNumbersList.add(phoneNumbers);
        updateContactsForPhones(user, phoneNumbersList);
    }

    /**
     * Update both search and regular items after a membership of the user was deleted.
     *
     * @param user the user to update for.
     */
    private void updateItemsForContact(@NonNull User user) {
        // With only members shown, the user's row is removed; with only non-members shown, a
        // NOT_ADDED row is added if missing; with both or neither shown the main list is
        // unchanged.
        if (filter.getShowOrgMembers() && !filter.getShowCrewUsers()) {
            OnboardingContactViewItem item = contactItems.findById(user.getId());
            if (item != null) {
                contactItems.remove(item);
            }
        }

        if (!filter.getShowOrgMembers() && filter.getShowCrewUsers()) {
            OnboardingContactViewItem existingItem = contactItems.findById(user.getId());
            if (existingItem == null) {
                OnboardingContactViewItem item = new OnboardingContactViewItem(
                        user.getId(),
                        user,
                        AddedState.NOT_ADDED);
                contactItems.add(item);
            }
        }

        // Any search row for the user is removed in all cases.
        OnboardingContactViewItem searchItem = searchItems.findById(user.getId());
        if (searchItem != null) {
            searchItems.remove(searchItem);
        }
    }

    /**
     * Update both search and regular items for a contact.
     *
     * @param user the user to update for.
     * @param phoneNumbers the memberships of the user.
     */
    private void updateContactsForPhones(@NonNull User user,
            @NonNull List<MembershipInfo> phoneNumbers) {
        // A user counts as current when any of its memberships has a display name equal to
        // currentUserId.
        boolean isCurrent = false;
        for (MembershipInfo phoneNumber : phoneNumbers) {
            if (phoneNumber.getDisplayName().equals(currentUserId)) {
                isCurrent = true;
                break;
            }
        }

        // An existing row is refreshed or removed by the filter. Example: a member row with only
        // crew users shown is removed; with org members shown it is replaced by the updated row.
        OnboardingContactViewItem contactItem = contactItems.findById(user.getId());
        if (contactItem != null) {
            OnboardingContactViewItem newItem = contactItem.withValue(user);
            if (isCurrent) {
                if (filter.getShowOrgMembers()) {
                    contactItems.add(newItem);
                } else {
                    contactItems.remove(newItem);
                }
            } else {
                if (filter.getShowCrewUsers()) {
                    contactItems.add(newItem);
                } else {
                    contactItems.remove(newItem);
                }
            }
        } else {
            // A user without a row gets one only if the filter shows its kind, member or
            // non-member.
            if (isCurrent && filter.getShowOrgMembers()) {
                OnboardingContactViewItem item = new OnboardingContactViewItem(
                        user.getId(),
                        user,
                        AddedState.NOT_ADDED);
                contactItems.add(item);
            } else if (!isCurrent && filter.getShowCrewUsers()) {
                OnboardingContactViewItem item = new OnboardingContactViewItem(
                        user.getId(),
                        user,
                        AddedState.NOT_ADDED);
                contactItems.add(item);
            }
        }

        // An existing search row stays only if the user's new display name still contains the
        // query, ignoring case.
        OnboardingContactViewItem searchItem = searchItems.findById(user.getId());
        if (searchItem != null) {
            OnboardingContactViewItem newItem = searchItem.withValue(user);
            if (TextUtil.containsIgnoreCase(newItem.getDisplayName(), searchQuery)) {
                searchItems.add(newItem);
            } else {
                searchItems.remove(searchItem);
            }
        }

        // Posted on every update, even when neither list changed.
        ContactsChangedEvent changeEvent = new ContactsChangedEvent();
        eventBus.postOnMain(changeEvent);
    }

    /**
     * Check if load has completed.
     */
    private void checkLoadComplete() {
        // Needs both device loads and crew phones; crewLoaded is required only after loadData
        // stored a user id. Since processCrewContacts sets both crew flags, in practice crew data
        // must arrive once.
        if (loadDone) {
            return;
        }
        if (allContactsLoaded && allPhonesLoaded && (!hasSearchQuery() || crewLoaded)
                && crewPhonesLoaded) {
            loadDone = true;
            if (listener == null) {
                return;
            }
            listener.onLoadFinished();
        }
    }

    /**
     * Update crew contact before binding it to the list.
     *
     * @param contacts The Crew users.
     * @param memberships The memberships of the users.
     */
    private void processCrewContacts(List<User> contacts,
            List<MembershipInfo> memberships) {
        // Both crew flags are set together because users and memberships arrive in one zipped
        // result.
        crewLoaded = true;
        crewPhonesLoaded = true;
        Map<String, User> contactsMap = new HashMap<String, User>(contacts.size());
        for (User contact : contacts) {
            contactsMap.put(contact.getId(), contact);
        }
        // Groups memberships as role name to display name to membership. Example: role "u1" with
        // display "org9" makes u1 a member when currentUserId is "org9".
        Map<String, Map<String, MembershipInfo>> membershipsMap = new HashMap<String, Map<String, MembershipInfo>>();
        for (MembershipInfo phoneNumber : memberships) {
            phoneNumber.getDisplayName();
            String phoneId = phoneNumber.getDisplayName();
            String contactId = phoneNumber.getRoleName();
            Map<String, MembershipInfo> contactPhones = membershipsMap.get(contactId);
            if (contactPhones == null) {
                contactPhones = new HashMap<String, MembershipInfo>();
                membershipsMap.put(contactId, contactPhones);
            }
            contactPhones.put(phoneId, phoneNumber);
        }

        boolean isMember;
        contactItems.beginBatchedUpdates();
        for (User contact : contacts) {
            String contactId = contact.getId();
            // The user with this fixed id is skipped and never gets a row.
            if (contactId.equals("000000000000000000000001")) {
                continue;
            }
            Map<String, MembershipInfo> contactPhones = membershipsMap.get(contactId);
            if (contactPhones == null) {
                isMember = false;
            } else {
                if (contactPhones.containsKey(currentUserId)) {
                    isMember = true;
                } else {
                    isMember = false;
                }
            }

            // Members need showOrgMembers, non-members need showCrewUsers; a user failing its test
            // gets no row here.
            if (isMember && filter.getShowOrgMembers()) {
                OnboardingContactViewItem item = new OnboardingContactViewItem(
                        contactId,
                        contact,
                        AddedState.NOT_ADDED);
                contactItems.add(item);
            } else if (!isMember && filter.getShowCrewUsers()) {
                OnboardingContactViewItem item = new OnboardingContactViewItem(
                        contactId,
                        contact,
                        AddedState.NOT_ADDED);
                contactItems.add(item);
            }
        }
        contactItems.endBatchedUpdates();

        // After the batch the change event is posted, then load completion is checked with the
        // crew flags now set.
        ContactsChangedEvent event = new ContactsChangedEvent();
        eventBus.postOnMain(event);
        checkLoadComplete();
    }

    /**
     * Filter the crew contacts locally by the search query.
     */
    private void updateSearchResults() {
        // Both early returns still mark the local search done so the header can be judged.
        int count = contactItems.size();
        if (count == 0) {
            // No contacts to search through.
            searchDone = true;
            updateHeaderItem();
            return;
        } else if (TextUtils.isEmpty(searchQuery)) {
            // Nothing to filter.
            searchDone = true;
            updateHeaderItem();
            return;
        }
        // Starts from last call's matches; every id matched now is removed, so what remains had
        // matched before but no longer does.
        Set<String> oldResults = new HashSet<String>(crewContactIds);
        crewContactIds.clear();
        for (int i = 0; i < count; i++) {
            OnboardingContactViewItem item = contactItems.get(i);
            // Only crew rows are filtered here; device contacts come from the two search loaders.
            if (item.contactType != ContactType.CREW_CONTACT) {
                continue;
            }
            String displayName = item.getDisplayName();
            boolean matchesSearch = TextUtils.isEmpty(displayName) ?
                    false : TextUtil.containsIgnoreCase(displayName, searchQuery);
            if (!matchesSearch) {
                continue;
            }
            String id = item.getId();
            crewContactIds.add(id);
            OnboardingContactViewItem searchItem = searchItems.findByKey(id);
            if (searchItem == null) {
                // The same row object from the main list is shared with the search list when it
                // isn't already there.
                searchItems.add(item);
            }
            oldResults.remove(id);
        }
        // Example: last matches {a, b}, current matches {b, c}; a's search row is removed, c's is
        // added and b's is kept.
        for (String id : oldResults) {
            OnboardingContactViewItem searchItem = searchItems.findByKey(id);
            if (searchItem == null) {
                continue;
            }
            searchItems.remove(searchItem);
        }
        searchDone = true;
        updateHeaderItem();
    }

    /**
     * Show the header item only while the search has no results.
     */
    private void updateHeaderItem() {
        // Waits until the name search, the phone search and the local crew filter have all
        // reported for the current query.
        if (!searchContactsLoaded || !searchPhonesLoaded || !searchDone) {
            return;
        }
        // True when some row other than the header is present. Example: a list holding only the
        // header gives false, so the header is rebuilt for the current query.
        boolean dataChanged = searchItems.size() > 1 || (searchItems.size() == 1 &&
                searchItems.get(0) != headerItem);
        // With results or no query, an existing header row is dropped and the field cleared.
        if (dataChanged || TextUtils.isEmpty(searchQuery)) {
            if (headerItem == null) {
                return;
            }
            searchItems.remove(headerItem);
            headerItem = null;
            return;
        }
        // An old header is removed first so at most one header row is ever in the list.
        if (headerItem != null) {
            searchItems.remove(headerItem);
        }
        // The header row is built from the raw query text through fromPhoneNumber.
        headerItem = OnboardingContactViewItem.fromPhoneNumber(searchQuery);
        searchItems.add(headerItem);
    }

    @NonNull
    public OnboardingContactViewItem getContactItem(int index) {
        return contactItems.get(index);
    }

    /**
     * Listener for search result contacts.
     */
    @NonNull
    private final ArrayCallback<Contact>
            searchContactListener =
            new ArrayCallback<Contact>() {
                @Override
                public void onArray(@NonNull Contact[] result) {
                    int length = result.length;
                    // The flag is set before any early return so updateHeaderItem can run for this
                    // query.
                    searchContactsLoaded = true;
                    searchItems.beginBatchedUpdates();
                    if (length == 0) {
                        // An empty name search drops its ids except those the phone search still
                        // lists.
                        removeStaleContacts(contactSearchIds, phoneNumberSearchIds);
                        updateHeaderItem();
                        searchItems.endBatchedUpdates();
                        return;
                    }
                    // Starts as the previous ids; any id returned now is removed from it, leaving
                    // the ids that dropped out.
                    Set<String> removeIds = new HashSet<String>(contactSearchIds);
                    for (Contact contact : result) {
                        String contactId = contact.contactId;
                        // Ids new to this search are recorded; ids already known stay in the set.
                        boolean didRemove = removeIds.remove(contactId);
                        if (!didRemove) {
                            contactSearchIds.add(contactId);
                        }
                        OnboardingContactViewItem searchItem = searchItems.findByKey(contactId);
                        if (searchItem != null) {
                            // The item already exists, don't replace it.
                            continue;
                        }
                        // A contact without a known phone gets no row; allPhoneListener later
                        // calls addSearchedContacts, which can add it.
                        SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(contactId);
                        if (phones == null || phones.isEmpty()) {
                            // We don't have a phone for this contact.
                            continue;
                        }
                        AddedState addedState = getAddedState(contactId);
                        OnboardingContactViewItem item = new OnboardingContactViewItem(
                                contactId,
                                contact.displayName,
                                phones,
                                ContactType.EXISTING_CONTACT,
                                addedState);
                        searchItems.add(item);
                        // Recording the contact lets refreshItems rebuild its row when phone
                        // numbers change.
                        searchedContacts.put(contactId, contact);
                    }
                    // Ids that dropped out lose their rows here even if the phone search still
                    // lists them.
                    contactSearchIds.removeAll(removeIds);
                    removeContactItems(removeIds);
                    updateHeaderItem();
                    searchItems.endBatchedUpdates();
                }

                @Override
                public void onComplete() {
                    // onComplete only logs a warning; no state changes.
                    LOG.warning("#onObjectsFailedToLoad (search Contact) ",
                            "InviteByContactsModel", null, null);
                }
            };

    @NonNull
    public OnboardingContactViewItem getSearchItem(int index) {
        return searchItems.get(index);
    }

    public int getSearchCount() {
        return searchItems.size();
    }

    public int getContactCount() {
        return contactItems.size();
    }

    /**
     * Set the listener for contact removal events.
     *
     * @param listener the listener for notifications.
     */
    public void setListener(@NonNull ContactsListener listener) {
        this.listener = listener;
    }

    /**
     * Mark a contact as added.
     *
     * @param id the id of the chosen contact.
     */
    public void selectContact(@NonNull String id) {
        setAddedState(id, AddedState.ADDED);
    }

    /**
     * Deselect a contact.
     *
     * @param id the id of the contact that was deselected.
     */
    public void deselectContact(@NonNull String id) {
        setAddedState(id, AddedState.NOT_ADDED);
    }

    /**
     * Listener for search result phone numbers.
     */
    @NonNull
    private final ArrayCallback<ContactPhoneNumber>
            searchPhoneListener = new ArrayCallback<ContactPhoneNumber>() {
        @Override
        public void onArray(@NonNull ContactPhoneNumber[] result) {
            int length = result.length;
            // Set before the early return so the header can be judged for this query.
            searchPhonesLoaded = true;
            searchItems.beginBatchedUpdates();
            if (length == 0) {
                // An empty phone search drops its ids except those the name search still lists.
                removeStaleContacts(phoneNumberSearchIds, contactSearchIds);
                updateHeaderItem();
                searchItems.endBatchedUpdates();
                return;
            }
            Set<String> removeIds = new HashSet<String>(phoneNumberSearchIds);
            for (ContactPhoneNumber phoneNumber : result) {
                String contactId = phoneNumber.contactId;
                // Every returned id is removed from the dropout set and recorded, whether new or
                // not.
                removeIds.remove(contactId);
                phoneNumberSearchIds.add(contactId);
                // Falls back to the full contact map and stores the hit, so refreshItems can
                // rebuild this search row later.
                Contact contact = searchedContacts.get(contactId);
                if (contact == null) {
                    contact = allContacts.get(contactId);
                    if (contact == null) {
                        // No known contact for this phone number, so it can't be displayed.
                        continue;
                    } else {
                        searchedContacts.put(contactId, contact);
                    }
                }
                OnboardingContactViewItem searchItem = searchItems.findByKey(contactId);
                if (searchItem != null) {
                    // The item already exists, don't replace it.
                    continue;
                }
                SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(contactId);
                // A row is built only for contacts with at least one number in the full phone map.
                if (phones == null || phones.isEmpty()) {
                    // We don't have any phones for this contact.
                    continue;
                }
                AddedState addedState = getAddedState(contactId);
                OnboardingContactViewItem item = new OnboardingContactViewItem(
                        contactId,
                        contact.displayName,
                        phones,
                        ContactType.EXISTING_CONTACT,
                        addedState);
                searchItems.add(item);
            }
            // Ids returned earlier but not now are forgotten and their search rows removed.
            phoneNumberSearchIds.removeAll(removeIds);
            removeContactItems(removeIds);
            updateHeaderItem();
            searchItems.endBatchedUpdates();
        }

        @Override
        public void onComplete() {
            LOG.warning("#onObjectsFailedToLoad (search ContactPhoneNumber) ",
                    "InviteByContactsModel", null, null);
        }
    };

    /**
     * Listener for all contact data.
     */
    @NonNull
    private final ArrayCallback<Contact> allContactListener =
            new ArrayCallback<Contact>() {
                @Override
                public void onArray(@NonNull Contact[] result) {
                    // The flag is set before the filter check so loading can finish even when
                    // phone contacts are hidden.
                    allContactsLoaded = true;
                    int length = result.length;
                    if (!filter.getShowPhoneContacts() || length == 0) {
                        // We either didn't load anything or aren't using this list
                        checkLoadComplete();
                        return;
                    }
                    contactItems.beginBatchedUpdates();
                    // Track ids that need to be removed.
                    Set<String> idList = allContacts.keySet();
                    // Copying the key set lets removals from removeIds leave allContacts
                    // untouched; what remains after the loop are contacts missing from this load.
                    Set<String> removeIds = new HashSet<String>(idList);
                    for (Contact contact : result) {
                        String contactId = contact.contactId;
                        removeIds.remove(contactId);
                        OnboardingContactViewItem contactItem = contactItems.findByKey(contactId);
                        OnboardingContactViewItem item;
                        // A new row needs phones; without them the contact is only stored, and
                        // allPhoneListener's refresh can add the row later.
                        if (contactItem == null) {
                            SortedSet<ContactPhoneNumber> phones =
                                    phoneNumbersByContact.get(contactId);
                            if (phones == null || phones.isEmpty()) {
                                item = null;
                            } else {
                                item = new OnboardingContactViewItem(
                                        contactId,
                                        contact.displayName,
                                        phones,
                                        ContactType.EXISTING_CONTACT,
                                        AddedState.NOT_ADDED);
                            }
                        } else {
                            // An existing row keeps its state and phones and takes the new display
                            // name.
                            item = contactItem.withNewData(contact.displayName);
                        }
                        // Stored whether or not a row was made, so later phone and search loads
                        // can find the name.
                        allContacts.put(contactId, contact);
                        if (item != null) {
                            contactItems.add(item);
                        }
                        OnboardingContactViewItem searchItem =
                                searchItems.findByKey(contactId);
                        // A search row for the contact takes the new display name too, re-added
                        // without checking whether it changed.
                        if (searchItem != null) {
                            OnboardingContactViewItem newSearchItem =
                                    searchItem.withNewData(contact.displayName);
                            searchItems.add(newSearchItem);
                        }
                    }
                    if (removeIds.isEmpty()) {
                        // Nothing to delete.
                        LOG.debug("Contact onObjectsLoaded: nothing to delete",
                                "InviteByContactsModel");
                    } else {
                        for (String id : removeIds) {
                            OnboardingContactViewItem contactItem = contactItems.findByKey(id);
                            if (contactItem == null) {
                                // No item to remove
                                continue;
                            }
                            // Rows the user selected are kept even when the contact is gone from
                            // the device load.
                            if (contactItem.addedState == AddedState.ADDED) {
                                // Selected items are kept.
                                LOG.debug(
                                        "Contact onObjectsLoaded: won't delete item because it is selected: "
                                                + contactItem,
                                        "InviteByContactsModel");
                                continue;
                            }
                            LOG.debug(
                                    "Contact onObjectsLoaded: deleting item: "
                                            + contactItem,
                                    "InviteByContactsModel");
                            contactItems.remove(contactItem);
                            if (listener != null) {
                                // The listener hears about each row actually removed, never about
                                // skipped or selected ones.
                                listener.onContactRemoved(id);
                            }
                        }
                    }
                    contactItems.endBatchedUpdates();
                    // With allContacts filled, search ids that arrived earlier can now get rows.
                    addSearchedContacts();
                    checkLoadComplete();
                }

                @Override
                public void onComplete() {
                    LOG.warning("#onObjectsFailedToLoad (all Contact) ",
                            "InviteByContactsModel", null, null);
                }
            };

    /**
     * Listener for all contact phone numbers.
     */
    @NonNull
    private final ArrayCallback<ContactPhoneNumber> allPhoneListener =
            new ArrayCallback<ContactPhoneNumber>() {
                @Override
                public void onArray(@NonNull ContactPhoneNumber[] result) {
                    // Set before the filter check for the same reason as in allContactListener.
                    allPhonesLoaded = true;
                    int length = result.length;
                    if (!filter.getShowPhoneContacts() || length == 0) {
                        // We either didn't load anything or aren't using this list
                        checkLoadComplete();
                        return;
                    }
                    // Numbers are rebuilt from this load alone, so numbers missing now vanish from
                    // the map.
                    phoneNumbersByContact.clear();
                    for (ContactPhoneNumber phoneNumber : result) {
                        String contactId = phoneNumber.contactId;
                        // Put the phone numbers for the contact
                        // into a list for use later.
                        SortedSet<ContactPhoneNumber> phones =
                                phoneNumbersByContact.get(contactId);
                        if (phones == null) {
                            phones = new TreeSet<ContactPhoneNumber>();
                            phoneNumbersByContact.put(contactId, phones);
                        }
                        phones.add(phoneNumber);
                    }
                    // Both lists are reconciled with the new numbers: rows gain, keep or lose
                    // phones, and rows left without any are removed.
                    refreshItems(contactItems, allContacts);
                    refreshItems(searchItems, searchedContacts);
                    // Contacts that matched a search but lacked phones may now get search rows.
                    addSearchedContacts();
                    checkLoadComplete();
                }

                @Override
                public void onComplete() {
                    LOG.warning("#onObjectsFailedToLoad (all ContactPhoneNumber) ",
                            "InviteByContactsModel", null, null);
                }
            };

    /**
     * Refresh the group of contact items with the given
     * phone numbers.
     *
     * @param items The collection to refresh.
     * @param contacts The contacts whose items are refreshed.
     */
    private void refreshItems(@NonNull DualKeySortedList<OnboardingContactViewItem, Object> items,
            @NonNull Map<String, Contact> contacts) {
        items.beginBatchedUpdates();
        // A contact with phones gets its row updated or created; one without phones loses any row;
        // one with neither phones nor a row is left alone.
        for (String id : contacts.keySet()) {
            OnboardingContactViewItem item = items.findByKey(id);
            SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(id);
            boolean hasPhones = phones != null && !phones.isEmpty();
            boolean hasItem = item != null;
            if (hasPhones) {
                OnboardingContactViewItem newItem;
                if (hasItem) {
                    newItem = item.withNewData(phones);
                } else {
                    Contact contact = contacts.get(id);
                    if (contact == null) {
                        // A null value in the map means no contact to build from, so that id is
                        // skipped.
                        continue;
                    }
                    newItem = new OnboardingContactViewItem(
                            id,
                            contact.displayName,
                            phones,
                            ContactType.EXISTING_CONTACT,
                            AddedState.NOT_ADDED);
                }
                items.add(newItem);
            } else if (hasItem) {
                items.remove(item);
            }
        }
        items.endBatchedUpdates();
    }
}
