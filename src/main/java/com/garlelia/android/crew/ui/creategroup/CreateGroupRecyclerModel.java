/*
 * Builds and keeps in step the rows of a create-group picker: a main list, a search-result list,
 * and two caches of user rows (contactList) and group rows (groupList), all ItemList instances.
 * start() connects repository LiveData for groups, organization memberships, the organization and
 * the user cache to these lists. register() loads the device address book and its phone numbers,
 * and setSearchTerm()/startSearch() drive per-term contact searches. Each mutation opens a batched
 * update on a list only at its first change and closes it once at the end; helpers return whether
 * they opened one, and the caller then closes it. Selection lives in selectedIds and is applied to
 * rows by updateSelection, and stop() undoes start() and empties every list and cache.
 */
package com.garlelia.android.crew.ui.creategroup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import app.events4.EventBus;
import chat.typing.ArrayCallback;
import chat.typing.CollectionCallback;
import contacts.Contact;
import contacts.ContactLoader;
import contacts.ContactPhoneNumber;
import contacts.ContactSearchLoader;
import contacts.PhoneNumberLoader;
import contacts.SearchPhonesLoader;
import app.data.GroupRepository;
import app.data.GroupToUserMembershipRepository;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.org.Organization;
import app.events3.UpdatedConnectedUserEvent;
import kotlin.Unit;
import app.group.Group;
import app.listdiff.Payload;
import app.listdiff.KeyedLiveStore;
import app.listdiff.ObservableStore;
import app.coworkers2.ComposeControlListener;
import selsator.ItemList;
import app.lifecycle.rx.LiveDataExtensionsKt;
import app.subscription.GroupSubscriptionMap;
import logging.Logger;
import logging.LoggerProvider;
import app.membership.MembershipInfo;
import app.model.User;
import org.apache.commons.lang3.ObjectUtils;
import app.rx3.RxUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import com.squareup.otto.Subscribe;
import app.addons.ConnectedUserCache;
import app.util3.Clock;
import app.util3.ContactNamesKt;
import app.util3.TextUtil;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.objects.ConnectedUser;
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

import org.joda.time.DateTimeZone;

/**
 * Callers call start() before repository rows appear and stop() to release the subscriptions, the
 * bus registration and the forever observer on the user cache; register() separately triggers the
 * address-book loads.
 */
public class CreateGroupRecyclerModel implements ComposeControlListener {

  @NonNull
  private static final Logger LOG = LoggerProvider.LOGGER.get();

  /**
   * The whole device address book keyed by contact id, replaced on each non-empty result of
   * contactsLoader; an empty result leaves the previous map in place.
   */
  @NonNull
  private final Map<String, Contact> contactsById = new HashMap<>();

  /**
   * Contacts placed into searchList by the search callbacks, keyed by contact id, so phone-search
   * results find their Contact without the full map and stale rows can be forgotten.
   */
  @NonNull
  private final Map<String, Contact> searchContactsById = new HashMap<>();

  /**
   * Contact ids returned by the contact search for the current term; with loadedPhoneIds it
   * decides which search rows are stale when one search result comes back empty.
   */
  @NonNull
  private final Set<String> loadedContactIds = new HashSet<>();

  /**
   * Contact ids of the numbers returned by the phone-number search for the current term.
   */
  @NonNull
  private final Set<String> loadedPhoneIds = new HashSet<>();

  /**
   * Every phone number of the full address book grouped per contact id. TreeSet keeps each
   * contact's numbers in natural order, so ContactPhoneNumber has to be comparable. Search rows
   * take their numbers from here, not from the search results.
   */
  @NonNull
  private final Map<String, SortedSet<ContactPhoneNumber>> phoneNumbersByContact =
      new HashMap<>();

  /**
   * The same membership LiveData feeds this store and groupsByKey; this one is keyed by membership
   * id and is read when a membership is removed, to compare updatedAt values.
   */
  private final ObservableStore<MembershipInfo> groupsById = new KeyedLiveStore<>(new MutableLiveData<>(), MembershipInfo::getId);

  /**
   * Keyed by role name, which the code uses as the user id, so a user's membership is found with
   * groupsByKey.get(userId); a user with no entry here counts as having no membership.
   */
  private final ObservableStore<MembershipInfo> groupsByKey = new KeyedLiveStore<>(new MutableLiveData<>(), MembershipInfo::getRoleName);

  /**
   * Groups of the organization keyed by group id; its diffs drive refreshMembers and
   * updateMemberItems, and loadMemberDetails checks here that a group exists.
   */
  private final ObservableStore<Group> membersById = new KeyedLiveStore<>(new MutableLiveData<>(), Group::getId);

  /**
   * The picker list itself; it receives user rows that are selected or have a membership, group
   * rows without a location, and added address-book contacts.
   */
  @NonNull
  private final ItemList mainList;

  /**
   * One row per user from the user cache, used for user lookups, search matching, and time and
   * time-zone refreshes; a row stays here whether or not mainList shows it.
   */
  @NonNull
  private final ItemList contactList;

  /**
   * One row per group; rows stay here when refreshMembers takes them out of mainList, so they can
   * be restored or searched later.
   */
  @NonNull
  private final ItemList groupList;

  /**
   * Rows for the current search term: matched users, matched groups, address-book contacts with
   * numbers, and the create-contact row.
   */
  @NonNull
  private final ItemList searchList;

  @NonNull
  private final EventBus bus;

  @NonNull
  private final ConnectedUserCache settingsStore;

  /**
   * The viewing user's id; it goes into every new row and is compared with selections and group
   * member lists.
   */
  @NonNull
  private final String currentUserId;

  @NonNull
  private final String orgId;

  @NonNull
  private final Clock clock;

  /**
   * Receives onLoaded after the first deliveries and onItemsRemoved with added rows dropped from
   * the lists.
   */
  @NonNull
  private final CreateGroupListener listener;

  /**
   * Ids of everything the user has added: user ids, group ids and, for address-book contacts, the
   * display name, as updateSelection stores them.
   */
  @NonNull
  private final Set<String> selectedIds = new HashSet<>();

  /**
   * User keys that matched the term on the last updateSearchedUsers pass, not a selection; the
   * next pass removes search rows for keys that no longer match.
   */
  @NonNull
  private final Set<String> searchSelectedIds = new HashSet<>();

  /**
   * Group ids that matched on the last updateSearchedGroups pass, used the same way to find stale
   * group rows.
   */
  @NonNull
  private final Set<String> searchGroupIds = new HashSet<>();

  /**
   * Holds the LiveData-to-Flowable subscriptions made in start(); cleared in stop().
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Per-group member loads from loadMemberDetails keyed by group id, so a group is not subscribed
   * twice; cleared in stop().
   */
  private final GroupSubscriptionMap pendingLoads = new GroupSubscriptionMap();

  /**
   * Zone passed to every new row; setTimeZone replaces it and rewrites the user rows.
   */
  @NonNull
  private DateTimeZone timeZone;

  @NonNull
  private final PhoneNumberUtil phoneUtil;

  /**
   * Latest user map from the user cache; refreshGroups reads it to build rows for users that a
   * membership change mentions before their row exists, and a missing user gives a null user.
   */
  @NonNull
  private Map<String, User> latestGroups = Collections.emptyMap();

  /**
   * Connected-user data per user id, read from settingsStore in start() and replaced by each
   * UpdatedConnectedUserEvent.
   */
  @NonNull
  private Map<String, ConnectedUser> groupAttributes = Collections.emptyMap();

  /**
   * Null or empty means no search; setSearchTerm keeps searching equal to whether this is
   * non-empty.
   */
  @Nullable
  private String searchTerm = null;

  /**
   * Guards start() and stop() against repeated calls.
   */
  private boolean started = false;

  /**
   * True while searchTerm is non-empty, and searchList is only maintained while it holds.
   * searchMode is separate: set by startSearch, cleared by finishSearch, and it gates the
   * address-book search loaders.
   */
  private boolean searching = false;

