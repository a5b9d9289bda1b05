/*
 * Shows a screen for picking coworkers, groups and phone contacts for a calendar item, with a
 * coworker availability list and a section header list both fed by one SelsaTorModel. onCreate
 * reads the intent extras and picks ExistingItemMultiAssignPresenter when a calendarItemId is
 * present, or NewItemMultiAssignPresenter otherwise. It then builds the adapters, the model and
 * the sticky header decorations, attaches them to the two RecyclerViews, and calls
 * presenter.onAttach last. The presenter drives the screen back through the MultiAssignView
 * methods, and onDestroy detaches it. The companion object builds and parses the Bundle and Intent
 * extras, which carry the selection as "members" JSON.
 */
package com.garlelia.android.crew.ui.schedule.multiassign

import android.content.Context
import android.content.Intent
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
import androidx.recyclerview.widget.RecyclerView
import app.selsator.SelsaTorPresenter
import app.selsator.SelsaTorModel
import app.selsator.CoworkerAvailabilityAdapter
import app.selsator.ExistingItemMultiAssignPresenter
import app.selsator.MultiAssignView
import app.selsator.NewItemMultiAssignPresenter
import app.selsator.SectionHeaderAdapter
import app.adminstatus.AdminStatusMonitor
import app.base.ChangeFreeItemAnimator
import app.base.OrganizationActivity
import app.config2.AppConfig2
import app.data.CalendarItemRepository
import app.data.GroupRepository
import app.databinding.DualListBinding
import app.events3.EventBusHolder
import app.org.Contact
import app.util3.Clock
import app.util3.PhoneNumbers
import selsator.ItemList
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import chat.typing.JsonSerializers
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.google.i18n.phonenumbers.PhoneNumberUtil
import contacts.ContactPhoneNumber
import io.crew.android.models.calendaritems.CalendarItemType
import logging.LoggerProvider
import org.joda.time.DateTimeZone
import permissions.PermissionRequester
import app.addons.ConnectedUserCache
import app.addons.DateRangeController
import app.addons.SortedItemCallback
import app.addons.AdapterlessSortedItemCallback
import java.util.SortedSet

/**
 * Implements MultiAssignView so the presenter can change the lists, the header and the dialogs
 * without knowing about the activity type.
 */
class MultiAssignActivity : OrganizationActivity(), MultiAssignView
{
    // The decorations are kept as fields so the adapter observers in onCreate can invalidate their
    // cached headers.
    private var firstItemDecoration: StickyRecyclerHeadersDecoration? = null
    private var secondItemDecoration: StickyRecyclerHeadersDecoration? = null

    // No code in this class assigns the two repositories, and reading a lateinit field before it
    // is set throws UninitializedPropertyAccessException; bindings is set in onCreate only once
    // the user and organization checks pass.
    lateinit var bindings: DualListBinding
    lateinit var calendarItemRepository: CalendarItemRepository
    lateinit var groupRepository: GroupRepository

    // The service is looked up again on every read, because this is a computed property and not a
    // stored one.
    private val inputMethodManager: InputMethodManager
        get() = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Null until onCreate picks a presenter and again after onDestroy, so any presenter!! call
    // outside that window throws.
    private var presenter: SelsaTorPresenter? = null
    private var adapter: CoworkerAvailabilityAdapter? = null
    private var secondAdapter: SectionHeaderAdapter? = null
    private var confirmationDialog: AlertDialog? = null

    // The case depends on the count: an empty set does nothing, more than one number opens a
    // chooser, and exactly one goes straight to presenter.requestNameConfirmation.
    override fun choosePhoneNumber(s: String?, phoneNumbers: SortedSet<ContactPhoneNumber>)
    {
        if (phoneNumbers.isEmpty())
        {
            return
        }

        if (phoneNumbers.size > 1)
        {
            showPhoneNumberChooser(s, phoneNumbers)
            return
        }

        val firstNumber = phoneNumbers.first()

        presenter!!.requestNameConfirmation(s, firstNumber)
    }

