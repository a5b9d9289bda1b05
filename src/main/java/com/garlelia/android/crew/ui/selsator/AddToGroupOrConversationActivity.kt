/*
 * A screen for choosing coworkers, contacts and groups to add to a group or conversation, which it
 * identifies by the fromType and fromId extras. onCreate checks those extras, builds the
 * presenter, two adapters and a view model over four item lists, and attaches the adapters to two
 * RecyclerViews. The presenter is wired with this activity, and the GroupConversationView
 * callbacks below show or hide the two lists, the progress bar, the empty text and the header or
 * footer search bar. They also open a phone-number picker and a confirm-name dialog, which send
 * the user's choice back to the presenter. Most callbacks return early when an adapter is null,
 * which happens when onCreate stopped before wiring.
 */
package com.garlelia.android.crew.ui.selsator

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import selsator.SelsaTorListAdapter
import selsator.SelsaTorPresenter
import selsator.SelsaTorSimpleAdapter
import selsator.SelsaTorView
import selsator.AddToGroupViewModel
import selsator.GroupConversationView
import selsator.ItemList
import app.adminstatus.AdminStatusMonitor
import app.base.ChangeFreeItemAnimator
import app.base.OrganizationActivity
import app.data.GroupRepository
import app.databinding.AddToGroupLayoutBinding
import app.events3.EventBusHolder
import app.org.Contact
import app.util3.Clock
import app.util3.PhoneNumbers
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.BatchNetworkApi
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import io.crew.android.models.entity.EntityType
import logging.LoggerProvider
import org.joda.time.DateTimeZone
import app.addons.ConnectedUserCache
import app.addons.SortedItemCallback
import app.addons.AdapterlessSortedItemCallback
import java.util.SortedSet

/**
 * Activity and view for adding members. Search text and button taps are forwarded to the
 * presenter, while the adapters and decorations handle list display.
 */
class AddToGroupOrConversationActivity : OrganizationActivity(), GroupConversationView {
  /**
   * Set only after onCreate passes its extras check. Callbacks that touch it without an adapter
   * null check, such as showDatePicker, depend on onCreate having completed.
   */
  lateinit var bindings: AddToGroupLayoutBinding
  private var contactsDecoration: StickyRecyclerHeadersDecoration? = null
  private var invitesDecoration: StickyRecyclerHeadersDecoration? = null
  lateinit var groupRepository: GroupRepository
  /**
   * Non-null from its assignment in onCreate until onDestroy clears it. After that, the guarded
   * callbacks such as onTimeSet return instead of forwarding.
   */
  private var presenter: SelsaTorView? = null
  private var contactsAdapter: SelsaTorListAdapter? = null
  private var invitesAdapter: SelsaTorSimpleAdapter? = null
  /**
   * Holds the confirm-name dialog while it is open, so onDestroy can dismiss it. The dialog's
   * dismiss listener clears it through onDialogDismissed.
   */
  private var dialog: AlertDialog? = null