  /**
   * Handles the full address book loaded by register(): it refreshes contactsById and, during a
   * search, brings contact rows in searchList up to date.
   */
  @NonNull
  private final ArrayCallback<Contact> contactsCallback = new ArrayCallback<Contact>() {

    @Override
    public void onArray(@NonNull final Contact[] contactArray) {
      final int count1 = contactArray.length;
      // An empty array returns before the clear, so the previous contacts stay.
      if (count1 == 0) {
        return;
      }

      contactsById.clear();
      for (final Contact contact : contactArray) {
        final String contactId = contact.contactId;
        contactsById.put(contactId, contact);
      }

      // Without a search only the map needs refreshing.
      if (!searching) {
        return;
      }

      final int searchCount = searchList.size();
      if (searchCount == 0) {
        return;
      }

      boolean didBatch = false;
      // the list can shrink while iterating, so the size is read on every pass
      for (int i = 0; i < searchList.size(); ) {
        final SelsaTorViewItem viewItem = searchList.get(i);
        final boolean isContact = viewItem.isNewOrExistingContact();
        if (!isContact) {
          i++;
          continue;
        }

        final String contactId = viewItem.getId();
        // Rows here are matched by contact id, so a contact row without one stops the update with
        // an exception.
        if (TextUtils.isEmpty(contactId)) {
          throw new IllegalStateException("noContactId");
        }
        // The contact may be missing from the new map, in which case withContact receives null.
        final Contact contact = contactsById.get(contactId);
        final SelsaTorViewItem newItem = viewItem.withContact(contact);
        if (viewItem == newItem) {
          i++;
          continue;
        }

        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }

        // A row is dropped only if its id came from the current contact search and its refreshed
        // name no longer contains the term. Example: term "an", a loaded contact renamed from
        // "Dana" to "Bob" is removed, and the next row is then examined at the same index.
        final boolean noLongerMatches = loadedContactIds.contains(contactId)
            && !TextUtil.containsIgnoreCase(newItem.getDisplayName(), searchTerm);
        if (noLongerMatches) {
          searchList.removeItemAt(i);
          continue;
        }
        searchList.updateItemAt(i, newItem);
        i++;
      }

      // Second pass: contacts whose name contains the term, that have at least one number and no
      // row yet, get a new row; contacts without numbers get none.
      for (final Map.Entry<String, Contact> entry : contactsById.entrySet()) {
        final String contactId = entry.getKey();
        final SelsaTorViewItem viewItem1 = searchList.findByContactId(contactId);
        if (viewItem1 != null) {
          continue;
        }
        final Contact contact = entry.getValue();
        if (!TextUtil.containsIgnoreCase(contact.displayName, searchTerm)) {
          continue;
        }
        final SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(contactId);
        if (phones == null || phones.isEmpty()) {
          continue;
        }
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.add(new SelsaTorViewItem(currentUserId, contactId, contact.displayName, phones,
            SelsaTorViewItem.ContactType.EXISTING_CONTACT, SelsaTorViewItem.AddedState.NOT_ADDED, timeZone));
      }

      // Closed only if one of the two passes opened the batch.
      if (didBatch) {
        searchList.endBatchedUpdates();
      }
    }

