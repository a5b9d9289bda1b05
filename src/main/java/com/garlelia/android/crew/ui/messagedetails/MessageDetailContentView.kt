/*
 * A custom LinearLayout for a message's detail screen that shows a preview of the message, a row
 * of actions and a swappable content area, and turns view-model state into dialogs, bottom sheets
 * and snackbars. After inflation it binds its child views and injects its dependencies from the
 * context's component. registerLifecycleObserver must then be called so that onStart subscribes
 * ten fixed observers to the view model's LiveData. Each observer hands its value to a private
 * extension that updates views or opens a dialog, and choices made in those dialogs go back to the
 * view model as calls. Closing is reported to the host only through onCloseFunction, and onStop
 * removes the fragments held in fragments.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.analytics.ClientEventTracker
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import app.chat.composer.ReactionAnimationDialog
import app.di2.MessageDetailComponent
import logging.Logger
import app.message.reactions.BlockResponseViewItem
import app.message.reactions.DeleteMessageRequest
import app.message.reactions.MessageDetailViewItem
import app.message.reactions.MessageDetailsEvent
import app.message.reactions.MessageDetailsEventWrapper
import app.message.reactions.MessageViewItem
import app.message.reactions.ReactionAnimationViewItem
import app.message.reactions.ReportMsgStateViewItem
import app.message.reactions.SuspendUserViewItem
import app.message.reactions.UiStateViewItem
import app.message.reactions.UnBlockResponseViewItem
import app.message.reactions.showSuspendDialog
import app.model.fullNameOrEmpty
import app.model.titleOrEmpty
import app.resources4.toVisible
import app.ui.dialog.FullscreenDialog
import app.ui.transition.hideKeyboard
import app.ui.transition.showSnackbar
import app.ui.transition.showSnackbarRes
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.messagetranslation.MessageTranslationContentView
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Fields are bound and injected in onFinishInflate, which runs only when the view is inflated from
 * a layout, so no method that reads them may run before it.
 */
class MessageDetailContentView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleRes), DefaultLifecycleObserver {

  private val youLabel = context.getString(R.string.you_uppercase)

  // Injected in onFinishInflate; reading any of these earlier throws
  // UninitializedPropertyAccessException.
  @Inject lateinit var messageDetailViewModel: MessageDetailViewModel
  @Inject lateinit var lifecycleOwner: LifecycleOwner
  @Inject lateinit var logger: Logger

  // Set by injection under a qualifier; holds false until onFinishInflate runs the injector.
  @Suppress("MayBeConstant")
  @PreferReaderView
  @set:Inject
  var preferReaderView: Boolean = false

  @Selectable @set:Inject var selfMessage: Boolean = false

  lateinit var messageDetailsOverflow: View
  lateinit var messageDetailsReply: View
  lateinit var messageDetailsCopy: View
  lateinit var messagePreviewContent: MessagePreview
  lateinit var messageDetailsMoreDetailsLight: View
  lateinit var messageDetailsPageDismiss: View
  lateinit var messageDetailsContentClose: View
  lateinit var messageDetailContent: ViewGroup
  lateinit var messageDetailsActions: MessageActionView
  lateinit var messagePreviewContainer: ViewGroup

  private val disposables = CompositeDisposable()

  // Written by the gold-star snackbar's action in onAwardReasonClicked.
  var awardId: String? = null
  // Host callback for closing: the Boolean is true only after a successful block, and the Int is a
  // string resource id, passed as unblocked after a successful unblock, or null.
  var onCloseFunction: ((Boolean, Int?) -> Unit)? = null
  // Each fragment here is removed from its parent fragment manager in onStop; the set itself is
  // not emptied there.
  internal var fragments: MutableSet<Fragment> = mutableSetOf()

  // Kept as a field so onReplyClicked can take the same close path as the close button.
  private val closeClickListener: OnClickListener = OnClickListener { onCloseClicked(it) }

  private val pageDismissClickListener: OnClickListener = OnClickListener { onPageDismissClicked(it) }

  private val replyClickListener: OnClickListener = OnClickListener { onReplyClicked(it) }

