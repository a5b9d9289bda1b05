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
import com.garlelia.android.crew.card.CardBuilder
import com.garlelia.android.crew.card.CardPreviewController
import com.garlelia.android.crew.core.bus.BusProvider
import contacts.ContactPhoneNumber
import com.garlelia.android.crew.core.loaders.CalendarRequestLoader
import com.garlelia.android.crew.core.models.ConnectedUserModel
import app.util2.Provider
import com.garlelia.android.crew.core.models.Relay
import app.databinding3.AssignTaskBinding
import com.garlelia.android.crew.ui.selsator.SelsaTorController
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.ItemAnimator
import app.util3.Clock
import com.garlelia.android.crew.util.CrewPhoneUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import h.a.a.d.h.c0
import h.a.a.d.h.v
import io.crew.android.models.card.Card
import io.crew.android.models.organization.InvitableUser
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
     * Looked up on every access, from the application context, so callers that need it more than
     * once keep it in a local first.
     */
    private val inputMethodManager: InputMethodManager
        get() = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

    lateinit var bindings: AssignTaskBinding

    @JvmField
    @Inject
    var repository: c0? = null
    @JvmField
    @Inject
    var store: v? = null
    private var presenter: AssignTaskPresenter? = null
    private var coworkerAdapter: CoworkerAdapter? = null
    private var searchAdapter: SearchAdapter? = null
    private var confirmationDialog: AlertDialog? = null
    private var groupDialog: AlertDialog? = null
    private var coworkerDecoration: StickyRecyclerHeadersDecoration? = null
    private var searchDecoration: StickyRecyclerHeadersDecoration? = null
    private var cardPresenter: CardPreviewController? = null

    override fun onCoworkerIdChanged(coworkerId: Long) {
        super.onCoworkerIdChanged(coworkerId)
        presenter?.onCoworkerIdChanged(coworkerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = Application.getInstance()
        application.appComponent.inject(this)
        // Read before the checks below, because an empty or missing task text also ends the
        // screen.
        val taskText = intent?.extras?.getString(EXTRA_TEXT)

        if (TextUtils.isEmpty(coworkerId)
            || TextUtils.isEmpty(organizationId)
            || TextUtils.isEmpty(taskText)
        ) {
            // Leaves before setContentView, so bindings and presenter are never set on this path;
            // onDestroy only uses presenter through ?., which then does nothing.
            exit()
            return
        }

        bindings = DataBindingUtil.setContentView(this, R.layout.assign_task_layout)
        setHeaderTitle(R.string.new_task)

        bindings.searchHeaderInclude.searchHeaderEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // do nothing
            }

            // Also fires when hideSearchHeader clears the field, so the presenter then receives an
            // empty string rather than null.
            override fun afterTextChanged(s: Editable?) {
                presenter!!.onSearchTextChanged(s?.toString())
            }
        })

        bindings.assignTaskLayoutBottomButton.setOnClickListener { _ -> presenter!!.onBottomButtonClicked() }

        // Set up header and back button
        setUpHeader()
        setUpBackButton(R.id.search_header_back_button)
        // PRIMARY carries the search label and opens search; PRIMARY_SEARCH carries the close
        // label and ends it. Each type keeps its own label and listener.
        setHeaderActionButton(
            headerActionButtonType = BaseCrewActivity.HeaderActionButtonType.PRIMARY,
            labelId = R.string.crew_search,
            listener = { presenter!!.onSearchClicked() }
        )
        updateHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        setHeaderActionButton(
            headerActionButtonType = BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH,
            labelId = R.string.crew_close,
            listener = { presenter!!.onCloseSearchClicked() }
        )
        updateHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        updateHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH)

        val loaderManager = this.supportLoaderManager
        val loader = CalendarRequestLoader(this, loaderManager,
            coworkerId, organizationId)
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val bus = BusProvider.getInstance()
        val cardBuilder = CardBuilder()
        // Built before the adapters and the model, since both adapters and AssignTaskModel take
        // this presenter.
        presenter = AssignTaskPresenterImpl(this,
            organizationId, coworkerId,
            loader, phoneNumberUtil, bus, cardBuilder,
                taskText!!,
            permissionChecker
        )

        val deviceTimeZone = DateTimeZone.getDefault()

        coworkerAdapter = CoworkerAdapter(presenter!!)
        searchAdapter = SearchAdapter(presenter!!)
        // Search results reach searchAdapter and loaded coworkers reach coworkerAdapter; the
        // update and hide controllers share one Relay.
        val searchListener = Provider(searchAdapter!!)
        val coworkerListener = Provider(coworkerAdapter!!)
        val relay = Relay()
        val loadController = SelsaTorController(coworkerListener)
        val searchController = SelsaTorController(searchListener)
        val updateController = SelsaTorController(relay)
        val hideController = SelsaTorController(relay)
        val coworkerModel = ConnectedUserModel.get()

        val clock = Clock()
        val model = AssignTaskModel(this, loaderManager, repository!!, loadController,
            searchController, updateController, hideController, BusProvider.getInstance(), coworkerModel,
                coworkerId, organizationId, clock, presenter!!, deviceTimeZone, phoneNumberUtil)
        // Both adapters get the same model instance.
        coworkerAdapter!!.setModel(model)
        searchAdapter!!.setModel(model)

        // item decorations for list & search
        coworkerDecoration = StickyRecyclerHeadersDecoration(coworkerAdapter)
        bindings.assignTaskLayoutCoworkers.addItemDecoration(coworkerDecoration!!)
        searchDecoration = StickyRecyclerHeadersDecoration(searchAdapter)
        bindings.assignTaskLayoutCoworkersSearch.addItemDecoration(searchDecoration!!)

        // Only onChanged is overridden, so item-range notifications leave the decorations as they
        // were; refreshDecorations covers the other cases by hand.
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

        val coworkerAnimator = ItemAnimator()
        val coworkerLayoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        bindings.assignTaskLayoutCoworkers.layoutManager = coworkerLayoutManager
        bindings.assignTaskLayoutCoworkers.itemAnimator = coworkerAnimator
        bindings.assignTaskLayoutCoworkers.adapter = coworkerAdapter
        bindings.assignTaskLayoutCoworkers.setHasFixedSize(true)

        val searchAnimator = ItemAnimator()
        val searchLayoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        bindings.assignTaskLayoutCoworkersSearch.layoutManager = searchLayoutManager
        bindings.assignTaskLayoutCoworkersSearch.itemAnimator = searchAnimator
        bindings.assignTaskLayoutCoworkersSearch.adapter = searchAdapter
        bindings.assignTaskLayoutCoworkersSearch.setHasFixedSize(true)

        cardPresenter = CardPreviewController(this,
            organizationId, coworkerId)

        // Called only after the adapters, model and card preview exist, so the presenter's first
        // calls back into this view find them set.
        presenter!!.register()

        // Time zone changes reach both the presenter and the card preview.
        getDateTimeChangeListeners().add(presenter!!)
        getDateTimeChangeListeners().add(cardPresenter!!)
    }

    override fun onDeviceDateTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        presenter?.onDeviceDateTimeZoneChanged(deviceDateTimeZone)
    }

    override fun onDestroy() {
        // Unregistered before the reference is dropped; afterwards the view methods that use ?. do
        // nothing.
        presenter?.unregister()
        presenter = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so the presenter alone decides whether the screen closes.
        presenter!!.onBackPressed()
    }

    override fun showGroupAssignDialog(@StringRes message: Int, groupName: String) {
        val messageText = getString(message, groupName)
        // An open group dialog is reused and only its message changes, so at most one is shown.
        if (groupDialog != null) {
            groupDialog!!.setMessage(messageText)
            return
        }

        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        groupDialog = AlertDialog.Builder(context)
            .setTitle(R.string.assign_task)
            .setMessage(messageText)
            .setPositiveButton(R.string.global_continue) { _, _ ->
                presenter!!.onAssignToGroupConfirmed()
            }
            .setNegativeButton(R.string.global_cancel, DismissClickListener)
            .setOnDismissListener { groupDialog = null
                presenter!!.onAssignToGroupCancelled()
            }
            .create()
        groupDialog!!.show()
    }

    override fun updateDeviceDateTimeZone(deviceDateTimeZone: DateTimeZone) {
        coworkerAdapter?.setDeviceDateTimeZone(deviceDateTimeZone)
    }

    override fun showList() {
        if (this.coworkerAdapter == null) {
            LOG.error("showList: noAdapter || noRecyclerView")
            return
        }
        coworkerAdapter!!.show()
    }

    override fun showCardPreviewFrame() {
        bindings.crewCardHeaderInclude.cardPreview.visibility = View.VISIBLE
    }

    override fun showCardPreview(card: Card, constituentTypes: Set<Card.ConstituentType>) {
        cardPresenter?.showPreview(card, bindings.crewCardHeaderInclude.cardPreview)
    }

    override fun hideCardPreviewFrame() {
        bindings.crewCardHeaderInclude.cardPreview.visibility = View.GONE
    }

    /**
     * An empty set does nothing, several numbers open the picker, and exactly one number goes
     * straight to the presenter without the add-contact dialog.
     */
    override fun selectPhoneNumber(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>) {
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
        // Does nothing until onCreate has set both adapters and both decorations.
        if (this.coworkerAdapter == null || this.searchAdapter == null || this.coworkerDecoration == null || this.searchDecoration == null) {
            return
        }

        coworkerDecoration!!.invalidateHeaders()
        searchDecoration!!.invalidateHeaders()
        bindings.assignTaskLayoutCoworkers.invalidateItemDecorations()
        bindings.assignTaskLayoutCoworkersSearch.invalidateItemDecorations()
    }

    override fun showAddContactDialog(name: String?, contactPhoneNumber: ContactPhoneNumber) {
        val inputMethodManager = inputMethodManager
        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)

        val spacing = resources.getDimensionPixelSize(R.dimen.standard_margin)
        val editText = EditText(context)
        // pad the name field inside the dialog
        val editTextContainer = FrameLayout(this)
        ViewCompat.setPaddingRelative(editTextContainer, spacing, spacing, spacing, spacing)
        editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
        editText.setText(name)
        editTextContainer.addView(editText)

        builder.setView(editTextContainer)
            .setTitle(R.string.add_contact)
            .setMessage(getString(R.string.please_confirm_name_for_x, contactPhoneNumber.mPhoneNumber))
            .setPositiveButton(R.string.add) { dialog, _ ->
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                dialog.dismiss()
                val approvedName = editText.editableText.toString()
                presenter!!.onAddContactConfirmed(approvedName, contactPhoneNumber)
            }
            .setNegativeButton(R.string.global_cancel, DismissKeyboardClickListener(inputMethodManager, editText))
            .setOnDismissListener { confirmationDialog = null }
        confirmationDialog = builder.create()
        confirmationDialog!!.show()

        // make sure cursor is at end
        editText.setSelection(editText.text.toString().length)
        editText.requestFocus()
        // Forces the keyboard open for the field that was just focused inside the new dialog.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showSearchKeyboard() {
        bindings.searchHeaderInclude.searchHeaderEditText.requestFocus()
        inputMethodManager.showSoftInput(bindings.searchHeaderInclude.searchHeaderEditText, 0)
    }

    override fun showSearchHeader() {
        bindings.headerInclude.headerBaseLayout.visibility = View.GONE
        bindings.searchHeaderInclude.searchHeader.visibility = View.VISIBLE
    }

    override fun showLoading() {
        bindings.assignTaskLayoutLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        bindings.assignTaskLayoutLoading.visibility = View.GONE
    }

    override fun refreshUserList() {
        coworkerAdapter?.refreshUsers()
    }

    override fun updateCoworkerList() {
        coworkerAdapter?.update()
    }

    override fun refreshSearchList() {
        searchAdapter?.refresh()
    }

    override fun filterSearchResults(text: String?) {
        searchAdapter?.filter(text)
    }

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

    /**
     * Both lists lose their adapters here, and nothing in this class attaches them again.
     */
    override fun clearAndHideCoworkers() {
        if (this.coworkerAdapter == null) {
            return
        }
        bindings.assignTaskLayoutCoworkers.visibility = View.GONE
        bindings.assignTaskLayoutCoworkersSearch.visibility = View.GONE
        bindings.assignTaskLayoutCoworkers.adapter = null
        bindings.assignTaskLayoutCoworkersSearch.adapter = null
        coworkerAdapter!!.clear()
    }

    override fun assignToUsersAndGroups(
        userIds: Set<String>,
        addressableGroupIds: Set<String>,
        newInvitableUsers: Set<InvitableUser>
    ) {
        coworkerAdapter?.assignToUsersAndGroups(userIds, addressableGroupIds, newInvitableUsers)
    }

    override fun showBottomButton(@StringRes label: Int) {
        bindings.assignTaskLayoutBottomButton.setText(label)
        bindings.assignTaskLayoutBottomButton.visibility = View.VISIBLE
    }

    override fun hideBottomButton() {
        bindings.assignTaskLayoutBottomButton.visibility = View.GONE
    }

    override fun hideSearchHeader() {
        // The text change reaches the presenter through the watcher as an empty search.
        bindings.searchHeaderInclude.searchHeaderEditText.setText(null as CharSequence?)
        bindings.searchHeaderInclude.searchHeader.visibility = View.GONE
        bindings.headerInclude.headerBaseLayout.visibility = View.VISIBLE
    }

    override fun dismissGroupDialog() {
        groupDialog?.dismiss()
    }

    override fun dismissDialogs() {
        confirmationDialog?.dismiss()
        groupDialog?.dismiss()
    }

    override fun hideKeyboard() {
        val manager = inputMethodManager
        manager.hideSoftInputFromWindow(bindings.searchHeaderInclude.searchHeaderEditText.windowToken, 0)
    }

    override fun toggleCoworker(id: Long) {
        coworkerAdapter?.toggleCoworker(id)
    }

    private fun showPhoneNumberPicker(name: String?, phoneNumbers: SortedSet<ContactPhoneNumber>) {
        val phones = phoneNumbers.toTypedArray()
        // Both arrays come from the same set in the same order, so the picker index selects the
        // matching entry in phones. A number labelled "Mobile" shows as its pretty-printed form
        // followed by " (Mobile)".
        val numbers = phoneNumbers.map { CrewPhoneUtil.prettyPrint(it.mPhoneNumber) + " (" + it.mLabel + ")" }.toTypedArray()

        val context = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.choose_a_number_to_invite)
            .setItems(numbers) { _, which ->
                val number = phones[which]
                showAddContactDialog(name, number)
            }
            .show()
    }

    /**
     * Hides the keyboard using the field's token before dismissing, because the token is gone once
     * the dialog closes.
     */
    private class DismissKeyboardClickListener(private val manager: InputMethodManager, private val text: EditText) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            manager.hideSoftInputFromWindow(text.windowToken, 0)
            di.dismiss()
        }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    companion object {

        private const val EXTRA_TEXT = "text"

        private val LOG: Logger = LoggerFactory.getLogger("AddToGrpActvty")

        /**
         * Pass the task text this way; onCreate closes the screen if it is missing or empty.
         */
        fun createArguments(taskText: String): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_TEXT, taskText)
            return bundle
        }
    }
}