    @Override
    public void onComplete() {
      // Only logs a warning; no list changes.
      LOG.warning(": Contacts failed to load", "CreateGrpRVModel", null, null);
    }
  };

  /**
   * The four loaded flags gate updateCreateContactItem, which acts only when all four are true for
   * the current term.
   */
  private boolean contactsLoaded = false;

  private boolean phoneNumbersLoaded = false;

  private boolean searchUsersLoaded = false;

  private boolean searchGroupsLoaded = false;

  private boolean searchMode = false;

  /**
   * Handles the contact search for the current term, started by setSearchTerm or startSearch in
   * search mode. Each call marks contacts as loaded, one of the four conditions
   * updateCreateContactItem waits for.
   */
  @NonNull
  private final ArrayCallback<Contact> searchContactsCallback = new ArrayCallback<Contact>() {

    @Override
    public void onArray(@NonNull final Contact[] contactArray) {
      contactsLoaded = true;

      // Outside search mode no contact rows are added; only the create-contact row is
      // re-evaluated, and its batch is closed here.
      if (!searchMode) {
        final boolean changed = updateCreateContactItem(false);
        if (changed) {
          searchList.endBatchedUpdates();
        }
        return;
      }

      final int count = contactArray.length;
      // No contacts matched: contact ids that the phone search did not also return lose their
      // rows, and removeStaleItems empties loadedContactIds.
      if (count == 0) {
        final boolean didBatch = removeStaleItems(loadedContactIds, loadedPhoneIds, false);
        final boolean didBatch2 = updateCreateContactItem(didBatch);
        if (didBatch2) {
          searchList.endBatchedUpdates();
        }
        return;
      }

      boolean didBatch = false;
      // Starts as every contact id of the previous result; each id returned again is taken out, so
      // what remains dropped out of the search. Ids not seen before are recorded in
      // loadedContactIds.
      final Set<String> staleContactIds = new HashSet<>(loadedContactIds);
      for (final Contact contact : contactArray) {
        final String contactId = contact.contactId;
        if (!staleContactIds.remove(contactId)) {
          loadedContactIds.add(contactId);
        }

        // Existing rows are left as they are; only missing ones are created.
        final SelsaTorViewItem viewItem = searchList.findByContactId(contactId);
        if (viewItem != null) {
          continue;
        }

        // A contact needs at least one number from the full address-book cache to get a row, so
        // nothing is added before phoneNumbersCallback has delivered.
        final SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(contactId);
        if (phones == null || phones.isEmpty()) {
          continue;
        }
        final SelsaTorViewItem newItem = new SelsaTorViewItem(currentUserId, contactId,
            contact.displayName, phones, SelsaTorViewItem.ContactType.EXISTING_CONTACT,
            SelsaTorViewItem.AddedState.NOT_ADDED, timeZone);
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.add(newItem);
        searchContactsById.put(contactId, contact);
      }

      // Rows for ids in the previous result but absent from this one are removed.
      final boolean didBatch2 = removeMissingItems(staleContactIds, didBatch);

      // The create-contact row is checked last, after the search rows are settled, because it
      // depends on what else the list holds.
      final boolean didBatch3 = updateCreateContactItem(didBatch2);
      if (didBatch3) {
        searchList.endBatchedUpdates();
      }
    }

    @Override
    public void onComplete() {
      LOG.warning(": Search contacts failed to load", "CreateGrpRVModel", null, null);
    }
  };

  /**
   * Removes the search rows of ids in staleIds that are not in retainedIds, looking each up as a
   * user, then a group, then a contact row. staleIds is cleared afterwards, so passing a field
   * resets it. Example: stale {a, b}, retained {b}: only a's row goes and the stale set ends
   * empty. Returns whether a batch is open, which the caller must end.
   */
  @CheckResult
  private boolean removeStaleItems(@NonNull final Set<String> staleIds,
      @NonNull final Set<String> retainedIds, boolean didBatch) {
    for (final String staleId : staleIds) {
      // An id still returned by the other search keeps its row.
      if (retainedIds.contains(staleId)) {
        continue;
      }
      // remember to keep contacts by id updated
      searchContactsById.remove(staleId);

      SelsaTorViewItem viewItem = searchList.findByUserId(staleId);
      if (viewItem == null) {
        viewItem = searchList.findByGroupId(staleId);
      }
      if (viewItem == null) {
        viewItem = searchList.findByContactId(staleId);
      }
      if (viewItem == null) {
        continue;
      }
      if (!didBatch) {
        didBatch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.removeItem(viewItem);
      searchContactsById.remove(staleId);
    }
    staleIds.clear();
    return didBatch;
  }

  /**
   * Same three-way lookup as removeStaleItems, without a retained set and without clearing the
   * input; each id found in any form is removed from searchList and searchContactsById. Returns
   * whether a batch is open.
   */
  @CheckResult
  private boolean removeMissingItems(@NonNull final Set<String> foundIds,
      boolean didBatch) {
    // if there are some ids left over, lookup them up and see if there are view items.
    if (foundIds.isEmpty()) {
      return didBatch;
    }

    for (final String foundId : foundIds) {
      SelsaTorViewItem viewItem = searchList.findByUserId(foundId);
      if (viewItem == null) {
        viewItem = searchList.findByGroupId(foundId);
      }
      if (viewItem == null) {
        viewItem = searchList.findByContactId(foundId);
      }
      if (viewItem == null) {
        continue;
      }
      if (!didBatch) {
        didBatch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.removeItem(viewItem);
      searchContactsById.remove(foundId);
    }
    return didBatch;
  }

  @NonNull
  private final ArrayCallback<ContactPhoneNumber> phoneNumbersCallback = new ArrayCallback<ContactPhoneNumber>() {

    @Override
    public void onArray(@NonNull final ContactPhoneNumber[] phoneArray) {
      final int count = phoneArray.length;
      // An empty array keeps the previous map.
      if (count == 0) {
        return;
      }

      phoneNumbersByContact.clear();
      for (final ContactPhoneNumber phone : phoneArray) {
        final String contactId = phone.contactId;
        // Numbers are grouped per contact id; the TreeSet drops a number equal to one already in
        // the set.
        SortedSet<ContactPhoneNumber> phoneSet = phoneNumbersByContact.get(contactId);
        if (phoneSet == null) {
          phoneSet = new TreeSet<>();
          phoneNumbersByContact.put(contactId, phoneSet);
        }
        phoneSet.add(phone);
      }

      // Search rows only need numbers when search mode is on and a term is set.
      if (!searchMode || !searching) {
        return;
      }

      boolean didBatch = false;
      // Only contacts from the current contact search are considered, and each needs an entry in
      // contactsById and at least one number.
      for (final String loadedId : loadedContactIds) {
        final Contact contact = contactsById.get(loadedId);
        if (contact == null) {
          continue;
        }

        final SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(loadedId);
        if (phones == null || phones.isEmpty()) {
          continue;
        }

        final SelsaTorViewItem oldItem = searchList.findByContactId(loadedId);
        final SelsaTorViewItem viewItem;
        if (oldItem == null) {
          viewItem = new SelsaTorViewItem(currentUserId, loadedId, contact.displayName,
              phones, SelsaTorViewItem.ContactType.EXISTING_CONTACT,
              SelsaTorViewItem.AddedState.NOT_ADDED, timeZone);
        } else {
          // An existing row gets the new numbers; otherwise a new row is built above.
          viewItem = oldItem.withContactPhoneNumbers(phones);
        }

        final boolean changed = viewItem != oldItem;
        if (!changed) {
          continue;
        }
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        // add receives both new rows and updated ones.
        searchList.add(viewItem);
      }

      if (didBatch) {
        searchList.endBatchedUpdates();
      }
    }

    @Override
    public void onComplete() {
      LOG.warning(": Contact phone numbers failed to load", "CreateGrpRVModel", null, null);
    }
  };

  @NonNull
  private final ArrayCallback<ContactPhoneNumber> searchPhoneNumbersCallback = new ArrayCallback<ContactPhoneNumber>() {

    @Override
    public void onArray(@NonNull final ContactPhoneNumber[] phoneArray) {
      phoneNumbersLoaded = true;

      if (!searchMode) {
        final boolean changed = updateCreateContactItem(false);
        if (changed) {
          searchList.endBatchedUpdates();
        }
        return;
      }

      final int count = phoneArray.length;
      if (count == 0) {
        // No numbers matched: ids in loadedPhoneIds that the contact search did not return lose
        // their rows, and loadedPhoneIds is emptied.
        final boolean didBatch = removeStaleItems(loadedPhoneIds, loadedContactIds, false);
        final boolean didBatch2 = updateCreateContactItem(didBatch);
        if (didBatch2) {
          searchList.endBatchedUpdates();
        }
        return;
      }

      boolean didBatch = false;
      // Same stale tracking as the contact search: ids returned again leave this copy, and every
      // returned id is kept in loadedPhoneIds.
      final Set<String> staleContactIds = new HashSet<>(loadedPhoneIds);
      for (final ContactPhoneNumber phoneNumber : phoneArray) {
        final String contactId = phoneNumber.contactId;
        staleContactIds.remove(contactId);
        loadedPhoneIds.add(contactId);

        // The Contact comes from searchContactsById first, then from the full map, and is cached
        // back; a number whose contact is in neither is skipped.
        Contact contact = searchContactsById.get(contactId);
        if (contact == null) {
          contact = contactsById.get(contactId);
          if (contact == null) {
            continue;
          }
          searchContactsById.put(contactId, contact);
        }

        final SelsaTorViewItem viewItem = searchList.findByContactId(contactId);
        if (viewItem != null) {
          continue;
        }

        // The row's numbers come from the full address-book cache, not from phoneArray, so a
        // contact shows all its numbers even when only one matched.
        final SortedSet<ContactPhoneNumber> phones = phoneNumbersByContact.get(contactId);
        if (phones == null || phones.isEmpty()) {
          continue;
        }
        final SelsaTorViewItem newItem = new SelsaTorViewItem(currentUserId, contactId,
            contact.displayName, phones, SelsaTorViewItem.ContactType.EXISTING_CONTACT,
            SelsaTorViewItem.AddedState.NOT_ADDED, timeZone);
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.add(newItem);
      }

      final boolean didBatch2 = removeMissingItems(staleContactIds, didBatch);

      final boolean didBatch3 = updateCreateContactItem(didBatch2);
      if (didBatch3) {
        searchList.endBatchedUpdates();
      }
    }

    @Override
    public void onComplete() {
      LOG.warning(": Search contact phone numbers failed to load", "CreateGrpRVModel", null, null);
    }
  };

  /**
   * Each change of the user cache reruns updateGroups over the whole current map; the payload
   * itself is not read.
   */
  private final Observer<Payload<User>> groupsObserver =
      new Observer<Payload<User>>() {

        @Override
        public void onChanged(Payload<User> groupsCallback) {
          updateGroups(usersCache.getMap());
        }
      };

  /**
   * Lets register() load the address book only once per instance.
   */
  private boolean listenersRegistered = false;

  @Inject
  GroupRepository groupRepository;

  @Inject
  GroupToUserMembershipRepository groupToUserMembershipRepository;

  @Inject
  OrganizationRepository organizationRepository;

  @Inject
  ObservableStore<User> usersCache;

  /**
   * The three pending flags start true and are each cleared once, by the first delivery of users
   * (mapPending), groups (membersPending) and memberships (groupsPending).
   */
  private boolean mapPending = true;

  private boolean membersPending = true;

  private boolean groupsPending = true;

  /**
   * Receives the full current group collection on every group diff, from onMembersChanged.
   */
  @NonNull
  private final CollectionCallback<Group> groupCallback = new CollectionCallback<Group>() {

    @Override
    public void onCollection(@NonNull final Collection<Group> items) {
      // An empty group set still counts as the first delivery and clears membersPending, so an
      // organization without groups does not hold back onLoaded.
      if (items.size() == 0) {
        if (searching) {
          final boolean changed = updateCreateContactItem(false);
          if (changed) {
            searchList.endBatchedUpdates();
          }
        }

        if (membersPending) {
          membersPending = false;
          notifyIfReady();
        }
        return;
      }

      refreshMembers(items);

      // A group change can change what searchList holds, so the create-contact row is
      // re-evaluated.
      if (searching) {
        final boolean changed = updateCreateContactItem(false);
        if (changed) {
          searchList.endBatchedUpdates();
        }
      }

      if (membersPending) {
        membersPending = false;
        notifyIfReady();
      }
    }
  };

  @NonNull
  private final CollectionCallback<MembershipInfo> membershipCallback = new CollectionCallback<MembershipInfo>() {

    @Override
    public void onCollection(@NonNull final Collection<MembershipInfo> items) {
      if (items.size() == 0) {
        if (groupsPending) {
          groupsPending = false;
          notifyIfReady();
        }
        return;
      }

      refreshGroups(items);

      if (groupsPending) {
        groupsPending = false;
        notifyIfReady();
      }
    }
  };

  /**
   * Builds the four address-book loaders from the Context and LoaderManager and hands everything
   * to the other constructor.
   */
  public CreateGroupRecyclerModel(@NonNull final Context context, @NonNull final LoaderManager loaderManager,
      @NonNull final GroupRepository groupRepository, @NonNull final ItemList listItems,
      @NonNull final ItemList searchItems, @NonNull final ItemList contacts, @NonNull final ItemList groups,
      @NonNull final EventBus bus, @NonNull final ConnectedUserCache settingsStore,
      @NonNull final String userId, @NonNull final String orgId, @NonNull final Clock clock,
      @NonNull final CreateGroupListener listener, @NonNull final DateTimeZone deviceZone,
      @NonNull final PhoneNumberUtil phoneUtil) {

    this(listItems, contacts, groups, searchItems, bus, settingsStore, userId, orgId, clock,
        listener, deviceZone, phoneUtil, new ContactLoader(context, loaderManager),
        new PhoneNumberLoader(context, loaderManager),
        new ContactSearchLoader(context, loaderManager), groupRepository,
        new SearchPhonesLoader(context, loaderManager));
  }

  CreateGroupRecyclerModel(@NonNull final ItemList mainList, @NonNull final ItemList contactList,
      @NonNull final ItemList groupList, @NonNull final ItemList searchList,
      @NonNull final EventBus bus, @NonNull final ConnectedUserCache settingsStore,
      @NonNull final String userId, @NonNull final String orgId, @NonNull final Clock clock,
      @NonNull final CreateGroupListener listener, @NonNull final DateTimeZone deviceZone,
      @NonNull final PhoneNumberUtil phoneUtil,
      @NonNull final ContactLoader contactLoader,
      @NonNull final PhoneNumberLoader phoneNumberLoader,
      @NonNull final ContactSearchLoader searchContactLoader,
      @NonNull final GroupRepository groupRepository,
      @NonNull final SearchPhonesLoader searchPhonesLoader) {

    Application.getInstance().getComponent().inject(this);

    this.mainList = mainList;
    this.contactList = contactList;
    this.groupList = groupList;
    this.searchList = searchList;

    this.bus = bus;
    this.settingsStore = settingsStore;
    this.currentUserId = userId;
    this.orgId = orgId;
    this.clock = clock;
    this.listener = listener;
    this.timeZone = deviceZone;
    this.phoneUtil = phoneUtil;
    this.contactsLoader = contactLoader;
    this.phoneNumbersLoader = phoneNumberLoader;
    this.searchContactsLoader = searchContactLoader;
    this.groupRepository = groupRepository;
    this.searchPhonesLoader = searchPhonesLoader;
  }

  /**
   * Only rows with a user are refreshed through withCurrentTime; each changed row replaces the one
   * at its index in contactList and is re-added to mainList where that user has a row.
   */
  @Override
  public void onTimeTick(final long currentTime) {
    final int oldCount = contactList.size();
    if (oldCount == 0) {
      return;
    }

    boolean didBatch = false;
    boolean didBatchSearch = false;

    for (int i = 0; i < oldCount; i += 1) {
      final SelsaTorViewItem oldViewItem = contactList.get(i);
      final boolean hasUser = oldViewItem.getHasUser();
      if (!hasUser) {
        continue;
      }

      final String itemKey = oldViewItem.getKey();
      // Rows with this fixed key are never time-refreshed, the same key updateGroups and
      // refreshGroups skip.
      if (TextUtils.equals(itemKey, "000000000000000000000001")) {
        continue;
      }

      final SelsaTorViewItem item = oldViewItem.withCurrentTime(currentTime);

      final boolean generated = oldViewItem != item;
      if (!generated) {
        continue;
      }

      // contactList is written by index, outside any batch, and its size does not change.
      contactList.updateItemAt(i, item);

      final SelsaTorViewItem existingViewItem = mainList.findByUserId(itemKey);
      final boolean shownInMain = existingViewItem != null;
      if (!shownInMain) {
        continue;
      }

      if (!didBatch) {
        didBatch = true;
        mainList.beginBatchedUpdates();
      }
      mainList.add(item);

      // Search rows are refreshed only for users that also have a main row, because the continue
      // above skips the rest of the iteration.
      if (!searching) {
        continue;
      }

      final SelsaTorViewItem searchViewItem = searchList.findByUserId(itemKey);
      final boolean shownInSearch = searchViewItem != null;
      if (!shownInSearch) {
        continue;
      }

      if (!didBatchSearch) {
        didBatchSearch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.add(item);
    }

    if (didBatch) {
      mainList.endBatchedUpdates();
    }

    if (didBatchSearch) {
      searchList.endBatchedUpdates();
    }
  }

  /**
   * A second call does nothing until stop(). The store sources are set before their observe()
   * streams are subscribed, and the connected-user map is read before the user-cache observer
   * builds rows.
   */
  public void start() {
    if (started) {
      return;
    }
    bus.register(this);
    started = true;

    groupRepository.startListening();
    organizationMembershipRepository.startListening();

    // One membership stream feeds two stores with different keys, so a membership is found either
    // by its id or by its role name.
    final LiveData<? extends List<MembershipInfo>> orgMemberships = organizationMembershipRepository.getOrganizationMemberships(orgId);

    groupsById.setSource(orgMemberships);
    groupsByKey.setSource(orgMemberships);
    membersById.setSource(groupRepository.getGroupsByOrganization(orgId));

    // Each group diff first refreshes all groups, then removes rows of removed ones.
    disposables.add(
        RxUtils.subscribeFlowable(
            LiveDataExtensionsKt.toFlowable(membersById.observe()),
            this::onMembersChanged
        )
    );

    disposables.add(
        RxUtils.subscribeFlowable(
            LiveDataExtensionsKt.toFlowable(groupsByKey.observe()),
            this::onGroupsChanged
        )
    );

    groupAttributes = settingsStore.getUsers();

    disposables.add(
        RxUtils.subscribeFlowable(
            LiveDataExtensionsKt.toFlowable(
                LiveDataExtensionsKt.filterNonNull(
                    organizationRepository.getOrganization(orgId)
                )
            ),
            this::onOrgLoaded
        )
    );

    // observeForever keeps the observer active outside any lifecycle, so stop() removes it
    // explicitly.
    usersCache.observe().observeForever(groupsObserver);
  }

  /**
   * The full collection passes through groupCallback before removals are handled, so readiness and
   * search upkeep happen even when a diff only removes groups; Unit is returned for the Kotlin
   * function type.
   */
  private Unit onMembersChanged(Payload<Group> diff) {
    groupCallback.onCollection(diff.getItems());

    updateMemberItems(diff.getRemoved());

    return Unit.INSTANCE;
  }

  private Unit onGroupsChanged(Payload<MembershipInfo> diff) {
    membershipCallback.onCollection(diff.getItems());

    updateGroupItems(diff.getRemoved());

    return Unit.INSTANCE;
  }

  private Unit onOrgLoaded(Organization organization) {
    updateOrgName(organization);
    return Unit.INSTANCE;
  }

  /**
   * Takes the rows of removed groups out of mainList and, while searching, searchList. A removed
   * row that was added also leaves selectedIds and is reported through onItemsRemoved once, after
   * both batches close.
   */
  private void updateMemberItems(@NonNull Collection<Group> items) {
    Set<SelsaTorViewItem> listRemoved = null;

    boolean removedAny = false;
    boolean listChanged = false;
    for (final Group item : items) {
      final String groupId = item.getId();

      SelsaTorViewItem viewItem = groupList.findByGroupId(groupId);

      if (viewItem == null) {
        continue;
      }

      if (!removedAny) {
        removedAny = true;
        mainList.beginBatchedUpdates();
      }

      // Only a row that was actually removed and was marked added counts as a deselection, under
      // its id.
      final boolean removed = mainList.removeItem(viewItem);
      if (removed) {
        if (viewItem.isAdded()) {
          final String userId = viewItem.getId();

          selectedIds.remove(userId);

          if (listRemoved == null) {
            listRemoved = new HashSet<>();
          }
          listRemoved.add(viewItem);
        }
      }

      if (!searching) {
        continue;
      }

      viewItem = searchList.findByGroupId(groupId);
      if (viewItem == null) {
        continue;
      }

      if (!listChanged) {
        listChanged = true;
        searchList.beginBatchedUpdates();
      }
      searchList.removeItem(viewItem);
    }

    if (removedAny) {
      mainList.endBatchedUpdates();
    }

    if (listChanged) {
      searchList.endBatchedUpdates();
    }

    if (listRemoved != null && !listRemoved.isEmpty()) {
      listener.onItemsRemoved(listRemoved);
    }
  }

  /**
   * For each removed membership, a stored entry with the same id that is older than it has its
   * user row stripped of the membership. Example: stored updatedAt 100, removed 200 → processed;
   * stored 200, removed 200 → skipped.
   */
  private void updateGroupItems(Collection<MembershipInfo> items) {
    boolean removedAny = false;
    boolean listChanged = false;
    for (final MembershipInfo item : items) {
      final MembershipInfo oldItem = groupsById.get(item.getId());
      if (oldItem == null || oldItem.getUpdatedAt() >= item.getUpdatedAt()) {
        continue;
      }
      final String userId = oldItem.getRoleName();

      final SelsaTorViewItem oldContactItem = contactList.findByUserId(userId);
      if (oldContactItem == null) {
        continue;
      }

      final SelsaTorViewItem newContactItem = oldContactItem.withoutOrganizationMembership();
      if (oldContactItem == newContactItem) {
        continue;
      }
      contactList.add(newContactItem);

      // With the membership gone, isAvailable(null, …) is true unless the user is selected: an
      // unselected user leaves mainList, a selected one stays and gets the new row.
      final boolean available = isAvailable(null, userId);
      if (available) {
        final SelsaTorViewItem mainItem = mainList.findByUserId(userId);
        if (mainItem != null) {
          if (!removedAny) {
            removedAny = true;
            mainList.beginBatchedUpdates();
          }
          mainList.removeItem(mainItem);
        }
      } else {
        if (!removedAny) {
          removedAny = true;
          mainList.beginBatchedUpdates();
        }
        mainList.add(newContactItem);
      }

      if (!searching) {
        continue;
      }

      final SelsaTorViewItem searchItem = searchList.findByUserId(userId);
      if (searchItem == null) {
        continue;
      }

      if (!listChanged) {
        listChanged = true;
        searchList.beginBatchedUpdates();
      }
      searchList.add(newContactItem);
    }

    if (removedAny) {
      mainList.endBatchedUpdates();
    }

    if (listChanged) {
      searchList.endBatchedUpdates();
    }
  }

  public void stop() {
    if (!started) {
      return;
    }

    // Disposing first means no stream delivers into the lists that are cleared below.
    disposables.clear();
    pendingLoads.clear();

    bus.unregister(this);
    started = false;

    organizationRepository.stopListening();
    groupRepository.stopListening();
    groupToUserMembershipRepository.stopListening();
    organizationMembershipRepository.stopListening();

    contactsLoader.stop();
    phoneNumbersLoader.stop();
    searchContactsLoader.stop();
    searchPhonesLoader.stop();

    usersCache.observe().removeObserver(groupsObserver);

    mainList.clear();
    searchList.clear();

    contactList.clear();
    groupList.clear();

    phoneNumbersByContact.clear();
    contactsById.clear();
    searchContactsById.clear();

    selectedIds.clear();
    searchSelectedIds.clear();
    searchGroupIds.clear();

    loadedContactIds.clear();
    loadedPhoneIds.clear();
  }

  @NonNull
  private final ContactLoader contactsLoader;

  @NonNull
  private final PhoneNumberLoader phoneNumbersLoader;

  @NonNull
  private final ContactSearchLoader searchContactsLoader;

  @Inject
  OrganizationMembershipRepository organizationMembershipRepository;

  @NonNull
  private final SearchPhonesLoader searchPhonesLoader;

  @Nullable
  private SelsaTorViewItem createContactItem;

  @Nullable
  private String orgName;

  /**
   * Loads the full address book and its phone numbers once per instance; the callbacks fill
   * contactsById and phoneNumbersByContact.
   */
  public void register() {
    if (listenersRegistered) {
      return;
    }
    listenersRegistered = true;

    contactsLoader.load(contactsCallback);
    phoneNumbersLoader.load(phoneNumbersCallback);
  }

  /**
   * ObjectUtils.equals handles null; an unchanged zone returns before any row is rebuilt. Each
   * contact row gets the new zone, written in place in contactList and re-added to main and search
   * where that user has a row.
   */
  public void setTimeZone(@NonNull final DateTimeZone deviceTimeZone) {
    if (ObjectUtils.equals(timeZone, deviceTimeZone)) {
      return;
    }

    timeZone = deviceTimeZone;

    boolean didMain = false;
    boolean didSearch = false;

    final int oldCount = contactList.size();
    if (oldCount > 0) {
      for (int i = 0; i < oldCount; i++) {
        final SelsaTorViewItem viewItem = contactList.get(i);
        final SelsaTorViewItem newItem = viewItem.withDeviceDateTimeZone(deviceTimeZone);
        final boolean changed = viewItem != newItem;
        if (!changed) {
          continue;
        }

        contactList.updateItemAt(i, newItem);
        final String userId = viewItem.getKey();

        SelsaTorViewItem listItem = mainList.findByUserId(userId);
        if (listItem != null) {
          if (!didMain) {
            didMain = true;
            mainList.beginBatchedUpdates();
          }
          mainList.add(newItem);
        }

        // Unlike onTimeTick, a search row is updated even when the user has no main row.
        if (!searching) {
          continue;
        }

        listItem = searchList.findByUserId(userId);
        if (listItem != null) {
          if (!didSearch) {
            didSearch = true;
            searchList.beginBatchedUpdates();
          }
          searchList.add(newItem);
        }
      }
    }

    if (didMain) {
      mainList.endBatchedUpdates();
    }

    if (didSearch) {
      searchList.endBatchedUpdates();
    }
  }

  /**
   * TextUtils.equals treats two nulls as equal; only a real change stores the name and posts an
   * empty OrgNameChangedEvent with postOnMain, so receivers read getOrgName().
   */
  public void updateOrgName(@NonNull final Organization organization) {
    final String newName = organization.getName();

    final boolean changed = !TextUtils.equals(newName, orgName);
    if (!changed) {
      return;
    }
    orgName = newName;

    final OrgNameChangedEvent change = new OrgNameChangedEvent();
    bus.postOnMain(change);
  }

  /**
   * A switch between null and empty is ignored; any other difference counts. Example: null → "" is
   * no change, "an" → "" clears the search, "" → "a" starts one.
   */
  public void setSearchTerm(@Nullable final String text) {
    final boolean oldWasEmpty = TextUtils.isEmpty(searchTerm);
    final boolean newIsEmpty = TextUtils.isEmpty(text);
    final boolean changed = !TextUtils.equals(searchTerm, text)
        && (!oldWasEmpty || !newIsEmpty);
    if (!changed) {
      return;
    }
    searchTerm = text;

    // The search loaders of the previous term are stopped before a new term reuses them or the
    // search ends.
    if (searching && searchMode) {
      searchContactsLoader.stop();
      searchPhonesLoader.stop();
    }

    searching = !newIsEmpty;

    // Clearing the term drops all search rows and the id sets that track them.
    if (newIsEmpty) {
      searchSelectedIds.clear();

      searchGroupIds.clear();

      loadedContactIds.clear();
      loadedPhoneIds.clear();

      searchList.clear();

    } else {

      // In search mode both address-book searches restart with the new term and their loaded flags
      // stay false until the callbacks arrive; outside it they are marked loaded, so the
      // create-contact check waits only on users and groups.
      if (searchMode) {
        //noinspection ConstantConditions
        searchContactsLoader.setSearchTerm(text);
        searchContactsLoader.load(searchContactsCallback);

        //noinspection ConstantConditions
        searchPhonesLoader.setSearchTerm(text);
        searchPhonesLoader.load(searchPhoneNumbersCallback);

        contactsLoaded = false;
        phoneNumbersLoaded = false;
      } else {
        contactsLoaded = true;
        phoneNumbersLoaded = true;
      }

      // Reset so the two update calls set their flags again; they share one batch, closed here.
      searchUsersLoaded = false;
      searchGroupsLoaded = false;

      boolean didBatch = updateSearchedUsers(false);

      didBatch = updateSearchedGroups(didBatch);

      if (didBatch) {
        searchList.endBatchedUpdates();
      }
    }
  }

  /**
   * Otto delivers this while the model is registered between start() and stop(). The new map is
   * stored even when contactList is empty, so rows built later use it.
   */
  @Subscribe
  public void on(
      @NonNull final UpdatedConnectedUserEvent event) {
    groupAttributes = event.connectedUsers;

    boolean didBatch = false;
    boolean didBatchSearch = false;

    final int contactCount = contactList.size();
    if (contactCount == 0) {
      return;
    }

    for (int i = 0; i < contactCount; i += 1) {
      final SelsaTorViewItem viewItem = contactList.get(i);

      final String userId = viewItem.getKey();

      // A user missing from the map gives null to withConnectedUser.
      final ConnectedUser connectedUser = groupAttributes.get(userId);

      final SelsaTorViewItem newViewItem = viewItem.withConnectedUser(connectedUser);
      final boolean changed = viewItem != newViewItem;
      if (!changed) {
        continue;
      }

      contactList.updateItemAt(i, newViewItem);

      final SelsaTorViewItem mainItem = mainList.findByUserId(userId);
      if (mainItem != null) {
        if (!didBatch) {
          didBatch = true;
          mainList.beginBatchedUpdates();
        }
        mainList.add(newViewItem);
      }

      if (!searching) {
        continue;
      }

      final SelsaTorViewItem searchItem = searchList.findByUserId(userId);
      if (searchItem == null) {
        continue;
      }
      if (!didBatchSearch) {
        didBatchSearch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.add(newViewItem);
    }

    if (didBatch) {
      mainList.endBatchedUpdates();
    }

    if (didBatchSearch) {
      searchList.endBatchedUpdates();
    }
  }

  /**
   * True only for a user who is not selected and has no membership; callers take such users out of
   * mainList and put all others in. Example: selected user → false, shown; unselected member →
   * false, shown; unselected non-member → true, removed.
   */
  private boolean isAvailable(@Nullable final MembershipInfo viewModel, @NonNull final String userId) {
    final boolean selected = selectedIds.contains(userId);
    if (selected) {
      return false;
    }
    return viewModel == null;
  }

  /**
   * Enters search mode once. With a term already active, user and group matches are recomputed and
   * both address-book searches start; searching implies a non-empty term, so the exception guards
   * that rule.
   */
  void startSearch() {
    if (searchMode) {
      return;
    }
    searchMode = true;
    if (!searching) {
      return;
    }
    if (TextUtils.isEmpty(searchTerm)) {
      throw new IllegalStateException("noSearchTerm");
    }

    searchGroupsLoaded = false;
    searchUsersLoaded = false;

    boolean didBatch = updateSearchedUsers(false);
    didBatch = updateSearchedGroups(didBatch);
    if (didBatch) {
      searchList.endBatchedUpdates();
    }

    searchContactsLoader.setSearchTerm(searchTerm);
    searchContactsLoader.load(searchContactsCallback);

    searchPhonesLoader.setSearchTerm(searchTerm);
    searchPhonesLoader.load(searchPhoneNumbersCallback);
    contactsLoaded = false;
    phoneNumbersLoaded = false;
  }

  /**
   * Leaves search mode: mainList loses rows that have a user or are contacts, unless in the
   * CURRENT_ORG section, and searchList keeps only group rows and CURRENT_ORG rows. Added rows
   * removed this way and the create-contact row are reported together at the end.
   */
  void finishSearch() {
    if (!searchMode) {
      return;
    }

    searchMode = false;

    Set<SelsaTorViewItem> listRemoved = null;

    boolean didBatch = false;
    if (mainList.size() > 0) {

      for (int i = 0; i < mainList.size(); ) {
        final SelsaTorViewItem viewItem = mainList.get(i);
        final boolean owned = viewItem.getHasUser();
        final boolean existingContact = viewItem.isNewOrExistingContact();
        // A row with neither a user nor a contact always stays in mainList.
        final boolean notSearchItem = !owned && !existingContact;
        final boolean currentOrg = viewItem.getSection()
            == SelsaTorViewItem.Section.CURRENT_ORG;
        if (notSearchItem || currentOrg) {
          i += 1;
          continue;
        }

        if (!didBatch) {
          didBatch = true;
          mainList.beginBatchedUpdates();
        }
        final SelsaTorViewItem removedItem = mainList.removeItemAt(i);

        if (removedItem.isAdded()) {
          if (listRemoved == null) {
            listRemoved = new HashSet<>();
          }
          listRemoved.add(removedItem);

          // User rows are selected under their key and contact rows under their id, so the
          // matching one leaves selectedIds.
          final String userId = owned ? viewItem.getKey() : viewItem.getId();
          selectedIds.remove(userId);
        }
      }
    }
    if (didBatch) {
      mainList.endBatchedUpdates();
    }

    didBatch = false;

    if (searching && searchList.size() > 0) {
      for (int i = 0; i < searchList.size(); ) {

        final SelsaTorViewItem viewItem = searchList.get(i);
        if (viewItem.isOwnedGroup() || viewItem.isUnownedGroup()) {
          i += 1;
          continue;
        }

        if (viewItem.getSection() == SelsaTorViewItem.Section.CURRENT_ORG) {
          i += 1;
          continue;
        }
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.removeItemAt(i);
      }

      // The create-contact row belongs to search mode, so it is removed with it and reported as
      // removed.
      if (createContactItem != null) {
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }

        searchList.removeItem(createContactItem);
        if (listRemoved == null) {
          listRemoved = new HashSet<>();
        }
        listRemoved.add(createContactItem);
        createContactItem = null;
      }

      if (didBatch) {
        searchList.endBatchedUpdates();
      }
    }

    if (listRemoved != null && !listRemoved.isEmpty()) {
      listener.onItemsRemoved(listRemoved);
    }
  }

  /**
   * Starts one member subscription per group found in membersById; a group still subscribed is
   * skipped. Each emission, delivered through ioMainFlowableTransformer, updates the group's main
   * row with the member count and whether currentUserId is in the extracted list.
   */
  void loadMemberDetails(String groupId) {
    final Group group = membersById.get(groupId);
    if (group == null) {
      return;
    }

    if (pendingLoads.isSubscribed(groupId)) {
      return;
    }

    final Disposable memberCountLoad = RxUtils.subscribeFlowableWithDisposable(
        LiveDataExtensionsKt.toObservable(groupToUserMembershipRepository.observeMemberships(groupId))
            .map(ContactNamesKt::extractNames)
            .compose(RxUtils.ioMainFlowableTransformer()),
        (items, disposable) -> {
          SelsaTorViewItem mainItem = mainList.findByGroupId(groupId);

          // Once the group has no main row, the subscription disposes itself.
          if (mainItem == null) {
            disposable.dispose();
            return;
          }

          mainItem = mainItem.withGroupMemberCount(items.size());
          boolean memberOfGroup = items.contains(currentUserId);
          mainItem = memberOfGroup ? mainItem.withCurrentUserInGroup() : mainItem.withoutCurrentUserInGroup();

          mainList.add(mainItem);
          return;
        }

    );

    pendingLoads.add(memberCountLoad, groupId);
  }

  /**
   * Each flag is cleared once and only its clearing calls here, so onLoaded fires at most once per
   * instance, when the last flag clears.
   */
  private void notifyIfReady() {
    final boolean ready = !membersPending && !groupsPending && !mapPending;
    if (!ready) {
      return;
    }

    listener.onLoaded();
  }

  /**
   * Rebuilds user rows from the whole user map: existing rows get withValue(user), and new rows
   * carry the user's membership and connected-user data when a membership exists. Each changed row
   * goes to contactList, then mainList gains or loses it by isAvailable. The search list is then
   * refreshed, and the first call clears mapPending.
   */
  private void updateGroups(@NonNull final Map<String, User> groups) {
    latestGroups = groups;
    final Set<Map.Entry<String, User>> entrySet = groups.entrySet();
    final long currentTime = clock.now();

    boolean didBatch = false;

    for (final Map.Entry<String, User> entry : entrySet) {
      final String userId = entry.getKey();

      // This fixed key never gets a row.
      if (TextUtils.equals("000000000000000000000001", userId)) {
        continue;
      }

      final User user = entry.getValue();
      final SelsaTorViewItem oldItem = contactList.findByUserId(userId);
      final MembershipInfo viewModel = groupsByKey.get(userId);

      SelsaTorViewItem item;
      if (oldItem == null) {
        // Without a membership no connected-user data is attached.
        if (viewModel == null) {
          item = new SelsaTorViewItem(currentUserId, user, null, null, null,
              SelsaTorViewItem.AddedState.NOT_ADDED, currentTime, timeZone, null, 0,
              "NO_WEEK_ID_TO_DISPLAY");
        } else {
          final ConnectedUser connectedUser = groupAttributes.get(userId);
          item = new SelsaTorViewItem(currentUserId, user, viewModel, null, connectedUser,
              SelsaTorViewItem.AddedState.NOT_ADDED, currentTime, timeZone, null, 0,
              "NO_WEEK_ID_TO_DISPLAY");
        }
      } else {
        item = oldItem.withValue(user);
      }

      final boolean generated = item != oldItem;
      if (!generated) {
        continue;
      }

      contactList.add(item);

      // True means not selected and no membership; such users leave mainList, and the others are
      // added or replaced.
      final boolean wasSelected = isAvailable(viewModel, userId);
      if (wasSelected) {
        final SelsaTorViewItem mainItem = mainList.findByUserId(userId);
        if (mainItem == null) {
          continue;
        }
        if (!didBatch) {
          didBatch = true;
          mainList.beginBatchedUpdates();
        }

        mainList.removeItem(mainItem);
      } else {
        if (!didBatch) {
          didBatch = true;
          mainList.beginBatchedUpdates();
        }
        mainList.add(item);
      }
    }

    if (didBatch) {
      mainList.endBatchedUpdates();
    }

    // Search rows are matched against contactList, so they are refreshed after it changed.
    if (searching) {
      final boolean changed = updateSearchedUsers(false);
      if (changed) {
        searchList.endBatchedUpdates();
      }
    }

    if (mapPending) {
      mapPending = false;
      notifyIfReady();
    }
  }

  /**
   * For each group, creates or updates its row in groupList. Groups with a location are taken out
   * of mainList and searchList and, if they were added, reported; other groups go into mainList
   * and, while searching, stay in searchList only when their name contains the term.
   */
  private void refreshMembers(@NonNull final Collection<Group> items) {
    Set<SelsaTorViewItem> listRemoved = null;

    boolean didBatchMain = false;
    boolean didBatchSearch = false;
    for (final Group group : items) {
      final String addressableGroupId = group.getId();

      SelsaTorViewItem newViewItem;

      final SelsaTorViewItem oldViewItem = groupList.findByGroupId(addressableGroupId);

      if (oldViewItem == null) {
        newViewItem = new SelsaTorViewItem(currentUserId, group, SelsaTorViewItem.AddedState.NOT_ADDED, timeZone, null, 0);
      } else {
        newViewItem = oldViewItem.withGroup(group);
      }

      final boolean changed = oldViewItem != newViewItem;
      if (!changed) {
        continue;
      }

      groupList.add(newViewItem);

      final boolean selectable = isSelectable(group);

      if (selectable) {
        if (!didBatchMain) {
          didBatchMain = true;
          mainList.beginBatchedUpdates();
        }
        mainList.removeItem(newViewItem);

        if (newViewItem.isAdded()) {
          if (listRemoved == null) {
            listRemoved = new HashSet<>();
          }
          listRemoved.add(newViewItem);
        }

        if (!searching) {
          continue;
        }

        final SelsaTorViewItem searchItem = searchList.findByGroupId(addressableGroupId);
        if (searchItem == null) {
          continue;
        }
        if (!didBatchSearch) {
          didBatchSearch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.removeItem(searchItem);

      } else {

        if (!didBatchMain) {
          didBatchMain = true;
          mainList.beginBatchedUpdates();
        }
        mainList.add(newViewItem);

        if (!searching) {
          continue;
        }

        // The search batch opens before the match is known, because both branches change the list.
        if (!didBatchSearch) {
          didBatchSearch = true;
          searchList.beginBatchedUpdates();
        }

        final boolean nameMatches = TextUtil.containsIgnoreCase(newViewItem.getDisplayName(), searchTerm);

        if (nameMatches) {
          searchList.add(newViewItem);
        } else {
          searchList.removeItem(newViewItem);
        }
      }
    }

    if (didBatchMain) {
      mainList.endBatchedUpdates();
    }

    if (didBatchSearch) {
      searchList.endBatchedUpdates();
    }

    if (listRemoved != null && !listRemoved.isEmpty()) {
      listener.onItemsRemoved(listRemoved);
    }
  }

  /**
   * Returns whether the group has a location; callers exclude such groups from both lists and from
   * group search.
   */
  private boolean isSelectable(@NonNull final Group group) {
    return group.getHasLocation();
  }

  /**
   * Applies membership changes to user rows. User ids come from role names, deduplicated and
   * without the fixed key; each row is built or updated from the entry in groupsByKey, not from
   * the item in hand, so the stored entry for that user wins. Available users leave mainList, with
   * added ones reported, and both search sets are then refreshed.
   */
  private void refreshGroups(@NonNull final Collection<MembershipInfo> items) {
    Set<String> userIds = null;
    for (final MembershipInfo viewModel : items) {
      final String userId = viewModel.getRoleName();
      if (TextUtils.equals("000000000000000000000001", userId)) {
        continue;
      }

      if (userIds == null) {
        userIds = new HashSet<>();
      }

      userIds.add(userId);
    }

    if (userIds == null || userIds.isEmpty()) {
      return;
    }

    final long currentTime = clock.now();

    Set<SelsaTorViewItem> listRemoved = null;

    boolean didBatch = false;
    for (final String userId : userIds) {
      if (TextUtils.equals("000000000000000000000001", userId)) {
        continue;
      }

      final MembershipInfo viewModel = groupsByKey.get(userId);
      final boolean hasViewModel = viewModel != null;

      final SelsaTorViewItem oldItem = contactList.findByUserId(userId);
      SelsaTorViewItem item;
      if (oldItem == null) {
        // latestGroups may not hold the user yet, so the row can be built with a null user.
        final User user = latestGroups.get(userId);
        if (hasViewModel) {
          final ConnectedUser connectedUser = groupAttributes.get(userId);
          item = new SelsaTorViewItem(currentUserId, user, viewModel, null, connectedUser,
              SelsaTorViewItem.AddedState.NOT_ADDED, currentTime, timeZone, null, 0,
              "NO_WEEK_ID_TO_DISPLAY");
        } else {
          item = new SelsaTorViewItem(currentUserId, user, null, null, null,
              SelsaTorViewItem.AddedState.NOT_ADDED, currentTime, timeZone, null, 0,
              "NO_WEEK_ID_TO_DISPLAY");
        }
      } else {
        // A user with no stored membership has it stripped from the row.
        if (hasViewModel) {
          item = oldItem.withNewData(viewModel);
        } else {
          item = oldItem.withoutOrganizationMembership();
        }
      }

      final boolean generated = item != oldItem;
      if (!generated) {
        continue;
      }

      contactList.add(item);

      // Same rule as updateGroups: unavailable users are shown, available ones removed.
      final boolean selectable = isAvailable(viewModel, userId);
      if (!selectable) {

        if (!didBatch) {
          didBatch = true;
          mainList.beginBatchedUpdates();
        }
        mainList.add(item);

      } else {

        final SelsaTorViewItem mainItem = mainList.findByUserId(userId);
        if (mainItem == null) {
          continue;
        }
        if (!didBatch) {
          didBatch = true;
          mainList.beginBatchedUpdates();
        }

        mainList.removeItem(mainItem);
        if (mainItem.isAdded()) {
          if (listRemoved == null) {
            listRemoved = new HashSet<>();
          }
          listRemoved.add(mainItem);
        }
      }
    }

    if (didBatch) {
      mainList.endBatchedUpdates();
    }

    if (searching) {
      boolean searchChanged = updateSearchedUsers(false);

      searchChanged = updateSearchedGroups(searchChanged);

      if (searchChanged) {
        searchList.endBatchedUpdates();
      }
    }

    if (listRemoved != null && !listRemoved.isEmpty()) {
      listener.onItemsRemoved(listRemoved);
    }
  }

  /**
   * Decides the create-contact row, built from the raw term, and only while searching with all
   * four loaded flags true. It may exist only with a non-empty term, search mode on, and
   * searchList empty or holding just that row; otherwise it is removed. Example: the list holds
   * only the old row → it is replaced with one for the current term; two rows → it is removed.
   * Returns whether a batch is open.
   */
  @CheckResult
  private boolean updateCreateContactItem(final boolean batch) {
    if (!searching) {
      return batch;
    }

    final boolean loadingComplete = contactsLoaded && phoneNumbersLoaded
        && searchUsersLoaded && searchGroupsLoaded;
    if (!loadingComplete) {
      return batch;
    }

    boolean didBatch = batch;
    final int searchCount = searchList.size();
    boolean listChanged = false;

    final boolean onlyHasCreateContact = searchCount == 1
        && ObjectUtils.equals(searchList.get(0), createContactItem);

    final boolean needsMoreDetail = searchCount > 1 || (searchCount == 1
        && !onlyHasCreateContact);

    boolean canBuild = !TextUtils.isEmpty(searchTerm) && searching
        && searchMode;

    if (needsMoreDetail) {
      canBuild = false;
    }

    if (!canBuild) {
      if (createContactItem == null) {
        // do nothing
      } else {
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.removeItem(createContactItem);
        createContactItem = null;
        listChanged = true;
      }
    } else {
      if (createContactItem != null) {
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.removeItem(createContactItem);
      }
      // A term rejected with IllegalArgumentException gets no row; the old row was already removed
      // above.
      try {
        //noinspection ConstantConditions
        createContactItem = SelsaTorViewItem.Companion.createFromSearchTerm(searchTerm, phoneUtil, timeZone, 0);
      } catch (final IllegalArgumentException e) {
        return didBatch;
      }
      if (!didBatch) {
        didBatch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.add(createContactItem);
      listChanged = true;
    }

    return listChanged || didBatch;
  }

  /**
   * Matches contactList rows whose non-empty display name contains the term, ignoring case.
   * Matched rows not already in searchList as the same instance are added, and keys from the
   * previous pass that did not match again lose their rows. Example: previous {a, b}, matches {b,
   * c} → c added, a removed. Users count as loaded even on the early return.
   */
  @CheckResult
  private boolean updateSearchedUsers(final boolean batch) {
    searchUsersLoaded = true;

    final int count = contactList.size();
    if (count == 0 || TextUtils.isEmpty(searchTerm)) {
      return batch;
    }

    boolean didBatch = batch;

    // The previous matches are copied before the set is rebuilt, so what is left in the copy
    // afterwards is stale.
    final Set<String> staleKeys = new HashSet<>(searchSelectedIds);
    searchSelectedIds.clear();
    for (int i = 0; i < count; i++) {
      final SelsaTorViewItem viewItem = contactList.get(i);

      final String viewItemName = viewItem.getDisplayName();
      final boolean hasName = !TextUtils.isEmpty(viewItemName);
      if (!hasName || !TextUtil.containsIgnoreCase(viewItemName, searchTerm)) {
        continue;
      }

      final String userId = viewItem.getKey();

      searchSelectedIds.add(userId);

      final SelsaTorViewItem searchItem = searchList.findByUserId(userId);
      if (searchItem != viewItem) {
        if (!didBatch) {
          didBatch = true;
          searchList.beginBatchedUpdates();
        }
        searchList.add(viewItem);
      }

      staleKeys.remove(userId);
    }

    if (staleKeys.isEmpty()) {
      return didBatch;
    }

    for (final String userId : staleKeys) {
      final SelsaTorViewItem viewItem = searchList.findByUserId(userId);
      if (viewItem == null) {
        continue;
      }
      if (!didBatch) {
        didBatch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.removeItem(viewItem);
    }

    return didBatch;
  }

  /**
   * Same scheme for groupList, skipping groups with a location. Every row there must carry a
   * Group, otherwise it throws.
   */
  @CheckResult
  private boolean updateSearchedGroups(final boolean batch) {
    searchGroupsLoaded = true;

    boolean didBatch = batch;
    final int count = groupList.size();
    if (count == 0 || TextUtils.isEmpty(searchTerm)) {
      return batch;
    }

    final Set<String> staleGroupIds = new HashSet<>(searchGroupIds);
    searchGroupIds.clear();
    for (int i = 0; i < count; i++) {
      final SelsaTorViewItem item = groupList.get(i);

      final Group group = item.getGroup();
      if (group == null) {
        throw new IllegalStateException("requires group");
      }

      final boolean selectable = isSelectable(group);
      if (selectable) {
        continue;
      }

      final String name = item.getDisplayName();
      final boolean hasName = !TextUtils.isEmpty(name);

      final boolean nameMatches = hasName && TextUtil.containsIgnoreCase(name, searchTerm);

      if (nameMatches) {
        final String addressableGroupId = item.getGroupId();
        searchGroupIds.add(addressableGroupId);

        final SelsaTorViewItem oldItem = searchList.findByGroupId(addressableGroupId);
        if (oldItem != item) {

          if (!didBatch) {
            didBatch = true;
            searchList.beginBatchedUpdates();
          }
          searchList.add(item);

        }
        staleGroupIds.remove(addressableGroupId);
      }
    }

    if (staleGroupIds.isEmpty()) {
      return didBatch;
    }

    for (final String groupId : staleGroupIds) {
      final SelsaTorViewItem oldItem = searchList.findByGroupId(groupId);
      if (oldItem == null) {
        continue;
      }
      if (!didBatch) {
        didBatch = true;
        searchList.beginBatchedUpdates();
      }
      searchList.removeItem(oldItem);
    }

    return didBatch;
  }

  /**
   * Reads mainList by position; the index must be below getMainCount().
   */
  @NonNull
  public SelsaTorViewItem getMainItem(final int position) {
    return mainList.get(position);
  }

  @Nullable
  public String getOrgName() {
    return orgName;
  }

  public int getSearchCount() {
    return searchList.size();
  }

  /**
   * Reads searchList by position; the index must be below getSearchCount().
   */
  @NonNull
  public SelsaTorViewItem getSearchItem(final int position) {
    return searchList.get(position);
  }

  public int getMainCount() {
    return mainList.size();
  }

  /**
   * True when something other than the current user alone is selected. Example: {} → false, {me} →
   * false, {me, x} → true, {x} → true.
   */
  private boolean hasOtherSelections() {
    if (selectedIds.isEmpty()) {
      return false;
    }
    final int selectedCount = selectedIds.size();

    final boolean includesCurrentUser = selectedIds.contains(currentUserId);

    // must not be just the current user
    return selectedCount != 1 || !includesCurrentUser;

  }

  /**
   * Reconciles the selection with the three given sets: ids not yet selected are marked added, and
   * previously selected ids missing now are marked not added. Rows change in their cache list, in
   * mainList and, when shown, in searchList, within one batch per list. Passing from
   * nothing-but-me to more hides owned groups and the everyone conversation; going back restores
   * them from groupList.
   */
  void updateSelection(@NonNull final Set<String> addedUserIds,
      @NonNull final Set<String> addedGroupIds,
      @NonNull final Set<app.org.Contact> addedContacts) {
    final boolean before = hasOtherSelections();
    // Starts as the whole selection; each id passed in again is taken out, so what is left was
    // deselected.
    final Set<String> removedIds = new HashSet<>(selectedIds);

    boolean mainBatched = false;
    boolean searchBatched = false;
    for (final String userId : addedUserIds) {
      if (selectedIds.contains(userId)) {
        removedIds.remove(userId);
      } else {
        selectedIds.add(userId);
        final SelsaTorViewItem viewItem = contactList.findByUserId(userId);
        if (viewItem == null) {
          // Each newly added user id must already have a row in contactList.
          throw new IllegalStateException("can't find userId: " + userId);
        }

        final SelsaTorViewItem newViewItem = viewItem.withAdded();

        final boolean viewItemChanged = viewItem != newViewItem;
        if (!viewItemChanged) {
          continue;
        }

        contactList.add(newViewItem);

        if (!mainBatched) {
          mainBatched = true;
          mainList.beginBatchedUpdates();
        }

        mainList.add(newViewItem);

        if (!searching) {
          continue;
        }

        final SelsaTorViewItem searchItem = searchList.findByUserId(userId);

        final boolean shownInSearch = searchItem != null;
        if (!shownInSearch) {
          continue;
        }

        if (!searchBatched) {
          searchBatched = true;
          searchList.beginBatchedUpdates();
        }

        searchList.add(newViewItem);
      }
    }

    for (final String groupId : addedGroupIds) {
      if (selectedIds.contains(groupId)) {
        removedIds.remove(groupId);
      } else {
        selectedIds.add(groupId);
        // Groups are looked up in mainList, so a newly added group must currently be shown.
        final SelsaTorViewItem viewItem = mainList.findByGroupId(groupId);
        if (viewItem == null) {
          throw new IllegalStateException("can't find addressableGroupId: " + groupId);
        }
        final SelsaTorViewItem newItem = viewItem.withAdded();
        final boolean changed = viewItem != newItem;
        if (!changed) {
          continue;
        }
        groupList.add(newItem);

        if (!mainBatched) {
          mainBatched = true;
          mainList.beginBatchedUpdates();
        }

        mainList.add(newItem);

        if (!searching) {
          continue;
        }

        final SelsaTorViewItem searchItem = searchList.findByGroupId(groupId);

        final boolean shownInSearch = searchItem != null;
        if (!shownInSearch) {
          continue;
        }

        if (!searchBatched) {
          searchBatched = true;
          searchList.beginBatchedUpdates();
        }

        searchList.add(newItem);
      }
    }

    for (final app.org.Contact contact : addedContacts) {

      // Contacts are identified by display name here; the same string goes into selectedIds and is
      // used for the contact-id lookup.
      final String contactId = contact.getDisplayName();
      if (TextUtils.isEmpty(contactId)) {
        throw new IllegalStateException("must have contact id");
      }

      if (selectedIds.contains(contactId)) {
        removedIds.remove(contactId);
      } else {
        selectedIds.add(contactId);
        final SelsaTorViewItem viewItem = mainList.findByContactId(contactId);
        final SelsaTorViewItem newItem;
        if (viewItem == null) {
          // A contact not yet shown gets a new invitable row; such rows go only to mainList and
          // searchList.
          newItem = SelsaTorViewItem.createInvitable(timeZone, 0, contact).withAdded();
        } else {
          newItem = viewItem.withAdded();
        }

        final boolean changed = viewItem != newItem;
        if (!changed) {
          continue;
        }

        if (!mainBatched) {
          mainBatched = true;
          mainList.beginBatchedUpdates();
        }
        mainList.add(newItem);

        if (!searching) {
          continue;
        }

        final SelsaTorViewItem searchItem = searchList.findByContactId(contactId);

        final boolean shownInSearch = searchItem != null;
        if (!shownInSearch) {
          continue;
        }

        if (!searchBatched) {
          searchBatched = true;
          searchList.beginBatchedUpdates();
        }

        searchList.add(newItem);
      }
    }

    final boolean after = hasOtherSelections();
    // Once another selection exists, owned groups and the everyone conversation leave both lists;
    // the index only advances past kept rows.
    if (!before && after) {
      for (int i = 0; i < mainList.size(); ) {

        final SelsaTorViewItem viewItem = mainList.get(i);
        final boolean shouldRemove = viewItem.isOwnedGroup()
            || viewItem.isEveryoneConversation();
        if (!shouldRemove) {
          i += 1;
          continue;
        }

        if (!mainBatched) {
          mainBatched = true;
          mainList.beginBatchedUpdates();
        }
        mainList.removeItemAt(i);
      }

      if (searching) {
        for (int i = 0; i < searchList.size(); ) {
          final SelsaTorViewItem viewItem = searchList.get(i);

          final boolean shouldRemove = viewItem.isOwnedGroup()
              || viewItem.isEveryoneConversation();
          if (!shouldRemove) {
            i += 1;
            continue;
          }

          if (!searchBatched) {
            searchBatched = true;
            searchList.beginBatchedUpdates();
          }
          searchList.removeItemAt(i);
        }
      }
    }

    // Nothing was deselected, so the selection only grew and the restore step below cannot apply;
    // the open batches close here.
    if (removedIds.isEmpty()) {
      if (mainBatched) {
        mainList.endBatchedUpdates();
      }
      if (searchBatched) {
        searchList.endBatchedUpdates();
      }
      return;
    }
    selectedIds.removeAll(removedIds);
    for (final String removedId : removedIds) {
      // A deselected id is looked up as a user, then a group, then a contact row in mainList.
      SelsaTorViewItem viewItem = contactList.findByUserId(removedId);
      if (viewItem == null) {
        viewItem = groupList.findByGroupId(removedId);
      }
      if (viewItem == null) {
        viewItem = mainList.findByContactId(removedId);
      }
      if (viewItem == null) {
        continue;
      }
      final SelsaTorViewItem newItem = viewItem.withNotAdded();

      final boolean changed = viewItem != newItem;
      if (!changed) {
        continue;
      }

      final boolean hasUser = newItem.getHasUser();
      final boolean groupOrContact = newItem.isOwnedGroup() || newItem.isUnownedGroup();

      // The unselected row goes back to its cache, contactList for users and groupList for groups;
      // contact rows have none.
      if (hasUser) {
        contactList.add(newItem);
      } else if (groupOrContact) {
        groupList.add(newItem);
      }

      if (!mainBatched) {
        mainBatched = true;
        mainList.beginBatchedUpdates();
      }
      mainList.add(newItem);

      if (!searching) {
        continue;
      }

      SelsaTorViewItem searchItem = searchList.findByUserId(removedId);
      if (searchItem == null) {
        searchItem = searchList.findByGroupId(removedId);
      }
      if (searchItem == null) {
        searchItem = searchList.findByContactId(removedId);
      }

      final boolean shownInSearch = searchItem != null;
      if (!shownInSearch) {
        continue;
      }

      if (!searchBatched) {
        searchBatched = true;
        searchList.beginBatchedUpdates();
      }

      searchList.add(newItem);
    }

    final boolean afterRemove = hasOtherSelections();

    // Only when the last other selection was just removed are owned groups and the everyone
    // conversation put back, into searchList only if the name contains the term.
    if (before && !afterRemove) {

      final int count = groupList.size();
      for (int i = 0; i < count; i += 1) {
        final SelsaTorViewItem viewItem = groupList.get(i);
        if (viewItem.isOwnedGroup() || viewItem.isEveryoneConversation()) {
          if (!mainBatched) {
            mainBatched = true;
            mainList.beginBatchedUpdates();
          }
          mainList.add(viewItem);

          if (searching) {
            final String groupName = viewItem.getDisplayName();
            final boolean groupNameVisible = TextUtil
                .containsIgnoreCase(groupName, searchTerm);

            if (groupNameVisible) {
              if (!searchBatched) {
                searchBatched = true;
                searchList.beginBatchedUpdates();
              }
              searchList.add(viewItem);
            }
          }
        }
      }
    }

    if (mainBatched) {
      mainList.endBatchedUpdates();
    }

    if (searchBatched) {
      searchList.endBatchedUpdates();
    }
  }

  /**
   * Posted on the bus, with no data, when the organization name changes; receivers read
   * getOrgName().
   */
  public static class OrgNameChangedEvent {

  }

  public interface CreateGroupListener {

    /**
     * Called once when users, groups and memberships have each been delivered.
     */
    void onLoaded();

    /**
     * Receives only rows that were marked added and have been removed from the lists.
     */
    void onItemsRemoved(@NonNull Set<SelsaTorViewItem> changedItems);
  }

}