    // Builds one label per number; for a set of three numbers the dialog lists three entries in
    // the set's sorted order.
    private fun showPhoneNumberChooser(s: String?, phoneNumbers: SortedSet<ContactPhoneNumber>)
    {
        // toTypedArray and the for loop both walk the same SortedSet in the same order, so label i
        // matches numberArray[i].
        val numberArray = phoneNumbers.toTypedArray()
        val labels = arrayOfNulls<CharSequence>(phoneNumbers.size)

        var i = 0

        for(phoneNumber in phoneNumbers)
        {
            val numberString = PhoneNumbers.prettyPrintNumber(phoneNumber.phoneNumber)
            // Each label reads as the pretty-printed number followed by its phoneType in
            // parentheses.
            labels[i++] = String.format("%s (%s)", numberString, phoneNumber.phoneType)
        }

        val themedContext = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(themedContext)
        builder.setTitle(R.string.choose_a_number_to_invite)
        builder.setItems(
            labels
        ) { _, which -> showNameConfirmation(s, numberArray[which]) }
        builder.show()
    }

    // Shows a dialog with the name prefilled; Add passes the edited text and the chosen number to
    // presenter.addPhoneContact, and Cancel only closes the dialog.
    override fun showNameConfirmation(text: String?, contactPhoneNumber: ContactPhoneNumber)
    {
        // Reads the property once so the button and dismiss lambdas share one InputMethodManager.
        val inputMethodManager = inputMethodManager

        val themedContext = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(themedContext)

        val editText = EditText(themedContext)
        val padding = resources.getDimensionPixelSize(R.dimen.standard_margin)
        // The EditText is wrapped in a FrameLayout so the standard_margin padding surrounds it
        // inside the dialog.
        val frameLayout = FrameLayout(this)
        ViewCompat.setPaddingRelative(frameLayout,
            padding,
            padding,
            padding,
            padding)

        // Starts each word with a capital letter, which suits names.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        editText.setText(text)
        frameLayout.addView(editText)

        builder.setView(frameLayout)
            .setTitle(R.string.add_contact)
            .setMessage(getString(R.string.please_confirm_name_for_x, contactPhoneNumber.phoneNumber))
            .setPositiveButton(R.string.add, { dialog, which ->
                inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                dialog.dismiss()
                val string = editText.editableText.toString()
                presenter!!.addPhoneContact(string, contactPhoneNumber)
            })
            .setNegativeButton(R.string.global_cancel,
                { dialog, _ ->
                    inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                    dialog.dismiss()
                })
            .setOnDismissListener {
                // Uses the decor view's token because the EditText may already be detached here.
                // Clearing the field stops onDestroy from dismissing a dialog that is already
                // gone.
                inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                confirmationDialog = null
            }

        // Kept in a field so onDestroy can dismiss a dialog that is still open.
        confirmationDialog = builder.create()
        confirmationDialog!!.show()

        // Puts the cursor after the prefilled text, so typing appends to it.
        editText.setSelection(editText.text.toString().length)
        editText.requestFocus()

        // A keyboard shown with SHOW_FORCED stays up until hidden explicitly, which both buttons
        // and the dismiss listener do.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    // Does nothing until onCreate has created the adapter; after that it makes both lists visible
    // again, for example after release has hidden them.
    override fun loadContacts()
    {
        if (adapter == null)
        {
            return
        }

        bindings.firstRecyclerView.visibility = View.VISIBLE
        bindings.secondRecyclerView.visibility = View.VISIBLE
    }

    // Reuses the title text view, the same view that showLink writes to.
    override fun showMessage(@StringRes resId: Int)
    {
        bindings.titleText.setText(resId)
        bindings.titleText.visibility = View.VISIBLE
    }

    // The safe call skips the time zone change when no presenter is attached.
    protected override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone)
    {
        presenter?.onDeviceTimeZoneChanged(deviceDateTimeZone)
    }

    override fun filter(s: String?)
    {
        adapter?.setSearchQuery(s)
    }

