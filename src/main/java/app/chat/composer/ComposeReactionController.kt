/*
 * Drives the reaction panel for a selected chat item: a five-column grid whose optional full-width
 * header row holds copy, delete and save buttons, with reaction options in the remaining cells.
 * Three inputs set the header: a selected schedule, which takes precedence over any message, the
 * admin monitor's delete permission, and mUserId. updateComposeOptions turns these into a header
 * action set for the adapter. The header buttons call back into this controller, which forwards
 * delete and save to mMessageComposerListener and copies text itself. subscribe and unsubscribe
 * bracket the monitor and event bus registration.
 */
package app.chat.composer

import app.adminstatus.AdminStatusMonitor
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events3.EventBusHolder
import app.calendar.Shoutout
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.ScrollingGridLayoutManager
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOptionViewItem
import app.config3.AppConfigRepository
import app.events4.EventBus
import app.image.CloudinaryUrls
import app.image.MaxTextureSize
import io.crew.android.models.message.Message
import logging.LoggerProvider
import app.reactions.observeReactionOptions
import app.rx3.RxUtils
import app.coworkers2.DeliveryExceptionScreen
import app.util3.PhotoUtils

open class ComposeReactionController(
    view: View,
    private val mScreen: DeliveryExceptionScreen,
    private val appConfigRepository: AppConfigRepository,
    private val mAdminStatusMonitor: AdminStatusMonitor,
    private val mMessageComposerListener: CalendarSpecialAction,
    private val mUserId: String,
    private val mMaximumBitmapSizeDetector: MaxTextureSize,
    private var reactionSource: String?
) : ReactionOptionListener, AdminStatusMonitor.AdminStatusListener,
  AdminStatusMonitor.OrgMembershipListener {

    private val reactionOptions = mutableListOf<ReactionOption>()
    private val eventBus: EventBus
    private val adapter: ReactionAdapter
    private var message: Message? = null
    /**
     * Null until the admin monitor first reports. Only true grants delete, so null and false act
     * the same in updateComposeOptions.
     */
    private var deleteEnabled: Boolean? = null
    private var reactionsEnabled: Boolean? = null
    /**
     * When set, both the header actions and onSaveClicked follow the schedule and ignore the
     * message.
     */
    private var schedule: Shoutout? = null
    /**
     * Read only by the schedule path of onSaveClicked, to build the saved image URL.
     */
    private var imagePublicId: String? = null

    private val overlayContainer: View

    companion object {
        private val LOG = LoggerProvider.LOGGER.get()
    }

    init {
        this.overlayContainer = view.findViewById(R.id.overlay_container)
        // Even with a null listener, setOnClickListener makes the overlay clickable, so it takes
        // taps instead of passing them to the views beneath it.
        overlayContainer.setOnClickListener(null)

        val grid = view.findViewById<RecyclerView>(R.id.reactions_grid)
        val layoutManager: GridLayoutManager = ScrollingGridLayoutManager(
            view.context,
            5,
            RecyclerView.VERTICAL
        )
        adapter = ReactionAdapter(this)
        // Header items span all five columns, so they fill a row alone. Each reaction option takes
        // one cell. The adapter is built first because this lookup reads from it.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getOptionAt(position).hasHeaderActions()) 5 else 1
            }
        }
        grid.layoutManager = layoutManager
        grid.adapter = adapter
        eventBus = EventBusHolder.getBus()
    }

    private fun updateComposeOptions() {
        // A schedule gets delete and save when the user is an admin or its creator, and save only
        // otherwise. It never gets copy. creator must be non-null, or the !! throws.
        schedule?.let { schedule ->
            val isOurSchedule = schedule.creator!!.id == mUserId

            val headerActions = when {
                deleteEnabled == true -> ReactionOptionViewItem.deleteAndSaveActions
                isOurSchedule -> ReactionOptionViewItem.deleteAndSaveActions
                else -> ReactionOptionViewItem.saveActions
            }

            adapter.updateHeaderActions(headerActions)
            return
        }

        // With neither a schedule nor a message, the header row is left as it is.
        val message = message ?: return
        val hasTextContent = !TextUtils.isEmpty(message.text) || !TextUtils.isEmpty(message.image?.caption)
        val isMyMessage = message.fromId?.id == mUserId
        val hasDeleteAction = isMyMessage || deleteEnabled == true
        val hasImage = message.hasImage()

        // Text wins over image: own message with text and an image gives copy and delete, with no
        // save. Own message with only an image gives delete and save. Another user's image without
        // admin gives save only. No text, image or delete right gives an empty set, which removes
        // the header row.
        val headerActions = when {
            hasTextContent -> {
                if (hasDeleteAction) ReactionOptionViewItem.copyAndDeleteActions else ReactionOptionViewItem.copyActions
            }
            hasDeleteAction -> {
                if (hasImage) ReactionOptionViewItem.deleteAndSaveActions else ReactionOptionViewItem.deleteActions
            }
            hasImage -> ReactionOptionViewItem.saveActions
            else -> setOf<ReactionOptionViewItem.ReactionHeaderAction>()
        }

        adapter.updateHeaderActions(headerActions.filterNotNull().toSet())
    }

    open fun buildReactionOptions(): List<ReactionOption> {
        throw NullPointerException()
    }

    private fun refreshAll() {
        // Order matters. updateOptions re-enables any DISABLED item it keeps, so the gold-star
        // disable must come after the list is rebuilt.
        updateComposeOptions()

        val reactions = buildReactionOptions()
        adapter.updateOptions(reactions)
        applyGoldStarIfOwnMessage()
    }

    private fun applyGoldStarIfOwnMessage() {
        val message = message ?: return
        // TextUtils.equals accepts a null sender id, which never matches mUserId.
        if (TextUtils.equals(message.fromId?.id, mUserId)) {
            adapter.disableOption(ReactionOption.GOLD_STAR)
        }
    }

    fun subscribe() {
        // Both listeners are set before start(), so the monitor has them in place once it begins
        // reporting.
        mAdminStatusMonitor.setMembershipListener(this)
        mAdminStatusMonitor.setAdminStatusListener(this)
        mAdminStatusMonitor.start()
        this.eventBus.register(this)

        RxUtils.subscribeFlowable(appConfigRepository.observeReactionOptions()) { options ->
            reactionOptions.clear()
            reactionOptions.addAll(options)
        }
    }

    fun unsubscribe() {
        this.eventBus.unregister(this)
        mAdminStatusMonitor.stop()
    }

    fun clearMessage() {
        // schedule and imagePublicId stay set, so later header updates and saves still take the
        // schedule path.
        this.message = null
        overlayContainer.visibility = View.VISIBLE
    }

    override fun onMembershipLoaded() {}

    override fun onAdminMembership() {}

    override fun onNonAdminMembership() {}

    /**
     * Admin status grants the delete permission; it affects only the header row, never the
     * reaction list.
     */
    override fun showAdmin() {
        // Repeated reports are ignored. Because the field starts as null, the first report always
        // refreshes the header.
        if (deleteEnabled == true) return
        deleteEnabled = true
        updateComposeOptions()
    }

    override fun hideAdmin() {
        if (deleteEnabled == false) return
        deleteEnabled = false
        updateComposeOptions()
    }

    fun showSchedule(schedule: Shoutout, imagePublicId: String) {
        this.schedule = schedule
        this.imagePublicId = imagePublicId
        // The overlay is hidden while a schedule is shown and made visible again by clearMessage.
        overlayContainer.visibility = View.GONE
        refreshAll()
    }

    override fun onMembershipReset() {}

    override fun showLegacyAdmin() {}

    override fun hideLegacyAdmin() {}

    override fun onReactionClicked(reactionOptionViewItem: ReactionOptionViewItem) {
    }

    override fun onDeleteClicked() {
        mMessageComposerListener.onDeleteMessage()
    }

    override fun onSaveClicked() {
        val schedule = this.schedule
        // Without a schedule, the selected message's image is saved. Animated images get a GIF URL
        // and still ones a JPG URL, each bounded by the max texture size on both sides.
        if (schedule == null) {
            val msg = this.message ?: run {
                LOG.warning("#onSaveClicked, but noSelection", "ComposeReactionCtrl")
                return
            }
            val image = msg.image ?: run {
                LOG.warning("#onSaveClicked, but noImages", "ComposeReactionCtrl")
                return
            }
            val maxSize = mMaximumBitmapSizeDetector.getMaxTextureSize()
            val imageUrl = if (image.animated) {
                CloudinaryUrls.gifUrl(
                    maxSize,
                    maxSize,
                    image.publicId
                )
            } else {
                CloudinaryUrls.jpgUrl(
                    maxSize,
                    maxSize,
                    image.publicId
                )
            }

            mMessageComposerListener.insertImage(imageUrl)
            return
        }

        // Fit the image to our maximum possible size
        val imagePublicId =
            this.imagePublicId ?: run {
                // Missing public id is logged as an error, unlike the warnings on the message
                // path, and nothing is inserted.
                LOG.error("Public ID has not been set", "ComposeReactionCtrl")
                return
            }

        val maxSizeValue = mMaximumBitmapSizeDetector.getMaxTextureSize()
        // Schedule images always use the JPG URL, with no animated case.
        val imageUrl = CloudinaryUrls.jpgUrl(
            maxSizeValue,
            maxSizeValue,
            imagePublicId
        )
        mMessageComposerListener.insertImage(imageUrl)
    }

    override fun onCopyClicked() {
        val message = this.message ?: return
        // Empty text falls back to the caption. Text "" with caption "Hi" copies "Hi". When both
        // are null, the method returns here.
        val text = message.text?.takeIf { it.isNotEmpty() } ?: message.image?.caption ?: return

        // Catches a caption that is itself empty. Text "" with caption "" reaches here as "" and
        // copies nothing.
        if (!TextUtils.isEmpty(text)) {
            PhotoUtils.copyText(text)
        }
    }

    override fun showFeatureAllowed() {
        if (reactionsEnabled == true) return
        reactionsEnabled = true
        updateComposeOptions()
    }

    override fun hideFeatureAllowed() {
        if (reactionsEnabled == false) return
        reactionsEnabled = false
        updateComposeOptions()
    }
}
