/*
 * Builds the screen where a task's text, passed as an intent extra, is assigned to coworkers,
 * groups or phone contacts picked from a list or a search. onCreate checks the signed-in user, the
 * organization and the task text, then wires a presenter, two list adapters fed by ItemList
 * instances, and one view model shared by both adapters. User input goes to the presenter, and the
 * presenter drives the screen back through the AssignTaskView methods below: switching lists and
 * headers, opening dialogs, moving the keyboard. The presenter must exist before the adapters and
 * the model, which both take it; it is registered at the end of onCreate and unregistered and
 * cleared in onDestroy.
 */
package com.garlelia.android.crew.ui.assigntask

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import app.card.renderable.CardPreviewer
import app.events3.EventBusHolder
import contacts.ContactPhoneNumber
import app.adminstatus.AdminStatusMonitor
import app.addons.ConnectedUserCache
import app.addons.SortedItemCallback
import app.addons.AdapterlessSortedItemCallback
import app.addtogroup.CoworkerAdapter
import app.data.OrganizationMembershipRepository
import app.data.TaskRepository
import app.databinding3.AssignTaskLayoutBinding
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import selsator.AddToGroupViewModel
import selsator.ItemList
import selsator.SelsaTorListAdapter
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.base.ChangeFreeItemAnimator
import app.util3.Clock
import app.util3.PhoneNumbers
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.crew.android.models.card.Card
import app.org.Contact
import java.util.SortedSet
import javax.inject.Inject
import org.joda.time.DateTimeZone
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Screen for choosing who a new task is assigned to.
 */
class AssignTaskActivity : OrganizationActivity(), AssignTaskView {

    /**
     * Looked up from the application context on every access rather than cached in a field.
     */
    private val inputMethodManager: InputMethodManager
        get() = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Assigned in onCreate only after the input checks pass; reading it before that throws,
     * because it is lateinit.
     */
    lateinit var bindings: AssignTaskLayoutBinding

    /**
     * Filled by the component in onCreate; both repositories are force-unwrapped when the
     * presenter is built, so injection has to come first.
     */
    @JvmField
    @Inject
    var repository: TaskRepository? = null
    @JvmField
    @Inject
    var store: OrganizationMembershipRepository? = null
    /**
     * Non-null only from onCreate's setup until onDestroy; the many !! uses assume events arrive
     * in that window.
     */
    private var presenter: AssignTaskPresenter? = null
    private var coworkerAdapter: SelsaTorListAdapter? = null
    private var searchAdapter: CoworkerAdapter? = null
    /**
     * Holds the open add-contact dialog so dismissDialogs can close it; its dismiss listener sets
     * it back to null.
     */
    private var confirmationDialog: AlertDialog? = null
    /**
     * Holds the open group dialog so showGroupAssignDialog updates its message instead of stacking
     * a second dialog; reset to null on dismiss.
     */
    private var groupDialog: AlertDialog? = null
    private var coworkerDecoration: StickyRecyclerHeadersDecoration? = null
    private var searchDecoration: StickyRecyclerHeadersDecoration? = null
    private var cardPresenter: CardPreviewer? = null

