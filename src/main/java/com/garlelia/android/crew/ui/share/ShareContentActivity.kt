/*
 * Runs the screen where a signed-in user shares text, an image, a video or a PDF with coworkers,
 * groups or phone contacts. onCreate checks for a user id and an intent, inflates the layout and
 * builds a ShareContentPresenter from that intent. It then wires two RecyclerViews, contacts in
 * messageList and groups in recipientList, whose adapters share one AddToGroupViewModel. The
 * presenter drives the screen through the ShareContentView callbacks implemented here: lists,
 * dialogs, attachment previews and the search header. Taps, text edits and dialog buttons are sent
 * back to the presenter, and most callbacks do nothing while the presenter or adapters are still
 * null. Open dialogs are kept in fields so that repeat requests can reuse or skip them, and so
 * that onDestroy can dismiss them.
 */
package com.garlelia.android.crew.ui.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.avatar.DisplayableUser
import app.base.ChangeFreeItemAnimator
import app.base.ProBadgeLoader
import app.base.ScopedActivity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.ui.home.OrgsDropdownActivity
import com.garlelia.android.crew.util.NetworkDetector
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.config2.AppConfig2
import contacts.ContactPhoneNumber
import app.databinding.MessageBinding
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import app.events3.EventBusHolder
import app.org.Contact
import io.crew.android.models.organization.SydaToStatus
import selsator.ItemList
import java.util.SortedSet
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider
import media.MediaDownloader
import org.joda.time.DateTimeZone
import api2.MessageQueue
import app.data.GroupRepository
import app.scope.CrewScope
import app.scope.scopeKey
import app.addtogroup.SelsaTorAdapter
import selsator.AddToGroupViewModel
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import app.addtogroup.CoworkerAdapter
import app.addtogroup.ShareContentPresenter
import app.addtogroup.ShareContentView
import app.addons.ConnectedUserCache
import app.addons.SortedItemCallback
import app.addons.AdapterlessSortedItemCallback
import app.model.User
import app.util3.Clock
import app.util3.PhoneNumbers

class ShareContentActivity : ScopedActivity(), ShareContentView {
    /**
     * Filled by component.inject(this) at the start of onCreate; lateinit, so reading it before
     * that throws.
     */
    @Inject
    lateinit var mGroupRepository: GroupRepository

    /**
     * Each dialog field is non-null only while its dialog exists; the dismiss listeners below set
     * their own field back to null, and onDestroy dismisses all four.
     */
    private var contactDialog: AlertDialog? = null
    private var shareDirectlyDialog: AlertDialog? = null
    private var createScheduleDialog: AlertDialog? = null
    private var loadingDialog: AlertDialog? = null

    /**
     * Assigned in onCreate only after the sign-in check passes; if onCreate returned early it
     * stays unset, and any callback that touches it would throw.
     */
    lateinit var bindings: MessageBinding
    /**
     * Both adapters stay null until setUpLists runs, and the view callbacks check them so that
     * calls arriving before setup are ignored.
     */
    private var contactsAdapter: SelsaTorAdapter? = null
    private var groupsAdapter: CoworkerAdapter? = null

    private var presenter: ShareContentPresenter? = null
    /**
     * Kept in fields so the adapter data observers and refreshItemDecorations can clear the cached
     * sticky headers.
     */
    private var contactsDecoration: StickyRecyclerHeadersDecoration? = null
    private var groupsDecoration: StickyRecyclerHeadersDecoration? = null
    /**
     * Set to true by onLoadMoreGroups and back to false by resetLoadingMore.
     */
    private var loadingMore: Boolean = false