  override fun onCreate(savedInstances: Bundle?) {
    super.onCreate(savedInstances)
    val component = Application.getInstance().component
    val userId = getSignedInUserId()
    val organizationId = getOrganizationId()
    component.inject(this)
    val groupId: EntityType?
    var fromId: String? = null
    val extras = getIntent()
        ?.extras
    if (extras != null) {
      fromId = extras.getString("fromId")
      val fromType = extras.getString("fromType")
      // When extras exist, fromType must be present and must match an EntityType name. A missing
      // value stops at !!, and an unknown name makes valueOf throw.
      groupId = EntityType.valueOf(fromType!!)
    } else {
      groupId = null
    }
    // Any missing id or type ends here, before a layout is set, so bindings, adapters and
    // presenter all stay unset.
    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(organizationId) || groupId == null || TextUtils.isEmpty(
            fromId)) {
      finishActivity()
      return
    }
    bindings = DataBindingUtil.setContentView(this, R.layout.add_to_group_layout) as AddToGroupLayoutBinding
    setHeaderTitleRes(R.string.add_coworkers)
    // afterTextChanged sends the full current text to the presenter on every edit. dismissDialog's
    // setText(null) also triggers it, with an empty string.
    bindings
        .footerBinding
        .searchEditText
        .addTextChangedListener(object : TextWatcher {
          override fun afterTextChanged(s: Editable) {
            val message = s.toString()
            presenter!!.showCoworkerMessage(message)
          }

          override fun beforeTextChanged(s: CharSequence,
                                         start: Int,
                                         count: Int,
                                         after: Int) {

          }

          override fun onTextChanged(s: CharSequence,
                                     start: Int,
                                     before: Int,
                                     count: Int) {

          }
        })
    bindings
        .emptyText
        .setOnClickListener({
          presenter!!.showCoworkerProgress()
        })
    showBackButtonDefault()
    showBackButton(R.id.search_header_back_button)
    // The PRIMARY button, labelled crew_search, calls hideCoworkerProgress. The PRIMARY_SEARCH
    // button, labelled crew_close, calls finishCoworkerView.
    setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY,
        R.string.crew_search) {
      presenter!!.hideCoworkerProgress()
    }
    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH,
        R.string.crew_close) {
      presenter!!.finishCoworkerView()
    }
    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH)
    val loaderManager = supportLoaderManager
    val monitor = AdminStatusMonitor(this,
        loaderManager,
        userId, organizationId)
    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    val bus = EventBusHolder.getBus()
    val api = BatchNetworkApi()
    val permissionsHelper = permissionsPrompter
    // Receives this activity as its view. The !! operators cannot fail here because the check
    // above already returned when groupId or fromId was missing.
    presenter = SelsaTorPresenter(this,
        monitor,
        phoneNumberUtil,
        userId,
        groupId!!,
        fromId!!,
        bus,
        api,
        permissionsHelper)
    val deviceDateTimeZone = DateTimeZone.getDefault()
    // Both adapters share the same presenter.
    contactsAdapter = SelsaTorListAdapter(presenter!!)
    invitesAdapter = SelsaTorSimpleAdapter(presenter!!)

    // Create item callback
    val invitesCallback = SortedItemCallback<SelsaTorViewItem>(invitesAdapter!!)
    val contactsCallback = SortedItemCallback<SelsaTorViewItem>(contactsAdapter!!)
    // This callback has no adapter and is reused by both the connections list and the groups list
    // below, so those two lists share one callback object.
    val connectionsCallback = AdapterlessSortedItemCallback<SelsaTorViewItem>()

    // Create item lists
    val contacts = ItemList(contactsCallback)
    val invites = ItemList(invitesCallback)
    val connections = ItemList(connectionsCallback)
    val groups = ItemList(connectionsCallback)

    // Hook up adapters, item decorations, and animators
    val viewModel = AddToGroupViewModel(
        context = this,
        loaderManager = loaderManager,
        contactsList = contacts,
        invitesList = invites,
        connectionsList = connections,
        groupsList = groups,
        eventBus = EventBusHolder.getBus(),
        userCache = ConnectedUserCache.getInstance(),
        userId = userId,
        orgId = organizationId,
        groupType = groupId,
        groupId = fromId,
        clock = Clock(),
        presenter = presenter!!,
        dateTimeZone = deviceDateTimeZone,
        phoneNumberUtil = phoneNumberUtil)

    // Both adapters read from the same view model, and it is set before they are attached to the
    // lists.
    contactsAdapter!!.setModel(viewModel)
    invitesAdapter!!.setModel(viewModel)

    // Each decoration draws sticky headers from its adapter. They are kept in fields so
    // hideLoading can invalidate their header caches later.
    contactsDecoration = StickyRecyclerHeadersDecoration(contactsAdapter)
    invitesDecoration = StickyRecyclerHeadersDecoration(invitesAdapter)

    bindings.itemList.addItemDecoration(contactsDecoration!!)
    bindings.secondList.addItemDecoration(invitesDecoration!!)

    bindings
        .itemList
        .setItemAnimator(ChangeFreeItemAnimator())
    bindings
        .itemList
        .adapter = contactsAdapter
    // Tells RecyclerView that adapter changes never resize the list, so it can skip a full
    // relayout on each change.
    bindings
        .itemList
        .setHasFixedSize(true)
    bindings
        .secondList
        .setItemAnimator(ChangeFreeItemAnimator())
    bindings
        .secondList
        .adapter = invitesAdapter
    bindings
        .secondList
        .setHasFixedSize(true)
    // Called last, once the lists, adapters and view model are all wired.
    presenter?.onCreate()
  }

  override fun onDestroy() {
    // The dialog is dismissed before teardown so its window does not outlive the activity. The
    // presenter is then destroyed and nulled, so later guarded callbacks do nothing.
    dialog?.dismiss()
    if (presenter != null) {
      presenter!!.onDestroy()
      presenter = null
    }
    super.onDestroy()
  }

  override fun showList() {
    if (contactsAdapter == null) {
      // Logs and returns when onCreate never built the adapter.
      LOG.error("showList: noAdapter || noRecyclerView", "AddToGrpActvty")
      return
    }
    contactsAdapter!!.refreshCoworkers()
  }

  override fun setTimeZone(deviceDateTimeZone: DateTimeZone) {
    if (contactsAdapter == null) {
      return
    }
    contactsAdapter!!.onTimeZoneChanged(deviceDateTimeZone)
  }

  /**
   * Only hides the empty-state text.
   */
  override fun showDatePicker() {
    bindings.emptyText.visibility = View.GONE
  }

  /**
   * Hides both lists, detaches both adapters and clears the invites. No method other than onCreate
   * sets these adapters, so showLoading and showEmptyState afterwards change only visibility.
   */
  override fun showTimePicker() {
    if (contactsAdapter == null) {
      return
    }
    bindings.itemList.visibility = View.GONE
    bindings.secondList.visibility = View.GONE
    bindings.itemList.adapter = null
    bindings.secondList.adapter = null
    contactsAdapter!!.clearInvites()
  }

  /**
   * Focuses the search field and forces the soft keyboard open.
   */
  override fun showRetry() {
    bindings.footerBinding.searchEditText.requestFocus()
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
  }

  /**
   * Only hides the soft keyboard attached to the search field.
   */
  override fun navigateBack() {
    inputMethodManager.hideSoftInputFromWindow(bindings.footerBinding.searchEditText.windowToken,
        0)
  }

  /**
   * Switches to the footer search bar in place of the header; dismissDialog does the reverse.
   */
  override fun hideKeyboard() {
    bindings.headerBinding.headerContainer.visibility = View.GONE
    bindings.footerBinding.footerContainer.visibility = View.VISIBLE
  }

  override fun scrollToMessage(messageAfterAddedContact: Long) {
    if (contactsAdapter == null) {
      return
    }
    contactsAdapter!!.onTimeTick(messageAfterAddedContact)
  }

  override fun hideSaveButton() {
    // Shows the progress bar, and hideEmptyView hides it again.
    bindings.progressBar.visibility = View.VISIBLE
  }

  /**
   * An empty set does nothing. Exactly one number goes straight to the presenter, while two or
   * more open the picker so the user chooses one.
   */
  override fun showMembers(term: String?,
                           phoneNumbers: SortedSet<ContactPhoneNumber>) {
    if (phoneNumbers.isEmpty()) {
      return
    }
    if (phoneNumbers.size > 1) {
      showPhoneNumberPicker(term, phoneNumbers)
    } else {
      val firstNumber = phoneNumbers.first()
      presenter!!.showCoworkerError(term, firstNumber)
    }
  }

  private fun showPhoneNumberPicker(name: String?,
                                    phoneNumbers: SortedSet<ContactPhoneNumber>) {
    // The array and the labels are both filled in the set's sorted iteration order, so the index
    // tapped in the dialog picks the same number. Each label reads as the printed number followed
    // by the phone type in parentheses.
    val numberArray = phoneNumbers.toTypedArray()
    val objectArray = arrayOfNulls<CharSequence>(phoneNumbers.size)
    var index = 0
    for (contactPhoneNumber in phoneNumbers) {
      val number = PhoneNumbers.prettyPrintNumber(contactPhoneNumber.phoneNumber)
      objectArray[index++] = "$number (${contactPhoneNumber.phoneType})"
    }
    val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
    // This picker dialog is not stored in the dialog field, so onDestroy does not dismiss it.
    AlertDialog.Builder(contextThemeWrapper)
        .setTitle(R.string.choose_a_number_to_invite)
        .setItems(objectArray) { _, index ->
          onPhoneNumberPicked(numberArray, this, name, index)
        }
        .show()
  }

  override fun showSelectedItems(userIds: Set<String>,
                                 addressableGroupIds: Set<String>,
                                 newInvitableUsers: Set<Contact>) {
    if (contactsAdapter == null) {
      return
    }
    // Sends the selected user ids, group ids and new invitable contacts to the contacts adapter.
    contactsAdapter!!.updateSelection(userIds, addressableGroupIds, newInvitableUsers)
  }

  override fun clearSelection() {
    if (contactsAdapter == null) {
      return
    }
    contactsAdapter!!.clearSelection()
  }

  override fun refreshList() {
    if (contactsAdapter == null) {
      return
    }
    contactsAdapter!!.refreshAll()
  }

  override fun dismissDialog() {
    // Clearing the field triggers the text watcher with an empty string. The footer is then hidden
    // and the header shown again.
    val editText = bindings.footerBinding.searchEditText
    editText.setText(null)
    bindings.footerBinding.footerContainer.visibility = View.GONE
    bindings.headerBinding.headerContainer.visibility = View.VISIBLE
  }

  private fun onPhoneNumberPicked(numberArray: Array<ContactPhoneNumber>,
                                  activity: AddToGroupOrConversationActivity,
                                  name: String?,
                                  index: Int) {
    // The index comes from the picker and lines up with the label order built in
    // showPhoneNumberPicker.
    val phoneNumber = numberArray[index]
    activity.showConfirmation(name, phoneNumber)
  }

  /**
   * Opens a dialog whose text field is prefilled with the suggested name. Add sends the edited
   * name and the number to the presenter, and Cancel just closes the dialog. Both buttons dismiss
   * the dialog, so the dismiss listener also runs, hiding the keyboard and clearing the dialog
   * field.
   */
  override fun showConfirmation(suggestedName: String?,
                                contactPhoneNumber: ContactPhoneNumber) {
    val inputMethodManager = inputMethodManager
    val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
    val alertDialogBuilder = AlertDialog.Builder(contextThemeWrapper)
    val nameEditText = EditText(contextThemeWrapper)
    val standardMargin = resources.getDimensionPixelSize(R.dimen.standard_margin)
    val container = FrameLayout(this)
    ViewCompat.setPaddingRelative(container,
        standardMargin,
        standardMargin,
        standardMargin,
        standardMargin)
    // Capitalises each word, as expected for a person's name.
    nameEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    nameEditText.setText(suggestedName)
    container.addView(nameEditText)
    alertDialogBuilder.setView(container).setTitle(R.string.add_contact).setMessage(
            getString(R.string.please_confirm_name_for_x, contactPhoneNumber.phoneNumber)).setPositiveButton(
            R.string.add) { dialogInterface, _ -> onAddContactConfirmed(
            inputMethodManager, nameEditText, this, contactPhoneNumber, dialogInterface) }.setNegativeButton(
            R.string.global_cancel) { dialogInterface, _ -> onAddContactCancelled(
            inputMethodManager, nameEditText, dialogInterface) }.setOnDismissListener({
      inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
      // The dialog is stored before it is shown, so onDestroy can dismiss it while it is open.
      onDialogDismissed(this) }).create().also {
      this.dialog = it
      it.show()
    }
    // Places the cursor after the prefilled name, e.g. at position 3 for "Ana", and then forces
    // the keyboard open for editing.
    nameEditText.setSelection(nameEditText.text.toString().length)
    nameEditText.requestFocus()
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
  }

  override fun onTimeSet(time: Long) {
    // The superclass handles the time first, and then the presenter gets it if it still exists.
    super.onTimeSet(time)
    if (presenter == null) {
      return
    }
    presenter!!.onTimeSet(time)
  }

  /**
   * Shows the contacts list and hides the invites list; showEmptyState does the reverse.
   */
  override fun showLoading() {
    if (contactsAdapter == null) {
      return
    }
    bindings.itemList.visibility = View.VISIBLE
    bindings.secondList.visibility = View.GONE
  }

  override fun showSaveButton() {
    if (invitesAdapter == null) {
      return
    }
    // Asks the invites adapter to rebuild its section headers.
    invitesAdapter!!.refreshHeaders()
  }

  override fun hideLoading() {
    // Needs both adapters and both decorations, which exist only after onCreate completed.
    if (contactsAdapter == null || invitesAdapter == null || contactsDecoration == null || invitesDecoration == null) {
      return
    }
    // The header caches are dropped first, and then the lists redraw their decorations, so the
    // sticky headers are measured again from current data.
    contactsDecoration!!.invalidateHeaders()
    invitesDecoration!!.invalidateHeaders()
    bindings.itemList.invalidateItemDecorations()
    bindings.secondList.invalidateItemDecorations()
  }

  override fun hideEmptyView() {
    bindings.progressBar.visibility = View.GONE
  }

  override fun showStringError(@StringRes messageRes: Int) {
    // Tapping this text calls the presenter's showCoworkerProgress, as set up in onCreate.
    bindings.emptyText.setText(messageRes)
    bindings.emptyText.visibility = View.VISIBLE
  }

  override fun showEmptyState() {
    if (invitesAdapter == null) {
      return
    }
    bindings.secondList.visibility = View.VISIBLE
    bindings.itemList.visibility = View.GONE
  }

  override fun showTitle(term: String?) {
    if (contactsAdapter == null) {
      return
    }
    // Passes the term to the contacts adapter's search.
    contactsAdapter!!.search(term)
  }

  override fun onBackPressed() {
    // Hands back navigation entirely to the presenter. super.onBackPressed is not called, so the
    // activity does not finish by default here.
    presenter!!.goBack()
  }

  override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
    if (presenter == null) {
      return
    }
    presenter!!.onTimeZoneChanged(deviceDateTimeZone)
  }

  private val inputMethodManager: InputMethodManager
    get() {
      val service = applicationContext.getSystemService(INPUT_METHOD_SERVICE)
      return service as InputMethodManager
    }

  private fun onAddContactConfirmed(inputMethodManager: InputMethodManager,
                                    nameEditText: EditText,
                                    activity: AddToGroupOrConversationActivity,
                                    phoneNumber: ContactPhoneNumber,
                                    dialogInterface: DialogInterface) {
    val name: String
    inputMethodManager.hideSoftInputFromWindow(nameEditText.windowToken, 0)
    // The name is read after dismiss, which still works because the EditText keeps its text.
    // Dismissing also runs the dismiss listener, which clears the dialog field.
    dialogInterface.dismiss()
    name = nameEditText.editableText.toString()
    activity.presenter!!.showCoworkerWarning(name, phoneNumber)
  }

  private fun onAddContactCancelled(inputMethodManager: InputMethodManager,
                                    nameEditText: EditText,
                                    dialogInterface: DialogInterface) {
    inputMethodManager.hideSoftInputFromWindow(nameEditText.windowToken, 0)
    dialogInterface.dismiss()
  }

  companion object {
    private val LOG = LoggerProvider.LOGGER.get()

    /**
     * The extras onCreate reads: the type of the group or conversation that members are added to
     * (an EntityType name) and its id.
     */
    fun createArgs(fromType: EntityType, fromId: String): Bundle {
      val args = Bundle()
      args.putString("fromType", fromType.name)
      args.putString("fromId", fromId)
      return args
    }

    /**
     * Clears the stored dialog so onDestroy does not try to dismiss a dialog that has already
     * closed.
     */
    private fun onDialogDismissed(addToGroupOrConversationActivity: AddToGroupOrConversationActivity) {
      addToGroupOrConversationActivity.dialog = null
    }
  }
}