    // Calls super first, then passes the new time to the adapter.
    protected override fun onTimeSet(time: Long)
    {
        super.onTimeSet(time)
        adapter?.onTimeTick(time)
    }

    override fun updateSelection(userIds: Set<String>, addressableGroupIds: Set<String>, newInvitableUsers: Set<Contact>)
    {
        adapter?.updateInvitees(userIds, addressableGroupIds, newInvitableUsers)
    }

    // Only reloads availability in the adapter; the presenter is not told about any change.
    fun clearSelection()
    {
        adapter?.reloadAvailability()
    }

    override fun clearFilter()
    {
        adapter?.refresh()
    }

    // Setting null text fires the search TextWatcher, so the presenter receives an empty search
    // string through onSearchTextChanged.
    override fun clearSearchInput()
    {
        bindings.footerBinding.searchEditText.setText(null)
        bindings.footerBinding.searchResults.visibility = View.GONE
        bindings.headerBinding.headerContainer.visibility = View.VISIBLE
    }

    // The order matters here: the user and organization check, the layout, the header wiring, the
    // intent checks, the presenter, the adapters, the model, the decorations, and finally
    // onAttach.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Both checks run before setContentView, so on failure the activity finishes without ever
        // inflating its layout.
        val noUserId = TextUtils.isEmpty(getSignedInUserId())
        val noOrgId = TextUtils.isEmpty(getOrganizationId())

        if (noUserId || noOrgId)
        {
            finishActivity()
            return
        }

        bindings = DataBindingUtil.setContentView(this, R.layout.multi_assign_layout)