    /**
     * Sends every edit of messageInput to the presenter as the text to share. showSharedText,
     * showImage, showVideo and showPdf also call setText, so text set by the presenter comes back
     * through setSharedText; a media preview resets it to an empty string.
     */
    private val messageTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            presenter ?: return
            val currentText = s.toString()
            presenter?.setSharedText(currentText)
        }
    }

    /**
     * Shown when onCreate finds no user id or no intent; both the OK button and any other
     * dismissal finish the activity.
     */
    private fun showSignInRequiredDialog() {
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        AlertDialog.Builder(contextThemeWrapper)
            .setTitle(R.string.error)
            .setMessage(R.string.sign_into_crew_before_sharing)
            .setPositiveButton(R.string.global_OK) { _, _ ->
                finish()
            }
            .setOnDismissListener {
                finish()
            }
            .show()
    }

    /**
     * Looked up again on every access instead of being cached.
     */
    private val inputMethodManager: InputMethodManager
        get() {
            return applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }

    /**
     * Builds both adapters, the four ItemLists and the shared view model, then attaches
     * decorations, observers, layout managers and animators. If currentUserId is null, the return
     * inside the argument list exits before the model exists, so the adapters get no model and no
     * decorations.
     */
    private fun setUpLists(currentUserId: String?, presenter: ShareContentPresenter) {
        val supportLoaderManager = supportLoaderManager
        contactsAdapter = SelsaTorAdapter(presenter)
        groupsAdapter = CoworkerAdapter(presenter)
        // Each SortedItemCallback ties an ItemList to one adapter so that list changes reach that
        // adapter; the !! cannot fail because both adapters were assigned just above.
        val groupsCallback = SortedItemCallback<SelsaTorViewItem>(groupsAdapter!!)
        val contactsCallback = SortedItemCallback<SelsaTorViewItem>(contactsAdapter!!)
        // One shared callback for the two lists that have no adapter of their own
        val sortedItemCallback = AdapterlessSortedItemCallback<SelsaTorViewItem>()
        // contactsItems pairs with contactsAdapter and groupsItems with groupsAdapter;
        // featuredItems and sharedItems share the adapterless callback.
        val contactsItems = ItemList(contactsCallback)
        val groupsItems =
            ItemList(
                groupsCallback
            )
        val featuredItems = ItemList(sortedItemCallback)
        val sharedItems = ItemList(sortedItemCallback)
        val eventBus = EventBusHolder.getBus()
        // Sharing has no target group: every coworker, group and contact is a candidate.
        val model = AddToGroupViewModel(
            this,
            supportLoaderManager,
            contactsItems,
            groupsItems,
            featuredItems,
            sharedItems,
            eventBus,
            ConnectedUserCache.getInstance(),
            currentUserId ?: return,
            getCrewScope().scopeId,
            null,
            null,
            Clock(),
            presenter,
            DateTimeZone.getDefault(),
            PhoneNumberUtil.getInstance()
        )
        // Both adapters receive the same model instance.
        contactsAdapter?.setModel(model)
        groupsAdapter?.setModel(model)
        // Each decoration reads its headers from its adapter, so it is created only after the
        // adapter exists.
        contactsDecoration = StickyRecyclerHeadersDecoration(contactsAdapter)
        bindings.messageList.addItemDecoration(contactsDecoration!!)
        groupsDecoration = StickyRecyclerHeadersDecoration(groupsAdapter)
        bindings.recipientList.addItemDecoration(groupsDecoration!!)
        // Only onChanged is overridden, so headers are cleared only on full data-set changes;
        // range notifications leave the cached headers as they are.
        contactsAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val headerDecoration = contactsDecoration
                headerDecoration?.invalidateHeaders()
                bindings.messageList.invalidateItemDecorations()
            }
        })
        groupsAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                val headerDecoration = groupsDecoration
                headerDecoration?.invalidateHeaders()
                bindings.recipientList.invalidateItemDecorations()
            }
        })
        // Each RecyclerView gets its own animator and layout manager instance instead of sharing
        // one.
        val animator = ChangeFreeItemAnimator()
        val contactsListManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bindings.messageList.layoutManager = contactsListManager
        bindings.messageList.itemAnimator = animator
        bindings.messageList.adapter = contactsAdapter
        // Tells RecyclerView that adapter changes do not change the list view's own size, so item
        // updates need no full re-layout of the parent.
        bindings.messageList.setHasFixedSize(true)
        val groupsAnimator = ChangeFreeItemAnimator()
        val groupsListManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bindings.recipientList.layoutManager = groupsListManager
        bindings.recipientList.itemAnimator = groupsAnimator
        bindings.recipientList.adapter = groupsAdapter
        bindings.recipientList.setHasFixedSize(true)
    }

    /**
     * Tapping the title opens OrgsDropdownActivity for the current scope's org key with request
     * code 115, passing the title's measured width; if the scope or its key is null the tap does
     * nothing.
     */
    private fun setUpClickListeners() {
        bindings.footerLayout.titleContainer.setOnClickListener {
            val headerFallbackSize = bindings.footerLayout.titleText.measuredWidth
            val scopeKey = AppConfig2.getInstance().scopeTracker.getScope()
            if (scopeKey != null) {
                val orgKey = scopeKey.scopeKey
                if (orgKey != null) {
                    // The result comes back through onActivityResult, which acts only on
                    // RESULT_OK.
                    startActivityWithBundleForResult(
                        OrgsDropdownActivity::class.java, OrgsDropdownActivity.createArguments(
                            orgKey, headerFallbackSize, false
                        ), 115
                    )
                    // Swaps the default window animation for a cross-fade.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }
        }
        bindings.footerLayout.avatarView.setOnClickListener { }
    }

    /**
     * Sets the search button to its starting state, the same as showSearchMode leaves it: the
     * search label, with a tap that asks the presenter for contacts permission.
     */
    private fun setUpToolbar() {
        val theme = theme
        // onCreate sets the navigation icon back to null after this runs.
        val navDrawable = VectorDrawableCompat.create(resources, R.drawable.nav_menu, theme)
        bindings.toolbar.navigationIcon = navDrawable
        setSupportActionBar(bindings.toolbar)
        bindings.footerLayout.searchButton.visibility = View.VISIBLE
        bindings.footerLayout.searchButton.setText(R.string.crew_search)
        bindings.footerLayout.searchButton.setOnClickListener(
            View.OnClickListener {
                presenter ?: return@OnClickListener
                presenter?.requestContactsPermission()
            }
        )
        // Every change in the search field, including the setText(null) in showSearchMode, reaches
        // updateSearchState as a possibly null string.
        bindings.footerLayout.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                presenter ?: return
                val text = s?.toString()
                presenter?.updateSearchState(text)
            }
        })
    }

    /**
     * Ignored until setUpLists has created the contacts adapter.
     */
    override fun setCrewScope(crewScope: CrewScope) {
        contactsAdapter ?: return
        contactsAdapter?.setCrewScope(crewScope)
    }

    /**
     * showGroupList and showContactList swap which of the two lists is visible.
     */
    override fun showGroupList() {
        bindings.messageList.visibility = GONE
        bindings.recipientList.visibility = VISIBLE
    }

    override fun resetContacts() {
        contactsAdapter?.resetInvites()
    }

    /**
     * Hides the media preview; setText also fires messageTextWatcher.
     */
    override fun showSharedText(sharedText: String) {
        bindings.attachmentLayout.visibility = GONE
        bindings.messageInput.setText(sharedText)
    }

    override fun onNetworkTypeChanged(networkType: NetworkDetector.NetworkType) {
        super.onNetworkTypeChanged(networkType)
        presenter ?: return
        presenter?.onNetworkChanged(networkType)
    }

    /**
     * The dialog's dismiss listener runs on every dismissal path, whether Continue, Cancel, back
     * or dismissShareDirectlyDialog. It nulls the field and asks the presenter to clear the
     * pending group id.
     */
    override fun showShareDirectlyDialog(@StringRes messageResId: Int, groupName: String) {
        val text = getString(messageResId, groupName)

        // If we already have a share-directly dialog, just change the text
        if (shareDirectlyDialog != null) {
            shareDirectlyDialog?.setMessage(text)
            return
        }

        val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)

        // With Continue, AlertDialog calls the button listener before it dismisses, so
        // onDirectAssignToGroupConfirmed runs before clearPendingGroupId.
        shareDirectlyDialog = AlertDialog.Builder(contextThemeWrapper)
            .setTitle(R.string.share_directly)
            .setMessage(text)
            .setPositiveButton(R.string.global_continue) { _, _ ->
                presenter ?: return@setPositiveButton
                presenter?.onDirectAssignToGroupConfirmed()
            }
            .setNegativeButton(R.string.global_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {
                shareDirectlyDialog = null
                presenter ?: return@setOnDismissListener
                presenter?.clearPendingGroupId()
            }
            .create()
        shareDirectlyDialog?.show()
    }

    /**
     * Logs an error when the adapter is missing; otherwise it collapses every section of the
     * contacts list.
     */
    override fun startShowingContactList() {
        if (contactsAdapter == null) {
            logger.error("startShowingContactList: noAdapter || noRecyclerView", TAG)
        } else {
            contactsAdapter?.collapseAll()
        }
    }

    /**
     * Clears the message text, which sends an empty string to the presenter, then shows the video
     * preview. Both callbacks hide the progress view.
     */
    override fun showVideo(videoUri: Uri) {
        bindings.messageInput.setText(null)
        bindings.attachmentLayout.visibility = VISIBLE
        bindings.attachmentLayout.showVideoAttachment(videoUri, object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                presenter?.onMediaLoadFailed(e)
                bindings.attachmentLayout.bindings.progress.visibility = GONE
                // Returning false lets Glide carry on with its normal handling of the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                bindings.attachmentLayout.bindings.progress.visibility = GONE
                return false
            }
        })
    }

    /**
     * Unlike the share-directly dialog, a second request while this dialog is open is ignored
     * rather than updating it.
     */
    override fun showCreateScheduleDialog() {
        if (createScheduleDialog != null) return

        val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        createScheduleDialog = AlertDialog.Builder(contextThemeWrapper)
            .setTitle(R.string.create_schedule)
            .setMessage(R.string.new_schedule_confirmation)
            .setPositiveButton(R.string.global_continue) { _, _ ->
                presenter ?: return@setPositiveButton
                presenter?.openScheduleAdd()
            }
            .setNegativeButton(R.string.global_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {
                createScheduleDialog = null
            }
            .create()
        createScheduleDialog?.show()
    }

    /**
     * Dismissing fires the listener, which sets createScheduleDialog back to null.
     */
    override fun dismissCreateScheduleDialog() {
        createScheduleDialog ?: return
        createScheduleDialog?.dismiss()
    }

    /**
     * Same flow as showVideo, with an image preview.
     */
    override fun showImage(imageUri: Uri) {
        bindings.messageInput.setText(null)
        bindings.attachmentLayout.visibility = VISIBLE
        bindings.attachmentLayout.showImageAttachment(imageUri, object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                presenter?.onMediaLoadFailed(e)
                bindings.attachmentLayout.bindings.progress.visibility = GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                bindings.attachmentLayout.bindings.progress.visibility = GONE
                return false
            }
        })
    }

    /**
     * Dismisses loadingDialog if one exists; a null status in updateProBadge below is ignored.
     */
    override fun dismissLoadingDialog() {
        loadingDialog ?: return
        loadingDialog?.dismiss()
    }

    /**
     * With pro entitlements, the title's end padding makes room for the badge and the org switch
     * icon gets zero margins. Without them, the badge is hidden, the title gets standard padding
     * and the icon gets the switch margin as both its left and start margin.
     */
    override fun updateProBadge(status: SydaToStatus?) {
        status ?: return

        if (SydaToStatus.hasProEntitlements(status)) {
            ProBadgeLoader.showProBadgeWhite(bindings.footerLayout.homeToolbarTitleBadgeView)

            val endMargin = resources.getDimensionPixelSize(
                R.dimen.toolbar_header_text_with_crew_pro_badge
            )
            bindings.footerLayout.titleText.setPadding(0, 0, endMargin, 0)
            val avatarParams = bindings.footerLayout.orgSwitchIcon.layoutParams as ViewGroup.MarginLayoutParams
            avatarParams.setMargins(0, 0, 0, 0)
            // setMargins sets only left, top, right and bottom, so the start margin is set as well
            // for right-to-left layouts.
            MarginLayoutParamsCompat.setMarginStart(avatarParams, 0)
            // Assigning the layout params back makes the view re-layout with the new margins.
            bindings.footerLayout.orgSwitchIcon.layoutParams = avatarParams
        } else {
            bindings.footerLayout.homeToolbarTitleBadgeView.visibility = GONE
            var endMargin = resources.getDimensionPixelSize(
                R.dimen.toolbar_header_text_padding
            )
            bindings.footerLayout.titleText.setPadding(0, 0, endMargin, 0)

            endMargin = resources.getDimensionPixelSize(
                R.dimen.toolbar_header_with_crew_pro_badge_switch_margin
            )
            val avatarParams = bindings.footerLayout.orgSwitchIcon.layoutParams as ViewGroup.MarginLayoutParams
            avatarParams.setMargins(endMargin, 0, 0, 0)
            MarginLayoutParamsCompat.setMarginStart(avatarParams, endMargin)
            bindings.footerLayout.orgSwitchIcon.layoutParams = avatarParams
        }
    }

    /**
     * Empty set: nothing happens. Several numbers, such as three: a picker with three rows.
     * Exactly one number: shared to at once, with no name confirmation.
     */
    override fun onPhoneNumbersFound(
        name: String?,
        phoneNumbers: SortedSet<ContactPhoneNumber>
    ) {
        if (phoneNumbers.isEmpty()) return
        if (phoneNumbers.size > 1) {
            showPhoneNumberPicker(name, phoneNumbers)
            return
        } else {
            presenter ?: return
            val contactNumber = phoneNumbers.first()
            presenter?.shareToContact(name, contactNumber)
        }
    }

    override fun showContactList() {
        bindings.messageList.visibility = VISIBLE
        bindings.recipientList.visibility = GONE
    }

    /**
     * Asks the user to confirm or edit a contact's name before that contact is added as invitable.
     * The field starts with the given name, the cursor goes to its end, and the keyboard is forced
     * open. Each button hides the keyboard, and so does the dismiss listener.
     */
    override fun showAddContactDialog(name: String?, contactPhoneNumber: ContactPhoneNumber) {
        val inputMethodManager = inputMethodManager
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(contextThemeWrapper)
        val input = EditText(contextThemeWrapper)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        val paddingPx = resources.getDimensionPixelSize(R.dimen.standard_margin)
        val paddedLayout = FrameLayout(this)
        ViewCompat.setPaddingRelative(paddedLayout, paddingPx, paddingPx, paddingPx, paddingPx)
        input.setText(name)
        paddedLayout.addView(input)
        builder.setView(paddedLayout)
            .setTitle(R.string.add_contact)
            .setMessage(getString(R.string.please_confirm_name_for_x, contactPhoneNumber.phoneNumber))
            .setPositiveButton(R.string.add) { dialog, _ ->
                inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
                dialog.dismiss()
                presenter ?: return@setPositiveButton
                // The raw field text is passed on, not trimmed, so a cleared field arrives as an
                // empty string.
                val ok = input.editableText.toString()
                presenter?.addInvitableContact(ok, contactPhoneNumber)
            }
            .setNegativeButton(R.string.global_cancel) { dialog, _ ->
                inputMethodManager.hideSoftInputFromWindow(input.windowToken, 0)
                dialog.dismiss()
            }
            .setOnDismissListener {
                // Uses the window's decor token because this runs after the dialog is gone.
                inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                contactDialog = null
            }
        contactDialog = builder.create()
        contactDialog?.show()
        // Puts the cursor after the pre-filled name; a null name leaves the field empty, so the
        // position is 0.
        input.setSelection(input.text.toString().length)
        input.requestFocus()
        // SHOW_FORCED keeps the keyboard up until one of the hideSoftInputFromWindow calls above.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showContactsList() {
        bindings.messageList.visibility = VISIBLE
    }

    /**
     * Lists each number as its pretty-printed form followed by the phone type in parentheses.
     * Choosing a row opens the name dialog instead of sharing directly.
     */
    private fun showPhoneNumberPicker(
        name: String?,
        phoneNumbers: SortedSet<ContactPhoneNumber>
    ) {
        val size = phoneNumbers.size
        var i = 0
        // The labels loop and toTypedArray both walk the SortedSet in the same order, so the row
        // index which picks the matching number.
        val phoneArray = phoneNumbers.toTypedArray()
        val labels = Array(size) { "" }
        for (phoneNumber in phoneNumbers) {
            val normalizedNumber =
                PhoneNumbers.prettyPrintNumber(phoneNumber.phoneNumber)
            labels[i++] = "$normalizedNumber (${phoneNumber.phoneType})"
        }
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        AlertDialog.Builder(contextThemeWrapper)
            .setTitle(R.string.choose_a_number_to_invite)
            .setItems(labels) { _, which ->
                val phoneNumber = phoneArray[which]
                showAddContactDialog(name, phoneNumber)
            }
            .show()
    }

    /**
     * Does nothing before setup. Otherwise it hides and detaches both lists, then clears only the
     * contacts adapter's data.
     */
    override fun clearLists() {
        if (contactsAdapter == null) {
            return
        }
        bindings.messageList.visibility = GONE
        bindings.recipientList.visibility = GONE
        bindings.messageList.adapter = null
        bindings.recipientList.adapter = null
        contactsAdapter?.clear()
    }

    /**
     * Acts only when both adapters and both decorations exist, then clears the headers of both
     * lists.
     */
    override fun refreshItemDecorations() {
        contactsAdapter ?: return
        groupsAdapter ?: return
        if (contactsDecoration == null || groupsDecoration == null) {
            return
        }
        contactsDecoration?.invalidateHeaders()
        groupsDecoration?.invalidateHeaders()
        bindings.messageList.invalidateItemDecorations()
        bindings.recipientList.invalidateItemDecorations()
    }

    /**
     * Turns sendLabel into a retry button; each call replaces its click listener.
     */
    override fun showRetryButton(@StringRes labelRes: Int) {
        bindings.sendLabel.setText(labelRes)
        bindings.sendLabel.visibility = VISIBLE
        bindings.sendLabel.setOnClickListener(
            View.OnClickListener {
                presenter ?: return@OnClickListener
                presenter?.sendWithoutConversation()
            }
        )
    }

    /**
     * Brings back the normal header, hides and empties the search field (which calls
     * updateSearchState), closes the keyboard and sets the button back to asking for contacts
     * permission.
     */
    override fun showSearchMode() {
        bindings.footerLayout.titleText.visibility = View.VISIBLE
        bindings.footerLayout.orgSwitchIcon.visibility = View.VISIBLE
        bindings.footerLayout.searchEditText.visibility = View.GONE
        bindings.footerLayout.searchEditText.setText(null)
        bindings.footerLayout.headerContent.visibility = View.VISIBLE
        inputMethodManager.hideSoftInputFromWindow(bindings.footerLayout.searchEditText.windowToken, 0)
        bindings.footerLayout.searchButton.setText(R.string.crew_search)
        bindings.footerLayout.searchButton.setOnClickListener(
            View.OnClickListener {
                presenter ?: return@OnClickListener
                presenter?.requestContactsPermission()
            }
        )
    }

    /**
     * A null filter is passed to the adapter unchanged.
     */
    override fun setGroupFilter(filterCriteria: String?) {
        groupsAdapter ?: return
        groupsAdapter?.setFilter(filterCriteria)
    }

    /**
     * Ignored until setUpLists has run; otherwise the three sets go to the contacts adapter.
     */
    override fun updateContacts(
        userIds: Set<String>,
        addressableGroupIds: Set<String>,
        newInvitableUsers: Set<Contact>
    ) {
        contactsAdapter ?: return
        contactsAdapter?.updateSelections(userIds, addressableGroupIds, newInvitableUsers)
    }

    override fun dismissShareDirectlyDialog() {
        shareDirectlyDialog ?: return
        shareDirectlyDialog?.dismiss()
    }

    /**
     * As with the sign-in dialog, any dismissal finishes the activity.
     */
    override fun showMediaNotSharableError() {
        val contextThemeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        AlertDialog.Builder(contextThemeWrapper)
            .setTitle(R.string.error)
            .setMessage(R.string.the_media_you_picked_cannot_be_shared)
            .setPositiveButton(R.string.global_OK) { _, _ ->
                finish()
            }
            .setOnDismissListener {
                finish()
            }
            .show()
    }

    /**
     * The flag is set before the refresh starts, and resetLoadingMore clears it.
     */
    override fun onLoadMoreGroups() {
        groupsAdapter ?: return
        loadingMore = true
        groupsAdapter?.refresh()
    }

    /**
     * requestCode is not checked, so any RESULT_OK becomes this activity's own result and the
     * screen closes; other results are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        setResult(resultCode, data)
        finishActivity()
    }

    override fun onInitComplete() = Unit

    /**
     * apply returns its non-null receiver, so super.onBackPressed runs only when there is no
     * presenter, as after the sign-in check fails.
     */
    override fun onBackPressed() {
        presenter?.apply {
            goBack()
        } ?: super.onBackPressed()
    }

    /**
     * The order matters: the presenter must exist before setUpLists, which hands it to the
     * adapters and the model, and the message watcher is attached before presenter.onCreate so
     * that text pushed at start-up reaches the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Application.getInstance().component.inject(this)
        val intent = intent
        val userId = session.getScopeTracker().getUser()?.id
        // An empty user id counts as signed out, as does a missing intent; the result is set to
        // cancelled before the dialog appears.
        if (userId.isNullOrEmpty() || intent == null) {
            setResult(Activity.RESULT_CANCELED)
            showSignInRequiredDialog()
            return
        }
        val binding: ViewDataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_share_content
        )
        // The layout's generated binding must be a MessageBinding, or this cast throws.
        bindings = binding as MessageBinding
        setUpToolbar()
        setUpClickListeners()
        val loaderManager = supportLoaderManager
        val application = Application.getInstance()
        presenter = ShareContentPresenter(
            this, this,
            getCrewScope(),
            userId,
            AppConfig2.getInstance(),
            loaderManager,
            MediaDownloader(),
            EventBusHolder.getBus(),
            PhoneNumberUtil.getInstance(),
            intent,
            permissionsPrompter,
            WaitHelper(),
            MessageQueue.getInviteQueue(),
            application.handler
        )
        // The presenter was assigned just above, so !! cannot fail here.
        setUpLists(userId, presenter!!)
        bindings.messageInput.addTextChangedListener(messageTextWatcher)
        presenter?.onCreate()
        bindings.toolbar.navigationIcon = null
        bindings.footerLayout.headerContent.visibility = VISIBLE
        clearPendingState()
    }

    /**
     * Dismissing open dialogs avoids leaking their windows. The share-directly dismiss listener
     * calls clearPendingGroupId, so it runs before presenter.onDestroy.
     */
    override fun onDestroy() {
        listOf(contactDialog, shareDirectlyDialog, createScheduleDialog, loadingDialog).forEach { it?.dismiss() }
        presenter?.onDestroy()
        super.onDestroy()
    }

    private fun clearPendingState() {}

    override fun showUserInfo(user: User) {
        bindings.footerLayout.avatarView.setDisplayableUser(DisplayableUser(user))
    }

    /**
     * Hides both lists and shows the divider; hideEmptyState hides only the divider and leaves the
     * lists hidden.
     */
    override fun showEmptyState() {
        bindings.messageList.visibility = GONE
        bindings.recipientList.visibility = GONE
        bindings.divider.visibility = VISIBLE
    }

    /**
     * Same flow as showImage, with a PDF preview.
     */
    override fun showPdf(pdfUri: Uri) {
        bindings.messageInput.setText(null)
        bindings.attachmentLayout.visibility = VISIBLE
        bindings.attachmentLayout.showPdfAttachment(pdfUri, object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                presenter?.onMediaLoadFailed(e)
                bindings.attachmentLayout.bindings.progress.visibility = GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                bindings.attachmentLayout.bindings.progress.visibility = GONE
                return false
            }
        })
    }

    /**
     * Clears the contacts adapter's selection; ignored before setup.
     */
    override fun refreshContacts() {
        contactsAdapter ?: return
        contactsAdapter?.clearSelection()
    }

    /**
     * Focuses the search field and asks for the keyboard without forcing it.
     */
    override fun focusSearchField() {
        bindings.footerLayout.searchEditText.requestFocus()
        inputMethodManager.showSoftInput(bindings.footerLayout.searchEditText, 0)
    }

    /**
     * Hides the title, org icon and header, shows the search field and turns the button into
     * Close, which calls resetSearch on the presenter.
     */
    override fun showSearchCloseMode() {
        bindings.footerLayout.titleText.visibility = View.GONE
        bindings.footerLayout.orgSwitchIcon.visibility = View.GONE
        bindings.footerLayout.headerContent.visibility = View.GONE
        bindings.footerLayout.searchEditText.visibility = View.VISIBLE
        bindings.footerLayout.searchButton.setText(R.string.crew_close)
        bindings.footerLayout.searchButton.setOnClickListener(
            View.OnClickListener {
                presenter ?: return@OnClickListener
                presenter?.resetSearch()
            }
        )
    }

    override fun showProgressBar() {
        bindings.charCountText.visibility = VISIBLE
    }

    override fun hideSpinner() {
        bindings.composerRow.visibility = GONE
    }

    override fun resetLoadingMore() {
        loadingMore = false
    }

    override fun setHeaderTitle(title: String?) {
        bindings.footerLayout.titleText.text = title
    }

    /**
     * showSpinner and hideSpinner toggle composerRow.
     */
    override fun showSpinner() {
        bindings.composerRow.visibility = VISIBLE
    }

    override fun hideEmptyState() {
        bindings.divider.visibility = GONE
    }

    override fun hideProBadge() {
        bindings.sendLabel.visibility = GONE
    }

    override fun hideProgressBar() {
        bindings.charCountText.visibility = GONE
    }

    companion object {
        private const val TAG = "ShareContentActivity"
        /**
         * One logger shared by all instances.
         */
        private val logger: Logger = LoggerProvider.LOGGER.get()
    }
}