  private val previewObserver: Observer<MessageViewItem> = Observer { it.updatePreview() }
  private val contentObserver: Observer<MessageDetailsEventWrapper> = Observer { it.onContentChanged() }
  private val dialogObserver: Observer<DeleteMessageRequest> = Observer { it.showDeleteDialog() }
  private val viewItemObserver: Observer<MessageDetailViewItem> = Observer { it.dispatchViewItem() }
  private val suspendObserver: Observer<SuspendUserViewItem> = Observer { it.showSuspendDialog() }
  private val errorObserver: Observer<ReportMsgStateViewItem> = Observer { it.showErrorMessage() }
  private val blockObserver: Observer<BlockResponseViewItem> = Observer { it.onBlockResult() }
  private val unblockObserver: Observer<UnBlockResponseViewItem> = Observer { it.onUnblockResult() }
  private val actionsObserver: Observer<UiStateViewItem> = Observer { it.updateActions() }
  private val toastObserver: Observer<ReactionAnimationViewItem> = Observer { it.showReactionAnimation() }

  internal val inflater = LayoutInflater.from(context).cloneInContext(context)

  // Each content view is built by its initializer on first access and then reused, so
  // onContentChanged moves the same instance in and out of messageDetailContent; each initializer
  // receives this view.
  private val moreDetailsView: View by lazy(LazyMoreDetailsView(this))
  private val reactionsView: View by lazy(LazyReactionsView(this))
  private val goldStarReasonView: View by lazy(LazyAwardDetailsView(this))
  private val goldStarReasonPickerView: View by lazy(LazyDetailContentView(this))

  // Reached only from the gold-star snackbar action, so the cast holds; any other event would
  // throw ClassCastException. The view argument is not used.
  private fun onAwardReasonClicked(content: MessageDetailsEvent, view: View) {
    awardId = (content as MessageDetailsEvent.GoldStarReasonSnackbar).awardId
    messageDetailViewModel.hideMoreDetails()
  }

  // A null request or a null messageId shows no dialog. The positive button passes the message id
  // to deleteMessage.
  private fun DeleteMessageRequest?.showDeleteDialog() = this?.messageId?.let {
    val theme = ContextThemeWrapper(context, R.style.RedDialogTheme)
    AlertDialog.Builder(theme).apply {
      setMessage(context.getString(R.string.delete_message_message))
      setPositiveButton(R.string.delete_message_yes) { dialog, _ ->
        dialog?.dismiss()
        messageDetailViewModel.deleteMessage(it)
      }
      setNegativeButton(R.string.delete_message_no, null)
      create()
      show()
    }
  }

  // An exhaustive when with no else, so a new event type fails to compile until it is mapped here.
  // Several events share a view: ReportSent, GoldStarReasonSnackbar, SuspendUserSuccess and Retry
  // all resolve to reactionsView, and DownloadStarted and ReplyStarted to moreDetailsView.
  private fun MessageDetailsEvent.resolveContentView(): View = when (this) {
    is MessageDetailsEvent.DownloadStarted -> moreDetailsView
    is MessageDetailsEvent.ReplyStarted -> moreDetailsView
    is MessageDetailsEvent.ReportSent -> reactionsView
    is MessageDetailsEvent.CopySucceeded -> goldStarReasonView
    is MessageDetailsEvent.Dismissed -> goldStarReasonPickerView
    is MessageDetailsEvent.GoldStarReasonSnackbar -> reactionsView
    is MessageDetailsEvent.SuspendUserSuccess -> reactionsView
    is MessageDetailsEvent.Retry -> reactionsView
  }

  // Routes each clicked sheet item to its dialog or to the translation; a null value from the
  // LiveData does nothing.
  private fun MessageDetailViewItem?.dispatchViewItem() {
    when (this) {
      is MessageDetailViewItem.ReportMsgClickedViewItem -> showIncidentDialog(this)
      is MessageDetailViewItem.BlockUserClickedViewItem -> showBlockUserDialog(this)
      is MessageDetailViewItem.UnBlockUserClickedViewItem -> showUnblockUserDialog(this)
      is MessageDetailViewItem.TranslateMessageViewItem -> showTranslation()
      null -> {}
    }
  }

