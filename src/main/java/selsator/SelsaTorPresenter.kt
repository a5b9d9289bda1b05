/*
 * Coordinates a screen that adds users, groups and phone contacts to the group or conversation
 * named by fromType and fromId. Taps and removals change three selection sets. After each change,
 * updateAddButton pushes the sets back to the view. showCoworkerProgress merges the sets and
 * submits them to the group or conversation repository. onCreate opens the permission and deletion
 * streams, attaches the admin-status monitor listeners and registers on the event bus. onDestroy
 * undoes each of these, so the two calls must stay paired.
 */
package selsator

import android.text.TextUtils
import app.adminstatus.AdminStatusMonitor
import app.conversation.permission.observeIsDeleted
import app.conversation2.mergeMembers
import app.coworkers2.CalendarItemActionDao
import app.di4.RepositoryContainer
import app.events4.EventBus
import app.data.ConversationRepository
import app.data.GroupRepository
import app.data.MembershipRepository
import app.group2.observeDeletedGroupPermission
import app.group.Group
import app.org.Contact
import app.org.Position
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.rx3.RxUtils
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util3.PhoneNumbers
import app.util3.parsePhoneNumber
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.BatchNetworkApi
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import io.crew.android.models.entity.EntityType
import javax.inject.Inject
import org.joda.time.DateTimeZone
import permission.isAdminOf
import permission.isUserPresent
import permissions.PermissionRequester

/**
 * fromType must be GROUP or CONVERSATION. onCreate and showCoworkerProgress throw
 * IllegalArgumentException for any other type.
 */
