/*
 * Shows one reported exception so a moderator can ignore it or delete the message behind it, and
 * reports the outcome to the caller. onCreate wires dependency injection, the list and a message
 * presenter that turns raw messages into rows. Each onResume subscribes to button clicks and view
 * model events and asks for the exception, and each onPause drops those subscriptions. Loaded
 * events append header and content rows to the injected adapter and request a debounced scroll to
 * the top. A successful ignore or delete response sets RESULT_OK with the exception JSON and
 * finishes.
 */
package com.garlelia.android.crew.ui.reconciliation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.addons.SortedItemCallback
import app.addons.DataSetChangedCallback
import app.base.AdapterDataListener
import app.base.IntentOrganizationActivity
import app.crew.model.EntityReference
import app.databinding.ScheduleEditorBinding
import app.di2.ResolveReportedContentInjector
import app.reconciliation.ExceptionsEvent
import app.reconciliation.ReportedContentAdapter
import app.reconciliation.ReportedContentViewItem.ConversationHeaderViewItem
import app.reconciliation.ReportedContentViewItem.ConversationMessageViewItem
import app.reconciliation.ReportedContentViewItem.ReportedByHeaderViewItem
import app.reconciliation.ReportedContentViewItem.ReportedByUserViewItem
import app.reconciliation.ReportedContentViewItem.ReportedMessageHeaderViewItem
import app.reconciliation.ReportedContentViewItem.ReportedMessageViewItem
import app.rx.addTo
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.message.MessageListPresenter
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewItemSortedList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.entity.EntityType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.jakewharton.rxbinding4.view.clicks
import logging.Logger
import com.jakewharton.rxrelay3.PublishRelay

class ResolveReportedContentActivity : IntentOrganizationActivity() {
    private lateinit var daggerComponent: ResolveReportedContentInjector

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var viewModel: ResolveReportedContentViewModel

    @Inject
    lateinit var listAdapter: ReportedContentAdapter

    private lateinit var binding: ScheduleEditorBinding
    private lateinit var exceptionId: String
    private lateinit var exceptionJson: String
    private lateinit var messageListViewModel: MessageListPresenter

    private val disposables = CompositeDisposable()
    private val scrollToTopSubject = PublishRelay.create<Long>()

    /**
     * Lets code holding this context reach the injector by asking for "DAGGER_SERVICE"; that
     * lookup reads the lateinit field, so it fails if made before onCreate has built the
     * component.
     */
    override fun getSystemService(name: String): Any? {
        return when (name) {
            "DAGGER_SERVICE" -> daggerComponent
            else -> super.getSystemService(name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.resolve_reported_content_activity)
        daggerComponent = Application.getInstance().component.resolveReportedContentBuilder()
                .setUserId(getSignedInUserId())
                .setActivity(this)
                .build()

        // Injection must come before the adapter, view model and logger are touched below.
        daggerComponent.injectResolveReportedContent(this)

        setHeaderTitleRes(R.string.reported_content)
        showBackButtonDefault()

        // Both extras are required; createArguments writes them under the same keys, and a missing
        // one aborts creation with IllegalArgumentException.
        exceptionId = intent.getStringExtra("PARAM_EXCEPTION_ID")
                ?: throw IllegalArgumentException("No Exception ID")

        exceptionJson = intent.getStringExtra("PARAM_JSON")
                ?: throw IllegalArgumentException("No Exception JSON")

        binding.recyclerView.layoutManager = CustomLinearLayoutManager()
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.recyclerView.adapter = listAdapter

        // The presenter's own message list is shown by no adapter: its inserts must not reach this
        // adapter, whose rows are others (the RecyclerView would shift its rows and show one twice).
        val callback = DataSetChangedCallback<MessageListViewItem>(AdapterDataListener {})

        // This presenter only converts messages to view items and loads the conversation; the
        // organization itself is the entity, with 0L as the third reference value.
        messageListViewModel = MessageListPresenter(
                context = this,
                loaderManager = supportLoaderManager,
                list = MessageViewItemSortedList(MessageListViewItem::class.java, callback),
                entity = EntityReference(getOrganizationId(), EntityType.ORGANIZATION, 0L),
                currentUserId = getSignedInUserId(),
        )
    }

    override fun onDestroy() {
        // Resets the presenter before the activity is torn down.
        messageListViewModel.reset()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // clear() disposes the subscriptions but keeps the container usable, so onResume can add
        // new ones.
        unsubscribe()
    }

    override fun onResume() {
        super.onResume()

        subscribeToEvents()
    }

    private fun subscribeToEvents() {
        // Debounce waits for 64 ms of quiet, so a burst of taps opens one dialog; debounce emits
        // off the main thread, hence observeOn before showing UI.
        binding.ignoreButton.clicks()
                .debounce(64L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showIgnoreDialog()
                }
                .addTo(disposables)

        binding.deleteButton.clicks()
                .debounce(64L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showDeleteDialog()
                }
                .addTo(disposables)

        // Events arriving while paused are not observed here, since this subscription exists only
        // between onResume and onPause.
        viewModel.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    handleViewModelEvent(it)
                }
                .addTo(disposables)

        // The 32 ms debounce folds several scroll requests in a burst, such as one per event plus
        // one from addMessageItems, into a single scroll.
        scrollToTopSubject
                .debounce(32L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The scroll runs as a separately posted task rather than inline in the
                    // subscriber.
                    Application.getInstance().handler.post {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
                .addTo(disposables)

        // Issued on every resume, after the subscriptions above exist, so its results can be
        // received.
        viewModel.loadException(exceptionId)
    }

    private fun handleViewModelEvent(event: ExceptionsEvent) {
        // Checked in order; an event matching none of these branches adds nothing but still
        // triggers the scroll below.
        when {
            event is ExceptionsEvent.ReportedByUsersEvent -> handleReportedByUsers(event)
            event is ExceptionsEvent.MessagesEvent -> handleConversationLoaded(event)
            event is ExceptionsEvent.IgnoredEvent -> handleDeleteResult(event)
            event is ExceptionsEvent.ResolvedEvent -> handleIgnoreResult(event)
        }

        scrollToTopSubject.accept(System.currentTimeMillis())
    }

    /**
     * On success the exception JSON is echoed back in the result intent before finishing; on
     * failure the screen stays open with an error notice.
     */
    private fun handleIgnoreResult(event: ExceptionsEvent.ResolvedEvent) {
        if (event.response.isSuccessful) {
            showNotification(R.string.success, NotificationIconType.INFO)
            setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_JSON", exceptionJson))
            finish()
        } else {
            showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
        }
    }

    private fun unsubscribe() {
        disposables.clear()
    }

    private fun showDeleteDialog() {
        // The view model is called only when the positive button is pressed; cancel just closes
        // the dialog.
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.delete_message_question)
                .setMessage(getString(R.string.removed_for_all))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { _, _ ->
                    viewModel.markResolved(exceptionId)
                }
                .create()

        dialog.show()
    }

    private fun showIgnoreDialog() {
        // Same shape as the delete dialog, but the confirm button calls markIgnored.
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.ignore_question)
                .setMessage(getString(R.string.ignore_message))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ignore) { _, _ ->
                    viewModel.markIgnored(exceptionId)
                }
                .create()