        bindings.footerBinding.searchEditText.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
            {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
            {

            }

            override fun afterTextChanged(s: Editable?)
            {
                // Called after every edit; a null Editable is passed on to the presenter as null.
                presenter!!.onSearchTextChanged(s?.toString())
            }
        })

        // Tapping the title collapses every expanded row in the coworker list.
        bindings.titleText.setOnClickListener { adapter?.collapseAll() }

        showBackButtonDefault()

        showBackButton(R.id.search_header_back_button)

        // The search header's action is labeled with crew_close and resets the presenter's view.
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH, R.string.crew_close) { presenter!!.resetView() }

        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
        showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY_SEARCH)

        // The same LoaderManager is shared by AdminStatusMonitor, DateRangeController and
        // SelsaTorModel.
        val loaderManager = supportLoaderManager
        val adminStatusMonitor = AdminStatusMonitor(this, loaderManager, getSignedInUserId(), getOrganizationId())

        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val bus = EventBusHolder.getBus()

        val intent = intent

        if (intent == null)
        {
            logger.warning("noIntent", TAG)
            finishActivity()
            return
        }

        // The item type is required on both the existing and the new item paths; without it the
        // activity finishes.
        val type = intent.getSerializableExtra("calendarItemType") as CalendarItemType?

        if (type == null)
        {
            logger.warning("noType", TAG)
            finishActivity()
            return
        }

        // May be null; only the existing item presenter receives it.
        val recurrenceEditOption = intent.getSerializableExtra("recurrenceEditOption") as RecurrenceEditOption?

        val appConfig = AppConfig2.getInstance()
        val permissionRequester = PermissionRequester(this)
        val calendarItemId = intent.getStringExtra("calendarItemId")
        val hasCalendarItemId = !TextUtils.isEmpty(calendarItemId)
        // When an extra is absent, commitApiTransaction defaults to false and startTime and
        // endTime default to 0.
        val commitApiTransaction = intent.getBooleanExtra("commitApiTransaction", false)
        val startTime = intent.getLongExtra("startTime", 0)
        val endTime = intent.getLongExtra("endTime", 0)

        // For example, start 1000 and end 500 give 1000, and a missing end of 0 gives startTime
        // itself; the model gets this as its upper time bound.
        val startTimeMax = Math.max(startTime, endTime)

        // A non-empty calendarItemId selects the existing item path; otherwise the screen works on
        // a new item and needs a start time.
        if (hasCalendarItemId)
        {
            presenter = ExistingItemMultiAssignPresenter(this,
                getSignedInUserId(),
                getOrganizationId(),
                recurrenceEditOption,
                adminStatusMonitor,
                calendarItemId!!,
                appConfig,
                bus,
                phoneNumberUtil,
                permissionRequester,
                type,
                commitApiTransaction)
        }
        else
        {
            // A value of 0 means the startTime extra was never set, because buildArguments always
            // writes it.
            if (startTime == 0L)
            {
                logger.error("noCalendarItemId but no valid startTime present", TAG, null, true)
                finishActivity()
                return
            }

            val json = intent.getStringExtra("members")
            val gson = JsonSerializers.get()
            // Gson returns null for null JSON, so a missing "members" extra leaves invitePayload
            // null and all three sets below fall back to empty.
            val invitePayload = gson.fromJson(json, SelsaTorPresenter.InvitePayload::class.java)

            val coworkerIds = invitePayload?.getUserIds() ?: emptySet()
            val groupIds = invitePayload?.getAddressableGroupIds() ?: emptySet()
            val invitableUsers = invitePayload?.getNewInvitableUsers() ?: emptySet()

            presenter = NewItemMultiAssignPresenter(this,
                getSignedInUserId(),
                getOrganizationId(),
                adminStatusMonitor,
                startTime,
                appConfig,
                bus,
                phoneNumberUtil,
                permissionRequester,
                type,
                coworkerIds,
                groupIds,
                invitableUsers)

        }

        // The zone is captured at creation time; later changes arrive through onTimeZoneChanged.
        val deviceDateTimeZone = DateTimeZone.getDefault()

        // The same presenter fills all three constructor parameters of the coworker adapter.
        adapter = CoworkerAvailabilityAdapter(presenter!!, presenter!!, presenter!!)
        secondAdapter = SectionHeaderAdapter(presenter!!)

        // These callbacks bind to the adapters, so changes to coworkerItemList and
        // sectionHeaderItemList notify the visible lists. The coworkers and sections lists share
        // one callback with no adapter, so their changes update no view.
        val sectionHeaderCallback = SortedItemCallback<SelsaTorViewItem>(secondAdapter!!)
        val coworkerItemCallback = SortedItemCallback<SelsaTorViewItem>(adapter!!)
        val coworkerSortHelper = AdapterlessSortedItemCallback<SelsaTorViewItem>()

        val coworkerItemList = ItemList(coworkerItemCallback)
        val sectionHeaderItemList = ItemList(sectionHeaderCallback)

        val coworkers = ItemList(coworkerSortHelper)
        val sections = ItemList(coworkerSortHelper)

        val weeks = ConnectedUserCache.getInstance()
        val clock = Clock()
        val context: Context = this

        val dateRangeController = DateRangeController(context, loaderManager, getSignedInUserId(), getOrganizationId())

        // Dependency injection for this activity
        Application.getInstance().component
            .multiAssignBuilder()
            .activity(this)
            .dateRangeController(dateRangeController)
            .build()
            .inject(this)

        // The model receives the adapter-bound lists, the plain lists, and the time window from
        // startTime to startTimeMax; calendarItemId is null on the new item path.
        val model = SelsaTorModel(
            this,
            loaderManager,
            coworkerItemList,
            sectionHeaderItemList,
            sections,
            coworkers,
            EventBusHolder.getBus(),
            weeks,
            getSignedInUserId(),
            getOrganizationId(),
            calendarItemId,
            startTime,
            startTimeMax,
            clock,
            presenter!!,
            deviceDateTimeZone,
            phoneNumberUtil
        )

        // Both adapters get the model before they are attached to the RecyclerViews below, so the
        // first bind already has data.
        adapter!!.setModel(model)
        secondAdapter!!.setModel(model)

        firstItemDecoration = StickyRecyclerHeadersDecoration(adapter!!)
        secondItemDecoration = StickyRecyclerHeadersDecoration(secondAdapter!!)

        // A full data change leaves the sticky header cache stale, so the headers and decorations
        // are invalidated to stop old header positions from showing.
        adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver()
        {
            override fun onChanged()
            {
                firstItemDecoration!!.invalidateHeaders()
                bindings.firstRecyclerView.invalidateItemDecorations()
            }
        })

        secondAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver()
        {
            override fun onChanged()
            {
                secondItemDecoration!!.invalidateHeaders()
                bindings.secondRecyclerView.invalidateItemDecorations()
            }
        })

        bindings.firstRecyclerView.addItemDecoration(firstItemDecoration!!)
        bindings.secondRecyclerView.addItemDecoration(secondItemDecoration!!)

        // Both lists use ChangeFreeItemAnimator and a fixed size, so adapter changes do not
        // trigger a full relayout of the RecyclerView.
        bindings.firstRecyclerView.itemAnimator = ChangeFreeItemAnimator()
        bindings.firstRecyclerView.adapter = adapter
        bindings.firstRecyclerView.setHasFixedSize(true)

        bindings.secondRecyclerView.itemAnimator = ChangeFreeItemAnimator()
        bindings.secondRecyclerView.adapter = secondAdapter
        bindings.secondRecyclerView.setHasFixedSize(true)

        // Called last so the presenter's first callbacks find the adapters, the model and the
        // views ready.
        presenter!!.onAttach()
    }

    // The open dialog is dismissed before the presenter detaches; nulling the presenter makes
    // later presenter?. calls do nothing.
    override fun onDestroy()
    {
        confirmationDialog?.dismiss()
        if (presenter != null)
        {
            presenter!!.onDetach()
            presenter = null
        }

        super.onDestroy()
    }

    // Logs an error and returns when onCreate never built the adapter, for example after an early
    // finish.
    override fun refresh()
    {
        if (adapter == null)
        {
            logger.error("showList: noAdapter || noRecyclerView", TAG)
            return
        }

        adapter!!.collapseAll()
    }

    // Logs a warning and returns when there is no adapter; otherwise selects the week in the
    // adapter.
    fun showWeek(weekId: String)
    {
        if (adapter == null)
        {
            logger.warning("noAdapter", TAG)
            return
        }

        adapter!!.selectWeek(weekId)
    }

    // Commits the adapter's changes first, then hides both lists and detaches their adapters. The
    // adapter fields stay set, so adapter?. calls still reach them, and loadContacts can show the
    // lists again.
    override fun release()
    {
        adapter?.commitChanges()

        bindings.firstRecyclerView.visibility = View.GONE
        bindings.secondRecyclerView.visibility = View.GONE

        bindings.firstRecyclerView.adapter = null
        bindings.secondRecyclerView.adapter = null
    }

    // The code value is passed to setHeaderTitleRes as a string resource id.
    fun onErrorCode(code: Int)
    {
        setHeaderTitleRes(code)
    }

    // Only delegates to super.
    override fun finish()
    {
        super.finish()
    }

    // Does not call super; back acts like save, and the screen finishes only if the presenter
    // later calls close.
    override fun onBackPressed()
    {
        presenter!!.onSaveClicked()
    }

    // The primary header button gets the given label and saves through the presenter.
    override fun setActionText(@StringRes textRes: Int)
    {
        setHeaderActionButtonClick(BaseCrewActivity.HeaderActionButtonType.PRIMARY, textRes) { presenter!!.onSaveClicked() }
    }

    // Without the contacts permission only the coworker list stays.
    override fun hideContacts()
    {
        bindings.secondRecyclerView.visibility = View.GONE
    }

    override fun showLink(link: String)
    {
        bindings.titleText.text = link
        bindings.titleText.visibility = View.VISIBLE
    }

    // Ends the screen through finishActivity.
    override fun close()
    {
        finishActivity()
    }

    // Refreshes only the coworker list; its observer then invalidates the sticky headers.
    override fun notifyDataSetChanged()
    {
        adapter!!.notifyDataSetChanged()
    }

    companion object
    {
        private val logger = LoggerProvider.LOGGER.get()
        // Tag passed with the warnings and errors logged from this activity.
        private val TAG = "AddToGrpActvty"

        // Returns InvitePayload.empty when parsing throws or yields null; a missing "members" key
        // gives null JSON, so the result is empty.
        fun parseMembers(extras: Bundle): SelsaTorPresenter.InvitePayload
        {
            val json = extras.getString("members")
            val gson = JsonSerializers.get()
            val payload = try
            {
                gson.fromJson(json, SelsaTorPresenter.InvitePayload::class.java)
            }
            catch (error: Exception)
            {
                return SelsaTorPresenter.InvitePayload.empty
            }

            return payload
                ?: return SelsaTorPresenter.InvitePayload.empty
        }

        // Builds extras for the new item path: with no calendarItemId, onCreate requires a
        // non-zero startTime or it finishes. When all three sets are empty, the shared
        // InvitePayload.empty is serialized.
        fun buildArguments(userIds: Set<String>,
            addressableGroupIds: Set<String>,
            newInvitableUsers: Set<Contact>,
            startTime: Long,
            endTime: Long,
            type: CalendarItemType): Bundle
        {
            val payload: SelsaTorPresenter.InvitePayload

            val hasCoworkers = !userIds.isEmpty()
            val hasGroupIds = !addressableGroupIds.isEmpty()
            val hasInvitableContacts = !newInvitableUsers.isEmpty()

            if (hasCoworkers || hasGroupIds || hasInvitableContacts)
            {
                payload = SelsaTorPresenter.InvitePayload()
                payload.setUserIds(userIds)
                payload.setAddressableGroupIds(addressableGroupIds)
                payload.setNewInvitableUsers(newInvitableUsers)
            }
            else
            {
                payload = SelsaTorPresenter.InvitePayload.empty
            }

            val gson = JsonSerializers.get()
            val bundle = Bundle()
            bundle.putString("members", gson.toJson(payload))
            bundle.putLong("startTime", startTime)
            bundle.putLong("endTime", endTime)
            bundle.putSerializable("calendarItemType", type)
            return bundle
        }

        // Builds extras for the existing item path; with no startTime extra, onCreate passes 0 as
        // both startTime and startTimeMax to the model.
        fun buildCalendarItemArguments(calendarItemId: String,
            calendarItemType: CalendarItemType,
            recurrenceEditOption: RecurrenceEditOption,
            commitApiTransaction: Boolean): Bundle
        {
            val arguments = Bundle()
            arguments.putString("calendarItemId", calendarItemId)
            arguments.putSerializable("calendarItemType", calendarItemType)
            arguments.putSerializable("recurrenceEditOption", recurrenceEditOption)
            arguments.putBoolean("commitApiTransaction", commitApiTransaction)
            return arguments
        }


        // Builds an Intent that carries only the "members" JSON, in the format that parseMembers
        // reads; it uses the same empty-payload rule as buildArguments.
        fun buildMembersIntent(userIds: Set<String>,
            addressableGroupIds: Set<String>,
            newInvitableUsers: Set<Contact>): Intent
        {
            val intent = Intent()
            val bundle = Bundle()

            val payload: SelsaTorPresenter.InvitePayload

            val hasCoworkers = !userIds.isEmpty()
            val hasGroupIds = !addressableGroupIds.isEmpty()
            val hasInvitableContacts = !newInvitableUsers.isEmpty()

            if (hasCoworkers || hasGroupIds || hasInvitableContacts)
            {
                payload = SelsaTorPresenter.InvitePayload()
                payload.setUserIds(userIds)
                payload.setAddressableGroupIds(addressableGroupIds)
                payload.setNewInvitableUsers(newInvitableUsers)
            }
            else
            {
                payload = SelsaTorPresenter.InvitePayload.empty
            }

            val gson = JsonSerializers.get()
            bundle.putString("members", gson.toJson(payload))

            intent.putExtras(bundle)

            return intent
        }
    }
}