internal class SelsaTorPresenter(
  addToGroupOrConversationView: GroupConversationView,
  private val adminStatusMonitor: AdminStatusMonitor,
  private val phoneNumberUtil: PhoneNumberUtil,
  private val currentUserId: String,
  private val fromType: EntityType,
  private val fromId: String,
  private val bus: EventBus,
  private val batchNetworkApi: BatchNetworkApi,
  private val permissionsPrompter: PermissionRequester
) : SelsaTorView,
  AdminStatusMonitor.TimeZoneListener,
  AdminStatusMonitor.OrgListener,
  AdminStatusMonitor.OrgMembershipListener,
  AdminStatusMonitor.FeatureListener {

  /**
   * The four injected repositories are set by the component's inject call in init, during
   * construction. They are used first in onCreate.
   */
  @set:Inject
  internal lateinit var mConversationRepository: ConversationRepository

  @set:Inject
  internal lateinit var membershipRepository: MembershipRepository

  @set:Inject
  internal lateinit var mGroupRepository: GroupRepository

  @set:Inject
  internal lateinit var mPermissionFactory: RepositoryContainer

  /**
   * These Boolean? flags have three states. null means no value has been reported yet, which is
   * why checkLoadedState returns on null rather than treating it as false.
   */
  private var contactsLoaded: Boolean? = null

  private var conversationsLoaded: Boolean? = null

  private var groupsLoaded: Boolean? = null

  /**
   * loading starts as null, so the first onLoadStarted or onLoadFinished acts whatever it is.
   * After that, each acts only on a change. For example, two onLoadStarted calls in a row clear
   * the view's selection once.
   */
  private var loading: Boolean? = null

  /**
   * The sets are HashSets, so selecting the same user or group id twice keeps a single entry.
   */
  private val selectedUserIds = HashSet<String>()

  private val invitableUsers = HashSet<Contact>()

  private val selectedGroupIds = HashSet<String>()

  /**
   * Holds the subscriptions made in onCreate and showCoworkerProgress. onDestroy calls clear,
   * which disposes them but leaves the container usable.
   */
  private val disposables = CompositeDisposable()

  /**
   * Kotlin runs initializers in declaration order, so injection happens before the view property
   * below is assigned. inject must not depend on view.
   */
  init {
    Application.getInstance().component.inject(this)
  }

  private val view: GroupConversationView = addToGroupOrConversationView

  // Shows no access once both flags are known and neither is set.
  private fun checkLoadedState() {
    val contactsLoaded = contactsLoaded ?: return
    if (contactsLoaded == true) {
      return
    }

    val conversationsLoaded = conversationsLoaded ?: return
    if (conversationsLoaded == true) {
      return
    }

    view.finishActivity()
  }

  /**
   * The set and clear helpers return early when the flag already holds the target value.
   * checkLoadedState therefore runs only on a real change. Starting from null, both setting and
   * clearing count as a change.
   */
  private fun setConversationsLoaded() {
    if (this.conversationsLoaded == true) {
      // no change
      return
    }

    conversationsLoaded = true
    checkLoadedState()
  }

  private fun setGroupsLoaded() {
    if (this.groupsLoaded == true) {
      // no change
      return
    }

    groupsLoaded = true
    checkLoadedState()
  }

  private fun clearConversationsLoaded() {
    if (conversationsLoaded == false) {
      // no change
      return
    }

    conversationsLoaded = false
    checkLoadedState()
  }

  private fun clearGroupsLoaded() {
    if (groupsLoaded == false) {
      // no change
      return
    }

    groupsLoaded = false
    checkLoadedState()
  }

  private fun resetViewState() {
    view.hideKeyboard()
    view.showRetry()
  }

  private fun showNoPermission() = view.finishActivity()

  /**
   * Removes at most one contact: the first whose displayName equals the given string. A null or
   * unmatched value leaves the set unchanged.
   */
  private fun removeInvitableUser(id: String?) {
    val iterator = invitableUsers.iterator()
    while (iterator.hasNext()) {
      if (TextUtils.equals(iterator.next().displayName, id)) {
        iterator.remove()
        break
      }
    }
  }

  /**
   * The item type is checked in the order user, contact, group. An item that matches none of these
   * throws. The group test here uses hasGroup, whereas onCoworkerSelected tests isUnownedGroup.
   */
  private fun removeItem(item: SelsaTorViewItem) {
    val hasUser = item.hasUser
    val isNewOrExistingContact = item.isNewOrExistingContact
    val hasGroup = item.hasGroup

    when {
      hasUser -> {
        val key = item.getKey()
        selectedUserIds.remove(key)
      }
      isNewOrExistingContact -> {
        removeInvitableUser(item.getId())
      }
      hasGroup -> {
        val groupId = item.groupId
        selectedGroupIds.remove(groupId)
      }
      else -> {
        throw IllegalArgumentException()
      }
    }
  }

  /**
   * TextUtils.isEmpty is true for null, so the !! below is reached only with a non-empty name.
   */
  private fun showInviteError(displayName: String?) {
    if (TextUtils.isEmpty(displayName)) {
      view.showNotification(R.string.can_not_invite_user, NotificationIconType.ERROR)
    } else {
      view.showNotificationWithArgument(
        R.string.can_not_invite_user_x,
        NotificationIconType.ERROR,
        displayName!!
      )
    }
  }

  /**
   * Shows the current three sets first. It then picks between two view calls by whether all three
   * sets are empty.
   */
  private fun updateAddButton() {
    view.showSelectedItems(selectedUserIds, selectedGroupIds, invitableUsers)

    if (selectedUserIds.isEmpty() && selectedGroupIds.isEmpty() && invitableUsers.isEmpty()) {
      view.showDatePicker()
    } else {
      view.showStringError(R.string.add)
    }
  }

  /**
   * isAdded tells whether the item is already selected, so a tap toggles it. Users and unowned
   * groups change their set directly. A contact that is not yet added is never put in a set here;
   * it opens a dialog or shows an error instead.
   */
  override fun onCoworkerSelected(item: SelsaTorViewItem) {
    val hasUser = item.hasUser
    val isNewOrExistingContact = item.isNewOrExistingContact
    val isUnownedGroup = item.isUnownedGroup
    val isSelected = item.isAdded

    when {
      hasUser -> {
        val key = item.getKey()

        if (isSelected) {
          selectedUserIds.remove(key)
        } else {
          selectedUserIds.add(key)
        }
      }
      isNewOrExistingContact -> {
        if (isSelected) {
          removeInvitableUser(item.getId())
        } else {
          val displayName = item.getDisplayName()
          val contactPhoneNumbers = item.contactPhoneNumbers

          // The contact cases are chosen in this order. With no phone numbers, an invite error is
          // shown. A new contact has its first number validated and then confirmed. With more than
          // one number, the list of numbers is shown. With exactly one number, showCoworkerError
          // is called, which also ends in the confirmation.
          if (contactPhoneNumbers == null || contactPhoneNumbers.isEmpty()) {
            showInviteError(displayName)
          } else if (item.isNewContact) {
            val contactPhoneNumber = contactPhoneNumbers.first()
            if (!PhoneNumbers.isValidNumber(contactPhoneNumber.phoneNumber)) {
              view.showNotification(
                R.string.please_enter_a_valid_number,
                NotificationIconType.ERROR
              )
            } else {
              view.showConfirmation(displayName, contactPhoneNumber)
            }
          } else if (contactPhoneNumbers.size > 1) {
            view.showMembers(displayName, contactPhoneNumbers)
          } else {
            val contactPhoneNumber = contactPhoneNumbers.first()
            showCoworkerError(displayName, contactPhoneNumber)
          }

          // Returns before updateAddButton because no set changed on this path. The contact is
          // added later, in showCoworkerWarning.
          return
        }
      }
      isUnownedGroup -> {
        val groupId = item.groupId

        if (isSelected) {
          selectedGroupIds.remove(groupId)
        } else {
          selectedGroupIds.add(groupId)
        }
      }
      else -> {
        throw IllegalStateException("unknown item type: $item")
      }
    }

    updateAddButton()
  }

  override fun onLoadFinished() {
    if (loading == false) {
      return
    }

    loading = false

    view.refreshList()
  }

  override fun onContactsReady() {
    if (contactsLoaded == true) {
      // no change
      return
    }

    contactsLoaded = true
  }

  override fun onLoadStarted() {
    if (loading == true) {
      return
    }

    loading = true

    view.clearSelection()
  }

  override fun onReady() {
    view.hideEmptyView()
    view.showLoading()
  }

  /**
   * Deleted groups that were picked arrive through onItemsRemoved; nothing else depends on them.
   */
  override fun onItemsDeleted(deleted: Collection<Group>) = Unit

  override fun onItemsRemoved(items: Set<SelsaTorViewItem>) {
    for (item in items) {
      removeItem(item)
    }

    updateAddButton()
  }

  /**
   * There are three subscriptions. The admin check drives conversationsLoaded and the presence
   * check drives groupsLoaded, each through its set and clear helpers. The deletion stream closes
   * the screen when it emits true.
   */
  override fun onCreate() {
    mGroupRepository.startListening()
    view.hideSaveButton()
    view.dismissDialog()
    view.showList()

    disposables.add(
      mPermissionFactory.isAdminOf(currentUserId, fromType, fromId).subscribeFlowable {
        if (it) {
          setConversationsLoaded()
        } else {
          clearConversationsLoaded()
        }
      }
    )

    disposables.add(
      mPermissionFactory.isUserPresent(currentUserId, fromType, fromId).subscribeFlowable {
        if (it) {
          setGroupsLoaded()
        } else {
          clearGroupsLoaded()
        }
      }
    )

    // The deletion stream is chosen by fromType. An unsupported type throws here, after the two
    // permission subscriptions have already been added to disposables.
    val entityObservable: Observable<Boolean> = when (fromType) {
      EntityType.GROUP -> mPermissionFactory.observeDeletedGroupPermission(fromId)
      // The conversation check is on RxJava 2; it is bridged to the RxJava 3 stream used here.
      EntityType.CONVERSATION -> RxJavaBridge.toV3Observable(mPermissionFactory.observeIsDeleted(fromId))
      else -> throw IllegalArgumentException("Unsupported from type: ${fromType.name}")
    }

    disposables.add(
      entityObservable.subscribeFlowable {
        if ((it)) {
          showNoPermission()
        }
      }
    )

    adminStatusMonitor.setFeatureListener(this)
    adminStatusMonitor.setOrgListener(this)
    adminStatusMonitor.setMembershipListener(this)
    adminStatusMonitor.setTimeZoneListener(this)
    adminStatusMonitor.start()

    // Registering on the bus makes the OrganizationChangedEvent handler at the end of this class
    // receive events. onDestroy unregisters it.
    bus.register(this)
  }

  /**
   * A null or empty message shows the loading view; any other message shows the empty state. The
   * title is set to the message in both cases.
   */
  override fun showCoworkerMessage(message: String?) {
    if (TextUtils.isEmpty(message)) {
      view.showLoading()
    } else {
      view.showEmptyState()
    }

    view.showTitle(message)
  }

  override fun onDestroy() {
    mGroupRepository.stopListening()
    disposables.clear()
    view.showTimePicker()
    adminStatusMonitor.stop()
    bus.unregister(this)
  }

  /**
   * Returns only when contactsLoaded is explicitly false; null and true both continue. Unlike
   * setConversationsLoaded, it does not skip when the flag is already true, so the check runs
   * again.
   */
  override fun onConversationsReady() {
    if (this.contactsLoaded == false) {
      return
    }

    this.conversationsLoaded = true
    checkLoadedState()
  }

  /**
   * parsePhoneNumber turns the number into a Contact. If it throws IllegalArgumentException, the
   * name and number are shown in an error and nothing is added. On success, the contact joins
   * invitableUsers and the selection display is refreshed before the dialog closes.
   */
  override fun showCoworkerWarning(
    confirmedName: String,
    contactPhoneNumber: ContactPhoneNumber
  ) {
    val phoneNumber = contactPhoneNumber.phoneNumber
    val contactId = contactPhoneNumber.contactId

    val contact: Contact
    try {
      contact = parsePhoneNumber(phoneNumber, confirmedName, contactId, phoneNumberUtil)
    } catch (e: IllegalArgumentException) {
      view.showNotificationWithArguments(
        R.string.can_not_invite_number,
        NotificationIconType.ERROR,
        confirmedName,
        phoneNumber
      )
      return
    }

    invitableUsers.add(contact)
    updateAddButton()
    view.dismissDialog()
    view.showLoading()
  }

  /**
   * Asks for the CONTACTS permission. Every outcome hides the keyboard and shows retry. Every
   * outcome except a plain denial also shows the save button.
   */
  override fun hideCoworkerProgress() {
    permissionsPrompter.requestPermissions(PermissionType.CONTACTS,
      object : PermissionRequester.RequestCallback() {
        override fun onAllGranted() {
          view.showSaveButton()
          resetViewState()
        }

        // Nothing to ask (already granted, or no runtime permissions): as granted.
        override fun onUnavailable() {
          view.showSaveButton()
          resetViewState()
        }

        override fun onDeniedPermanently() {
          view.showSaveButton()
          resetViewState()
        }

        override fun onDenied() {
          resetViewState()
        }
      })
  }

  /**
   * mergeMembers combines the three sets. If the result is empty, no request is made. The
   * selection sets are not cleared after the request is sent.
   */
  override fun showCoworkerProgress() {
    val members = mergeMembers(selectedUserIds, selectedGroupIds, invitableUsers)
    if (members.isEmpty()) {
      return
    }

    val request = when (fromType) {
      EntityType.GROUP -> mGroupRepository.updateMemberships(fromId, members)
      EntityType.CONVERSATION -> mConversationRepository.addMemberships(fromId, members)
      else -> throw IllegalArgumentException("Unsupported type: ${fromType.name}")
    }

    // A result with null error details shows the success notification. Any other result shows the
    // canceled notice.
    disposables.add(request.subscribeSingle { result ->
      if (result.getErrorDetails() == null) {
        view.showNotification(R.string.success, NotificationIconType.SUCCESS)
      } else {
        view.showNotification(R.string.canceled, NotificationIconType.INFO)
      }
    })
  }

  override fun finishCoworkerView() {
    view.dismissDialog()
    view.showLoading()
    view.navigateBack()
  }

  override fun showCoworkerError(
    displayName: String?,
    firstNumber: ContactPhoneNumber
  ) {
    view.showConfirmation(displayName, firstNumber)
  }

  /**
   * Back leaves the screen.
   */
  override fun goBack() = view.finishActivity()

  override fun onTimeSet(time: Long) = view.scrollToMessage(time)

  override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) =
      view.setTimeZone(deviceDateTimeZone)

  /**
   * These monitor callbacks need no handling here. Access-loss events below all close the screen.
   */
  override fun setLogoPublicId(logoPublicId: String?) = Unit

  override fun setPositions(positions: Array<Position>) = Unit

  override fun showOwnerAccess() = Unit

  override fun hideOwnerAccess() = Unit

  override fun setTimeZone(timeZone: DateTimeZone?) = Unit

  override fun setRootFolderId(joinLink: String) = Unit

  override fun clearRootFolderId() = Unit

  override fun setOrgName(orgName: String?) = Unit

  override fun onOrganizationUpdated() = Unit

  override fun onMembershipLoaded() = Unit

  override fun onAdminMembership() = Unit

  override fun onNonAdminMembership() = Unit

  override fun onMembershipReset() = view.finishActivity()

  /**
   * This is an Otto subscriber. It receives events only between bus.register in onCreate and
   * bus.unregister in onDestroy.
   */
  @com.squareup.otto.Subscribe
  fun on(event: AddToGroupViewModel.OrganizationChangedEvent) = view.hideLoading()
}