        dialog.show()
    }

    private fun addMessageItems(event: ExceptionsEvent.MessagesEvent) {
        logger.debug("Adding reported message")
        // The header row is added even when there is no reported message, so the section appears
        // empty in that case.
        listAdapter.items.add(ReportedMessageHeaderViewItem())

        if (event.reportedMessage != null) {
            val item = messageListViewModel.toViewItem(event.reportedMessage)
                    .withSenderAvatar()
                    .withTimestamp()
                    .withoutFullSizedTopMargin()

            // Do not add stuff that is not a text type
            when (item.layoutRes()) {
                R.layout.group_banner_layout,
                R.layout.group_welcome_feed_story_entry,
                R.layout.typing_message_entry -> {
                    // Do nothing
                }
                else -> {
                    listAdapter.items.add(ReportedMessageViewItem(item))
                }
            }
        }

        logger.debug("Adding full content messages")
        listAdapter.items.add(ConversationHeaderViewItem())
        // Each message is converted the same way as the reported one, filtered with the same three
        // excluded layouts, then wrapped as a conversation row.
        val items = event.messages.map {
            messageListViewModel.toViewItem(it)
                    .withSenderAvatar()
                    .withTimestamp()
                    .withoutFullSizedTopMargin()
        }.filter {
            when (it.layoutRes()) {
                R.layout.group_banner_layout,
                R.layout.group_welcome_feed_story_entry,
                R.layout.typing_message_entry -> false
                else -> true
            }
        }.map {
            ConversationMessageViewItem(it.withSenderAvatar())
        }.toList()
        // Rows are appended after any already in the adapter, so the order of events decides the
        // order of sections.
        listAdapter.items.addAll(items)

        scrollToTopSubject.accept(System.currentTimeMillis())
    }

    private fun handleConversationLoaded(event: ExceptionsEvent.MessagesEvent) {
        // Requires a non-empty message list whose first message has a conversation id: first()
        // throws on an empty list and !! throws on a null id.
        val conversationId = event.messages.first().conversationId!!.id
        logger.debug("Setting conversation id")
        // Must be switched before start() so that the load targets this conversation.
        messageListViewModel.switchConversation(conversationId)
        logger.debug("Calling start()")
        messageListViewModel.start()

        // Rows are added only after the presenter has been pointed at the conversation and
        // started.
        addMessageItems(event)
    }

    /**
     * Same handling as handleIgnoreResult: success returns RESULT_OK with the JSON and finishes,
     * and failure shows an error and stays.
     */
    private fun handleDeleteResult(event: ExceptionsEvent.IgnoredEvent) {
        if (event.response.isSuccessful) {
            showNotification(R.string.success, NotificationIconType.INFO)
            setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_JSON", exceptionJson))
            finish()
        } else {
            showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
        }
    }

    private fun handleReportedByUsers(event: ExceptionsEvent.ReportedByUsersEvent) {
        logger.debug("Adding reported by header")
        listAdapter.items.add(ReportedByHeaderViewItem())

        // asReversed gives a reversed view, so users [A, B, C] appear under the header as C, B, A.
        val items = event.users.asReversed().map {
            ReportedByUserViewItem(it.user, it.isOnline, it.connected, it.lastSeen)
        }.toList()

        logger.debug("Adding reported by users")
        listAdapter.items.addAll(items)
    }

    /**
     * Disables predictive item animations and tolerates layout index errors for the list built in
     * onCreate.
     */
    inner class CustomLinearLayoutManager : LinearLayoutManager(this) {
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }

        // Logs and swallows RecyclerView index inconsistencies instead of crashing
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                logger.debug("Inconsistency detected")
            }
        }
    }

    companion object {
        /**
         * Builds the extras this screen needs; the two keys read in onCreate must stay identical
         * to the ones used here.
         */
        fun createArguments(
                organizationId: String,
                exceptionId: String,
                exceptionJson: String
        ): Bundle {
            return Bundle().apply {
                putString("organizationId", organizationId)
                putString("PARAM_EXCEPTION_ID", exceptionId)
                putString("PARAM_JSON", exceptionJson)
            }
        }
    }
}