  // Name, date, reactions and the top menu are set before the when, so they update even when the
  // message turns out deleted and the screen closes. setupTopMenu gets true for any audio,
  // document, image or video message.
  private fun MessageViewItem?.updatePreview() = this?.let {
    messagePreviewContent.setName(it.senderName)
    messagePreviewContent.setDateTime(it.dateTime)
    setupTopMenu(it.isAudioMessage || it.isDocumentMessage || it.isImageMessage || it.isVideoMessage)
    messagePreviewContent.setReactions(it.reactions)

    // The first matching branch wins, so a deleted or replied-to message never reaches the content
    // branches; a deleted image message closes without showing the image. An image with text shows
    // the text instead of the image content, and a message matching no type leaves the preview
    // body unchanged.
    when {
      it.isDeleted -> onCloseFunction?.invoke(false, null)
      it.isRepliedTo -> {
        onCloseFunction?.invoke(false, null)
        // Closes first, then asks the view model to open the sender, the same order onReplyClicked
        // uses.
        messageDetailViewModel.openMessageSender()
      }

      it.isImageMessage -> {
        if (it.text.isEmpty()) {
          messagePreviewContent.showImageContent()
        } else {
          messagePreviewContent.setMessage(it.text)
        }
      }

      it.isAudioMessage -> {
        messagePreviewContent.showAudioContent()
      }

      it.isVideoMessage -> {
        messagePreviewContent.showVideoContent()
      }

      it.isDocumentMessage -> {
        messagePreviewContent.showDocumentContent()
      }

      it.isTextMessageType -> {messagePreviewContent.setMessage(it.text) }
      else -> null
    }
  }

  // Must run after onFinishInflate, since lifecycleOwner is injected there; the lifecycle then
  // calls onStart and onStop on this view.
  fun registerLifecycleObserver() = lifecycleOwner.lifecycle.addObserver(this)

  override fun onFinishInflate() {
    super.onFinishInflate()

    messageDetailsOverflow = findViewById(R.id.message_details_overflow)
    messageDetailsReply = findViewById(R.id.message_details_reply)
    messageDetailsCopy = findViewById(R.id.message_details_copy)
    messagePreviewContent = findViewById(R.id.message_preview_include)
    messageDetailsMoreDetailsLight = findViewById(R.id.message_details_more_details_light)
    messageDetailsPageDismiss = findViewById(R.id.message_details_page_dismiss)
    messageDetailsContentClose = findViewById(R.id.message_details_content_close)
    messageDetailContent = findViewById(R.id.message_detail_content)
    messageDetailsActions = findViewById(R.id.message_details_actions_include)
    messagePreviewContainer = findViewById(R.id.message_preview_container)

    // Injection runs after the views are bound and before any listener is set. The context must
    // return this component for that service name, or the cast fails.
    val injector = context.getSystemService("DAGGER_SERVICE") as MessageDetailComponent
    injector.inject(this)

    // Only the close and page-dismiss listeners are set here; the reply, copy and more-details
    // listeners are set when preview and action states arrive.
    messageDetailsContentClose.setOnClickListener(closeClickListener)
    messageDetailsPageDismiss.setOnClickListener(pageDismissClickListener)
  }

  // Subscribing with the given owner means LiveData delivers only while it is at least started and
  // drops the observers when it is destroyed. The observers are the same field instances each
  // time, and LiveData ignores a repeat observe of an observer already attached to the same owner,
  // so a second onStart adds no duplicates.
  override fun onStart(owner: LifecycleOwner) {
    messageDetailViewModel.messageState.observe(owner, previewObserver)
    messageDetailViewModel.screenState.observe(owner, contentObserver)
    messageDetailViewModel.deleteRequest.observe(owner, dialogObserver)
    messageDetailViewModel.sheetState.observe(owner, viewItemObserver)
    messageDetailViewModel.reportState.observe(owner, errorObserver)
    messageDetailViewModel.blockResult.observe(owner, blockObserver)
    messageDetailViewModel.userStatusState.observe(owner, unblockObserver)
    messageDetailViewModel.actionsLiveData.observe(owner, actionsObserver)
    messageDetailViewModel.suspendState.observe(owner, suspendObserver)
    messageDetailViewModel.reactionState.observe(owner, toastObserver)
  }

  override fun onStop(owner: LifecycleOwner) {
    // clear disposes the current subscriptions but, unlike dispose, leaves the container usable
    // after the next start.
    disposables.clear()

    // Each removal is committed, which schedules the transaction rather than running it at once.
    fragments.forEach { fragment ->
      fragment.parentFragmentManager
          .beginTransaction()
          .remove(fragment)
          .commit()
    }
  }

  // Negative button of the suspend dialog: it only dismisses.
  private val onDismissNoop: DialogInterface.OnClickListener =
      DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