    /**
     * Runs the base handling first, then passes the chosen time to the presenter if one is still
     * held.
     */
    override fun onTimeSet(time: Long) {
        super.onTimeSet(time)
        presenter?.onTimeSet(time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = Application.getInstance()
        application.component.inject(this)
        // The task text is required; without it the screen cannot build its presenter.
        val taskText = intent?.extras?.getString(EXTRA_TEXT)

        // TextUtils.isEmpty treats null as empty, so a missing user id, organization id or task
        // text finishes the screen before any layout is inflated.
        if (TextUtils.isEmpty(getSignedInUserId())
            || TextUtils.isEmpty(getOrganizationId())
            || TextUtils.isEmpty(taskText)
        ) {
            finishActivity()
            return
        }

        bindings = DataBindingUtil.setContentView(this, R.layout.assign_task_layout)
        setHeaderTitleRes(R.string.new_task)

        // Only afterTextChanged is used: every edit sends the whole current text, or null, to the
        // presenter.
        bindings.searchHeaderInclude.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                presenter!!.onSearchTextChanged(s?.toString())
            }
        })

        bindings.assignTaskLayoutBottomButton.setOnClickListener { _ -> presenter!!.onBottomButtonClicked() }

        // Set up header and back button
        showBackButtonDefault()
        // The search header has its own back button, separate from the default one.
        showBackButton(R.id.search_header_back_button)
        // The primary slot is labelled Search and the primary-search slot Close; which one the
        // user sees depends on which header is visible, as switched by showSearchHeader and
        // hideSearchHeader.
        setHeaderActionButtonClick(
            headerActionButtonType = BaseCrewActivity.HeaderActionButtonType.PRIMARY,
            textRes = R.string.crew_search,
            onClickListener = { presenter!!.onSearchClicked() }
        )
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        setHeaderActionButtonClick(
            headerActionButtonType = BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH,
            textRes = R.string.crew_close,
            onClickListener = { presenter!!.onCloseSearchClicked() }
        )
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH)

        val loaderManager = this.supportLoaderManager
        // Watches the signed-in user's admin status in this organization through the loader
        // manager; the presenter receives it.
        val loader = AdminStatusMonitor(this, loaderManager,
            getSignedInUserId(), getOrganizationId())
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val bus = EventBusHolder.getBus()
        // Built before the adapters and the model, since both adapters and the row model take
        // this presenter.
        presenter = AssignTaskPresenterImpl(this,
            getOrganizationId(), getSignedInUserId(),
            loader, phoneNumberUtil, bus,
                taskText!!,
            permissionsPrompter, repository!!, store!!
        )

        val deviceTimeZone = DateTimeZone.getDefault()

        coworkerAdapter = SelsaTorListAdapter(presenter!!)
        searchAdapter = CoworkerAdapter(presenter!!)
        // Search results reach searchAdapter and loaded coworkers reach coworkerAdapter; the
        // coworker and group indexes share one callback.
        val searchListener = SortedItemCallback<SelsaTorViewItem>(searchAdapter!!)
        val coworkerListener = SortedItemCallback<SelsaTorViewItem>(coworkerAdapter!!)
        // One relay callback, bound to no adapter, is shared by the update and hide lists, so
        // changes there do not notify either RecyclerView directly.
        val relay = AdapterlessSortedItemCallback<SelsaTorViewItem>()
        // Of the four ItemLists, only the load list and the search list notify an adapter.
        val loadController = ItemList(coworkerListener)
        val searchController = ItemList(searchListener)
        val updateController = ItemList(relay)
        val hideController = ItemList(relay)
        // A process-wide singleton, so its cached users are shared with other screens.
        val coworkerModel = ConnectedUserCache.getInstance()

        val clock = Clock()
        // The model receives all four lists, the bus, the user cache, both ids, the clock, the
        // presenter, the device time zone and the phone number utility; the two nulls are passed
        // positionally.
        val model = AddToGroupViewModel(this, loaderManager, loadController,
            searchController, updateController, hideController, EventBusHolder.getBus(), coworkerModel,
                getSignedInUserId(), getOrganizationId(), null, null, clock, presenter!!, deviceTimeZone, phoneNumberUtil)
        // Both adapters read from this one model.
        coworkerAdapter!!.setModel(model)
        searchAdapter!!.setModel(model)

        // item decorations for list & search
        coworkerDecoration = StickyRecyclerHeadersDecoration(coworkerAdapter)
        // Each list gets its own sticky-header decoration, driven by its own adapter.
        bindings.assignTaskLayoutCoworkers.addItemDecoration(coworkerDecoration!!)
        searchDecoration = StickyRecyclerHeadersDecoration(searchAdapter)
        bindings.assignTaskLayoutCoworkersSearch.addItemDecoration(searchDecoration!!)

        // The decoration caches header views; on a full data change the cache is invalidated and
        // decorations redrawn, otherwise stale headers stay on screen. onChanged fires for
        // whole-set notifications only, not for item-range ones, so refreshDecorations covers
        // other updates.
        coworkerAdapter!!.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                coworkerDecoration!!.invalidateHeaders()
                bindings.assignTaskLayoutCoworkers.invalidateItemDecorations()
            }
        })
        searchAdapter!!.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                searchDecoration!!.invalidateHeaders()
                bindings.assignTaskLayoutCoworkersSearch.invalidateItemDecorations()
            }
        })

        val coworkerAnimator = ChangeFreeItemAnimator()
        val coworkerLayoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        bindings.assignTaskLayoutCoworkers.layoutManager = coworkerLayoutManager
        bindings.assignTaskLayoutCoworkers.itemAnimator = coworkerAnimator
        bindings.assignTaskLayoutCoworkers.adapter = coworkerAdapter
        // Tells RecyclerView that adapter changes never resize the list view itself, so updates
        // skip re-measuring it.
        bindings.assignTaskLayoutCoworkers.setHasFixedSize(true)

        val searchAnimator = ChangeFreeItemAnimator()
        val searchLayoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        bindings.assignTaskLayoutCoworkersSearch.layoutManager = searchLayoutManager
        bindings.assignTaskLayoutCoworkersSearch.itemAnimator = searchAnimator
        bindings.assignTaskLayoutCoworkersSearch.adapter = searchAdapter
        bindings.assignTaskLayoutCoworkersSearch.setHasFixedSize(true)

        // The preview uses the same clock as the view model.
        cardPresenter = CardPreviewer(this,
            getSignedInUserId(), getOrganizationId(), clock)

        // Registered last, once adapters, decorations and views are in place, so anything the
        // presenter calls back into is already set up.
        presenter!!.register()

        // Time ticks reach both the coworker rows and the card preview.
        listeners.add(coworkerAdapter!!)
        // Both are added to the inherited listeners collection, alongside each other.
        listeners.add(cardPresenter!!)
    }

    /**
     * A zone change goes to the presenter rather than straight to the adapter;
     * updateDeviceDateTimeZone is the view method that hands a zone to the coworker adapter.
     */
    override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        presenter?.onDeviceDateTimeZoneChanged(deviceDateTimeZone)
    }

    /**
     * The presenter is unregistered and dropped before the base teardown, so later callbacks find
     * it null.
     */
    override fun onDestroy() {
        presenter?.unregister()
        presenter = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so leaving the screen on back depends entirely on the presenter.
        presenter!!.onBackPressed()
    }

    override fun showGroupAssignDialog(@StringRes message: Int, groupName: String) {
        // The string resource is formatted with the group name, and an open dialog just gets the
        // new message.
        val messageText = getString(message, groupName)
        if (groupDialog != null) {
            groupDialog!!.setMessage(messageText)
            return
        }

        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        // Tells a confirm apart from any other dismissal: Continue sets it, and the dialog then
        // dismisses, so the dismiss listener sees true and skips the cancel call. Cancel, back or
        // an outside tap leaves it false, so onAssignToGroupCancelled runs once.
        var confirmed = false
        groupDialog = AlertDialog.Builder(context)
            .setTitle(R.string.assign_task)
            .setMessage(messageText)
            .setPositiveButton(R.string.global_continue) { _, _ ->
                confirmed = true
                presenter!!.onAssignToGroupConfirmed()
            }
            .setNegativeButton(R.string.global_cancel, DismissClickListener)
            .setOnDismissListener { groupDialog = null
                if (!confirmed) {
                    presenter!!.onAssignToGroupCancelled()
                }
            }
            .create()
        groupDialog!!.show()
    }

    override fun updateDeviceDateTimeZone(deviceDateTimeZone: DateTimeZone) {
        coworkerAdapter?.onTimeZoneChanged(deviceDateTimeZone)
    }

    /**
     * Logs and returns when setup never created the adapter, otherwise asks the adapter to reload
     * coworkers.
     */
    override fun showList() {
        if (this.coworkerAdapter == null) {
            LOG.error("showList: noAdapter || noRecyclerView")
            return
        }
        coworkerAdapter!!.refreshCoworkers()
    }

    override fun showCardPreviewFrame() {
        bindings.assignTaskLayoutCardPreview.visibility = View.VISIBLE
    }

    override fun showCardPreview(card: Card, constituentTypes: Set<Card.ConstituentType>) {
        // Renders into the preview frame only; whether that frame is visible is set separately by
        // showCardPreviewFrame and hideCardPreviewFrame.
        cardPresenter?.show(card, bindings.assignTaskLayoutCardPreview)
    }

    override fun hideCardPreviewFrame() {
        bindings.assignTaskLayoutCardPreview.visibility = View.GONE
    }

    override fun selectPhoneNumber(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>) {
        // An empty set does nothing; two or more open a picker; exactly one goes straight to the
        // presenter, skipping both the picker and the add-contact dialog.
        if (phoneNumbers.isEmpty()) {
            return
        }
        if (phoneNumbers.size > 1) {
            showPhoneNumberPicker(name, phoneNumbers)
            return
        }
        val number = phoneNumbers.first()
        presenter!!.onPhoneNumberSelected(name, number)
    }

    override fun refreshDecorations() {
        // All four must exist; otherwise setup never finished and there is nothing to invalidate.
        if (this.coworkerAdapter == null || this.searchAdapter == null || this.coworkerDecoration == null || this.searchDecoration == null) {
            return
        }

        coworkerDecoration!!.invalidateHeaders()
        searchDecoration!!.invalidateHeaders()
        bindings.assignTaskLayoutCoworkers.invalidateItemDecorations()
        bindings.assignTaskLayoutCoworkersSearch.invalidateItemDecorations()
    }

    override fun showAddContactDialog(name: String?, contactPhoneNumber: ContactPhoneNumber) {
        // The manager is read once so the button callbacks and the keyboard toggle below use the
        // same instance.
        val inputMethodManager = inputMethodManager
        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)

        // The standard margin pads all four sides of a container around the name field.
        val spacing = resources.getDimensionPixelSize(R.dimen.standard_margin)
        val editText = EditText(context)
        // pad the name field inside the dialog
        val editTextContainer = FrameLayout(this)
        ViewCompat.setPaddingRelative(editTextContainer, spacing, spacing, spacing, spacing)
        // Plain text with each word capitalized, and prefilled with the suggested name, which may
        // be null.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        editText.setText(name)
        editTextContainer.addView(editText)

        builder.setView(editTextContainer)
            .setTitle(R.string.add_contact)
            .setMessage(getString(R.string.please_confirm_name_for_x, contactPhoneNumber.phoneNumber))
            .setPositiveButton(R.string.add) { dialog, _ ->
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                // The keyboard is hidden while the field is still attached to the window, before
                // the dialog goes away.
                dialog.dismiss()
                // The EditText still holds its text after dismiss, so the approved name is read
                // afterwards.
                val approvedName = editText.editableText.toString()
                presenter!!.onAddContactConfirmed(approvedName, contactPhoneNumber)
            }
            .setNegativeButton(R.string.global_cancel, DismissKeyboardClickListener(inputMethodManager, editText))
            .setOnDismissListener { confirmationDialog = null }
        confirmationDialog = builder.create()
        confirmationDialog!!.show()

        // make sure cursor is at end
        editText.setSelection(editText.text.toString().length)
        // Focus and the forced keyboard come after show, so the keyboard opens for the field
        // inside the visible dialog.
        editText.requestFocus()
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showSearchKeyboard() {
        bindings.searchHeaderInclude.searchEditText.requestFocus()
        inputMethodManager.showSoftInput(bindings.searchHeaderInclude.searchEditText, 0)
    }

    override fun showSearchHeader() {
        // The two headers are swapped so exactly one is visible; hideSearchHeader reverses this.
        bindings.headerInclude.root.visibility = View.GONE
        bindings.searchHeaderInclude.root.visibility = View.VISIBLE
    }

    override fun showLoading() {
        bindings.assignTaskLayoutLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        bindings.assignTaskLayoutLoading.visibility = View.GONE
    }

    /**
     * Refreshes the whole coworker list, which also triggers the decoration observer registered in
     * onCreate.
     */
    override fun refreshUserList() {
        coworkerAdapter?.notifyDataSetChanged()
    }

    override fun updateCoworkerList() {
        coworkerAdapter?.notifyDataSetChanged()
    }

    override fun refreshSearchList() {
        // Only the search adapter is refreshed; the coworker list is left alone.
        searchAdapter?.refresh()
    }

    override fun filterSearchResults(text: String?) {
        searchAdapter?.setFilter(text)
    }

    /**
     * Shows the coworker list and hides the search results, so only one list is visible at a time.
     */
    override fun showCoworkerList() {
        if (this.coworkerAdapter == null) {
            return
        }
        bindings.assignTaskLayoutCoworkers.visibility = View.VISIBLE
        bindings.assignTaskLayoutCoworkersSearch.visibility = View.GONE
    }

    override fun showCoworkerSearch() {
        if (this.searchAdapter == null) {
            return
        }
        bindings.assignTaskLayoutCoworkersSearch.visibility = View.VISIBLE
        bindings.assignTaskLayoutCoworkers.visibility = View.GONE
    }

    override fun clearAndHideCoworkers() {
        // Both lists are hidden and their adapters detached, and this class never reattaches them;
        // pending invites are cleared too.
        if (this.coworkerAdapter == null) {
            return
        }
        bindings.assignTaskLayoutCoworkers.visibility = View.GONE
        bindings.assignTaskLayoutCoworkersSearch.visibility = View.GONE
        bindings.assignTaskLayoutCoworkers.adapter = null
        bindings.assignTaskLayoutCoworkersSearch.adapter = null
        coworkerAdapter!!.clearInvites()
    }

    override fun assignToUsersAndGroups(
        userIds: Set<String>,
        addressableGroupIds: Set<String>,
        newInvitableUsers: Set<Contact>
    ) {
        // Hands the chosen users, groups and new contacts to the coworker adapter, if it exists.
        coworkerAdapter?.updateSelection(userIds, addressableGroupIds, newInvitableUsers)
    }

    override fun showBottomButton(@StringRes label: Int) {
        // The label is set before the button is shown, so it never appears with stale text.
        bindings.assignTaskLayoutBottomButton.setText(label)
        bindings.assignTaskLayoutBottomButton.visibility = View.VISIBLE
    }

    override fun hideBottomButton() {
        bindings.assignTaskLayoutBottomButton.visibility = View.GONE
    }

    override fun hideSearchHeader() {
        // Clearing the field fires afterTextChanged with empty text, so the presenter sees the
        // search reset before the header is hidden.
        bindings.searchHeaderInclude.searchEditText.setText(null as CharSequence?)
        bindings.searchHeaderInclude.root.visibility = View.GONE
        bindings.headerInclude.root.visibility = View.VISIBLE
    }

    override fun dismissGroupDialog() {
        groupDialog?.dismiss()
    }

    /**
     * Closes whichever of the two dialogs is open; their dismiss listeners then reset the fields.
     */
    override fun dismissDialogs() {
        confirmationDialog?.dismiss()
        groupDialog?.dismiss()
    }

    override fun hideKeyboard() {
        // Uses the search field's window token, so this is aimed at the keyboard opened for
        // search.
        val manager = inputMethodManager
        manager.hideSoftInputFromWindow(bindings.searchHeaderInclude.searchEditText.windowToken, 0)
    }

    override fun toggleCoworker(id: Long) {
        // Scans positions for the first one whose item id matches and refreshes only that row; no
        // match changes nothing.
        val adapter = coworkerAdapter ?: return
        (0 until adapter.itemCount).firstOrNull { adapter.getItemId(it) == id }?.let { adapter.notifyItemChanged(it) }
    }

    private fun showPhoneNumberPicker(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>) {
        // Both arrays follow the sorted set's iteration order, so the picked index maps a label
        // back to its number.
        val phones = phoneNumbers.toTypedArray()
        // Each label is the formatted number followed by its phone type in parentheses.
        val numbers = phoneNumbers.map { PhoneNumbers.prettyPrintNumber(it.phoneNumber) + " (" + it.phoneType + ")" }.toTypedArray()

        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.choose_a_number_to_invite)
            .setItems(numbers) { _, which ->
                val number = phones[which]
                // Picking a number leads to the add-contact dialog, not straight to the presenter.
                showAddContactDialog(name, number)
            }
            .show()
    }

    /**
     * A cancel handler that hides the keyboard for the given field before closing the dialog.
     */
    private class DismissKeyboardClickListener(private val manager: InputMethodManager, private val text: EditText) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            manager.hideSoftInputFromWindow(text.windowToken, 0)
            di.dismiss()
        }
    }

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    companion object {

        /**
         * The same key is written by createArguments and read in onCreate.
         */
        private const val EXTRA_TEXT = "text"

        private val LOG: Logger = LoggerFactory.getLogger("AddToGrpActvty")

        /**
         * Puts the task text under the extra key; onCreate reads it back from the intent's extras,
         * and an empty or missing value finishes the screen.
         */
        fun createArguments(taskText: String): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_TEXT, taskText)
            return bundle
        }
    }
}