  // A null user puts the unknown-user string into both title and message. onBlockAlertShown is
  // reported once the dialog is shown, and the buttons report confirm or cancel through
  // onBlockConfirmed and onBlockCancelled.
  private fun showBlockUserDialog(viewItem: MessageDetailViewItem.BlockUserClickedViewItem) {
    val theme = ContextThemeWrapper(context, R.style.RedDialogTheme)
    val name = viewItem.user?.fullNameOrEmpty ?: context.getString(R.string.an_unknown_user)

    val builder = AlertDialog.Builder(theme).apply {
      setTitle(context.getString(R.string.block_x, name))
      setMessage(context.getString(R.string.block_x_msg, name))
      setPositiveButton(R.string.global_OK, onBlockConfirmed)
      setNegativeButton(R.string.cancel, onBlockCancelled)
    }
    builder.create()
    builder.show()
    messageDetailViewModel.onBlockAlertShown()
  }

  // Set during construction, before any dialog can be shown, even though it is declared after its
  // user. It blocks the user first, then reports the confirmation.
  private val onBlockConfirmed: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
    messageDetailViewModel.blockUser()
    messageDetailViewModel.onBlockAlertConfirmed()
  }

  private val onBlockCancelled: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
    messageDetailViewModel.onBlockAlertCancelled()
  }

  // Closes through the close listener, which invokes onCloseFunction with false and null. It then
  // opens the sender and records a reply event whose source is TAP_TO_REPLY.
  private fun onReplyClicked(view: View) {
    closeClickListener.onClick(view)
    messageDetailViewModel.openMessageSender()
    val eventProperties = mapOf<Any, Any>("source" to ClientEventName.TAP_TO_REPLY)
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        messageDetailViewModel.currentUserId,
        null,
        ClientEventCategory.GROUP_THREAD,
        ClientEventName.REPLY_TO_MESSAGE,
        eventProperties
    )
  }

  private fun showIncidentDialog(viewItem: MessageDetailViewItem.ReportMsgClickedViewItem) {

    // Builds and shows the confirmation for one incident type; reportIncident is sent only from
    // its OK button.
    val incidentDialog: (IncidentsWebserviceRequestBody.IncidentType) -> AlertDialog = { incidentType ->
      val wrappedContext = ContextThemeWrapper(context, R.style.RedDialogTheme)
      AlertDialog.Builder(wrappedContext).run {
        setTitle(context.getString(R.string.report_inappropriate_content))
        setMessage(context.getString(R.string.msg_will_be_reported))
        setPositiveButton(R.string.global_OK) { _, _ -> messageDetailViewModel.reportIncident(incidentType) }
        setNegativeButton(R.string.cancel, null)
        create()
        show()
      }
    }

    // With exactly one category the sheet is skipped and the confirmation opens at once. The
    // type's ordinal indexes IncidentType.values(), which yields the same constant back.
    if (viewItem.reportCategories.size == 1) {
      val ordinal = viewItem.reportCategories.first().type.ordinal
      incidentDialog(IncidentsWebserviceRequestBody.IncidentType.values()[ordinal])

    } else {
      // Each sheet item's id is its type's ordinal, and -1 is appended for Cancel, so an empty
      // category list shows a sheet holding only Cancel.
      val sheetData = viewItem.reportCategories.map { category ->
        when (category.type) {
          IncidentsWebserviceRequestBody.IncidentType.INAPPROPRIATE_CONTENT ->
            StringResBottomSheetItem.create(category.type.ordinal, R.string.its_inappropriate)

          IncidentsWebserviceRequestBody.IncidentType.OFF_THE_CLOCK_FLAGGED ->
            StringResBottomSheetItem.create(category.type.ordinal, R.string.its_about_work)
        }
      }.toMutableList().apply {
        add(StringResBottomSheetItem.create(-1, R.string.cancel))
      }

      val wrappedContext = ContextThemeWrapper(context, R.style.DialogTheme)
      val bottomSheet = ListBottomSheetDialog.create(wrappedContext)

      bottomSheet.showItems(
          items = sheetData,
          listener = object : BottomSheetItemListener {
            override fun onItemSelected(item: BottomSheetItem) {
              // Cancel's id of -1 only closes the sheet. Any other id is an ordinal and is turned
              // back into its type; picking the about-work item, for example, opens the
              // confirmation for OFF_THE_CLOCK_FLAGGED.
              if (item.itemId != -1) {
                incidentDialog(IncidentsWebserviceRequestBody.IncidentType.values()[item.itemId])
              }
              // The sheet is dismissed for every choice, after any confirmation has been shown.
              bottomSheet.dismissIfShowing()
            }
          }
      )
    }
  }

  private fun MessageDetailViewItem.TranslateMessageViewItem.showTranslation() {
    // Copied to a local so the null check smart-casts it for showTranslation below.
    val translated = translation
    if (translated == null) {
      showSnackbarRes(R.string.were_sorry_but_unknown_error_has_occurred, Snackbar.LENGTH_SHORT)
      return
    }
    val dialog = FullscreenDialog(context, R.style.FullscreenDialogTheme_PopUp)
    val inflater = LayoutInflater.from(ContextThemeWrapper(context, R.style.RedDialogTheme))

    // Inflated with the red dialog theme and no parent, then placed in the fullscreen dialog; the
    // content's close callback dismisses that dialog.
    val content = inflater.inflate(R.layout.message_translation_content, null, false) as MessageTranslationContentView
    content.showOriginal(
        originalMessage = original,
        originalLanguageCode = originalLanguage,
        languages = languages,
    )
    content.showTranslation(
        translationMessage = translated,
        translationLanguageCode = translationLanguage,
        languages = languages
    )
    content.onCloseFunction = { dialog.dismiss() }

    dialog.setContent(content)
    // Touching outside the content also closes the dialog.
    dialog.setCanceledOnTouchOutside(true)
    dialog.show()
  }

  // Mirrors showBlockUserDialog, using the unblock strings, callbacks and view-model calls.
  private fun showUnblockUserDialog(viewItem: MessageDetailViewItem.UnBlockUserClickedViewItem) {
    val theme = ContextThemeWrapper(context, R.style.RedDialogTheme)
    val name = viewItem.user?.fullNameOrEmpty ?: context.getString(R.string.an_unknown_user)

    val builder = AlertDialog.Builder(theme).apply {
      setTitle(context.getString(R.string.unblock_x, name))
      setMessage(context.getString(R.string.unblock_x_msg, name))
      setPositiveButton(R.string.global_OK, onUnblockConfirmed)
      setNegativeButton(R.string.cancel, onUnblockCancelled)
    }
    builder.create()
    builder.show()
    messageDetailViewModel.onUnblockAlertShown()
  }

  private val onUnblockConfirmed: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
    messageDetailViewModel.unBlockUser()
    messageDetailViewModel.onUnblockAlertConfirmed()
  }

  private val onUnblockCancelled: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
    messageDetailViewModel.onUnblockAlertCancelled()
  }

  // A null value is ignored; otherwise the dialog shows the icon of the chosen reaction.
  private fun ReactionAnimationViewItem?.showReactionAnimation() = this?.let {
    ReactionAnimationDialog(context, it.reactionOption.iconResId).show()
  }

  // Returns when the item or its crewError is null; an error with no message shows the generic
  // error string.
  private fun ReportMsgStateViewItem?.showErrorMessage() {
    val error = this?.crewError ?: return
    val message = error.getMessage() ?: context.getString(R.string.were_sorry_but_unknown_error_has_occurred)
    showSnackbar(message, Snackbar.LENGTH_LONG)
  }

  // The clicked view is not used; the view model copies the text.
  private fun onCopyClicked(view: View) = messageDetailViewModel.copyMessageText()

  // Runs on every preview update and replaces the previous listener each time.
  private fun setupMoreDetailsListener() {
    messageDetailsMoreDetailsLight.setOnClickListener { onMoreDetailsClicked(it) }
  }

  // Hides the clicked button; it shows again only when updateActions receives moreDetailsVisible
  // as true.
  private fun onMoreDetailsClicked(clicked: View) {
    messageDetailViewModel.showMoreDetails()
    clicked.visibility = View.GONE
  }

  // Title and message use the sender's title; confirm hands over to onSuspendConfirmed, and cancel
  // only dismisses.
  private fun SuspendUserViewItem.showSuspendDialog() {
    val theme = ContextThemeWrapper(context, R.style.RedDialogTheme)
    AlertDialog.Builder(theme).apply {
      setTitle(context.getString(R.string.suspend_user, from?.titleOrEmpty))
      setMessage(context.getString(R.string.suspend_confirm, from?.titleOrEmpty))
      setPositiveButton(R.string.confirm) { dialog, i -> onSuspendConfirmed(dialog, i) }
      setNegativeButton(R.string.global_cancel, onDismissNoop)
      create()
      show()
    }
  }

  // Dismisses this dialog, then opens a second one through the imported showSuspendDialog, which
  // the qualified receiver picks over this member extension. Its callback value goes to
  // unsuspendUser, and a null value returns from the callback without a call.
  private fun SuspendUserViewItem.onSuspendConfirmed(dialog: DialogInterface, i: Int) {
    dialog.dismiss()
    this@MessageDetailContentView.showSuspendDialog(from?.titleOrEmpty) {
      messageDetailViewModel.unsuspendUser(it ?: return@showSuspendDialog)
    }
  }

  private fun UiStateViewItem?.updateActions() {
    if (this == null) return
    // Destructuring is by position, so these ten names follow the order of UiStateViewItem's
    // component functions; reordering its properties would silently swap the flags.
    val (
      deleteVisible, downloadVisible, moreDetailsVisible, copyVisible,
      reportMessageVisible, suspendUserVisible, blockUserVisible, unblockUserVisible,
      replyVisible, translateVisible) = this

    val actions = mutableSetOf<MessageDetailAction>().apply {
      if (downloadVisible) {
        add(MessageDetailAction.ACTION_SAVE)
      }
      if (translateVisible) {
        add(MessageDetailAction.ACTION_TRANSLATE)
      }
      if (moreDetailsVisible) {
        add(MessageDetailAction.ACTION_MORE_DETAILS)
      }
      if (reportMessageVisible) {
        add(MessageDetailAction.ACTION_REPORT_MESSAGE)
      }
      if (deleteVisible) {
        add(MessageDetailAction.ACTION_DELETE)
      }
      // The suspend action is chosen from isOtherUserBlocked() as read at the time of this update. A
      // later change to that value is not reflected until the next actions state arrives.
      if (suspendUserVisible) {
        when (messageDetailViewModel.isOtherUserBlocked()) {
          true -> add(MessageDetailAction.ACTION_UNSUSPEND)
          false -> add(MessageDetailAction.ACTION_SUSPEND)
        }
      }
      // Block takes precedence: with both flags true, only ACTION_BLOCK is added.
      if (blockUserVisible) {
        add(MessageDetailAction.ACTION_BLOCK)
      } else if (unblockUserVisible) {
        add(MessageDetailAction.ACTION_UNBLOCK)
      }
    }

    // The overflow shows only when at least one action was added. For example, with only
    // copyVisible and replyVisible true, the set is empty, the overflow hides, and reply and copy
    // show.
    messageDetailsActions.setVisibleActions(actions)
    messageDetailsOverflow.visibility = actions.isNotEmpty().toVisible()
    messageDetailsMoreDetailsLight.visibility = moreDetailsVisible.toVisible()

    // Visibility and listener change together, so a hidden reply button keeps no handler.
    if (replyVisible) {
      messageDetailsReply.visibility = View.VISIBLE
      messageDetailsReply.setOnClickListener(replyClickListener)
    } else {
      messageDetailsReply.visibility = View.GONE
      messageDetailsReply.setOnClickListener(null)
    }

    // Only visibility changes here; the copy listener comes from setupCopyIconVisibility. The
    // preview update also sets copy and reply visibility, so the later of the two deliveries
    // decides.
    if (copyVisible) {
      messageDetailsCopy.visibility = View.VISIBLE
    } else {
      messageDetailsCopy.visibility = View.GONE
    }
  }

  // An error shows a snackbar and keeps the screen open; otherwise, a null item included, the host
  // closes with the unblocked string id.
  private fun UnBlockResponseViewItem?.onUnblockResult() {
    val error = this?.crewError
    if (error != null) {
      val message = error.getMessage() ?: context.getString(R.string.were_sorry_but_unknown_error_has_occurred)
      showSnackbar(message, Snackbar.LENGTH_LONG)
      return
    }
    onCloseFunction?.invoke(false, R.string.unblocked)
  }

  // true hides copy and reply and clears the copy listener; false shows both and attaches the copy
  // and reply listeners.
  private fun setupCopyIconVisibility(groupThread: Boolean) {
    when (groupThread) {
      true -> {
        messageDetailsCopy.visibility = View.GONE
        messageDetailsCopy.setOnClickListener(null)
        messageDetailsReply.visibility = View.GONE
      }

      false -> {
        messageDetailsCopy.visibility = View.VISIBLE
        messageDetailsCopy.setOnClickListener { onCopyClicked(it) }
        messageDetailsReply.visibility = View.VISIBLE
        messageDetailsReply.setOnClickListener(replyClickListener)
      }
    }
  }

  private fun setupTopMenu(groupThread: Boolean) {
    setupMoreDetailsListener()
    setupCopyIconVisibility(groupThread)
  }

  // An error shows a snackbar and keeps the screen open; otherwise, a null item included, the host
  // closes with true and no message.
  private fun BlockResponseViewItem?.onBlockResult() {
    val error = this?.crewError
    if (error != null) {
      val message = error.getMessage() ?: context.getString(
          R.string.were_sorry_but_unknown_error_has_occurred,
      )
      showSnackbar(message, Snackbar.LENGTH_LONG)
      return
    }
    onCloseFunction?.invoke(true, null)
  }

  @Suppress("ComplexMethod")
  private fun MessageDetailsEventWrapper?.onContentChanged() {
    if (this == null) return
    // Removal must come first because the lazy views are reused, and adding a view that still has
    // a parent throws IllegalStateException.
    messageDetailContent.removeAllViews()
    val view = event.resolveContentView()
    messageDetailContent.addView(
        view,
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    )

    val isGoldStarSnackbar = event is MessageDetailsEvent.GoldStarReasonSnackbar
    if (isGoldStarSnackbar) {
      val snackbar = Snackbar.make(this@MessageDetailContentView, context.getString(R.string.gold_star_awarded), Snackbar.LENGTH_LONG).apply {
        setActionTextColor(ContextCompat.getColor(this@MessageDetailContentView.context, R.color.crew_red))
        setAction(this@MessageDetailContentView.context.getString(R.string.add_a_reason)) { onAwardReasonClicked(event, it) }
        // The explicit 10000 ms duration replaces LENGTH_LONG; the action records the award id and
        // hides more details.
        setDuration(10000)
      }
      snackbar.show()
    } else if (event is MessageDetailsEvent.SuspendUserSuccess) {
      val message = context.getString(R.string.user_suspended)
      showSnackbar(message, Snackbar.LENGTH_LONG)
    } else if (event is MessageDetailsEvent.Retry) {
      val message = context.getString(R.string.ended_suspension)
      showSnackbar(message, Snackbar.LENGTH_LONG)
    } else {
      // Events with no snackbar hide the keyboard instead.
      hideKeyboard()
    }

    // Close shows for ReportSent, ReplyStarted, GoldStarReasonSnackbar, SuspendUserSuccess and
    // Retry, and hides for DownloadStarted, CopySucceeded and Dismissed.
    val closeView = when (event) {
      is MessageDetailsEvent.ReportSent -> View.VISIBLE
      is MessageDetailsEvent.ReplyStarted -> View.VISIBLE
      is MessageDetailsEvent.GoldStarReasonSnackbar -> View.VISIBLE
      is MessageDetailsEvent.SuspendUserSuccess -> View.VISIBLE
      is MessageDetailsEvent.Retry -> View.VISIBLE
      else -> View.GONE
    }
    messageDetailsContentClose.visibility = closeView

    // Page dismiss is always the opposite of close, so exactly one of the two is visible; for
    // ReportSent, close shows and page dismiss hides.
    val dismView = if (closeView == View.VISIBLE) View.GONE else View.VISIBLE
    messageDetailsPageDismiss.visibility = dismView

    // Matched by equality with Dismissed and CopySucceeded, not by type, and only these two hide
    // the preview; Dismissed, for example, also hides close and shows page dismiss.
    val previewView = when (event) {
      MessageDetailsEvent.Dismissed -> View.GONE
      MessageDetailsEvent.CopySucceeded -> View.GONE
      else -> View.VISIBLE
    }
    messagePreviewContainer.visibility = previewView
  }

  // The close button reports false and no message.
  private fun onCloseClicked(v: View) = onCloseFunction?.invoke(false, null)

  // Page dismiss does not close the screen; it asks the view model to refresh.
  private fun onPageDismissClicked(v: View) = messageDetailViewModel.refresh()
}
