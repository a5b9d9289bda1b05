/*
 * Provides an abstract base for message rows in a RecyclerView: subclasses implement bind and call
 * the protected helpers here to fill in background, timestamp, sender, read receipts, reactions,
 * attestation prompts and tappable mentions or links. Swipe-to-reply works only in subclasses that
 * return a view from getSwipeContentView. The single SwipeGestureListener moves that view as the
 * finger drags right, and the touch listener installed by setupSwipe ends the gesture on up or
 * cancel. Ending the gesture calls completeSwipe, which runs the callback stored earlier by
 * bindInteractions or bindMessageActions, and then animates the row back. Because the holder is
 * reused, the swipe flags, the callback and the dynamically built child views all carry over
 * between binds, so each helper resets what it owns. Colors used by several helpers are resolved
 * once, in init.
 */
package com.garlelia.android.crew.ui.message

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.common.InterceptingLinearLayout
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import app.databinding.MessageAttestationBinding
import app.di2.MessageListComponent
import app.di2.ResolveReportedContentInjector
import fonts.FontProvider
import io.crew.android.models.message.Message
import io.crew.android.models.message.Message.AcknowledgementMode
import io.crew.android.models.message.Message.Entity2
import io.crew.android.models.message.Message.MessageEntityType
import io.crew.android.models.message.Message.ReactionType
import io.crew.baseui.font.FontType
import io.crew.extendedui.avatar.AvatarImageView
import logging.Logger
import logging.LoggerProvider
import app.model.User
import app.model.toProfileFor
import app.model.fullNameOrEmpty
import app.model.toSummary
import org.joda.time.DateTime
import app.util3.ClickableTextSpan
import app.util3.DateTimeHelper
import app.message.viewholder.TextMessageViewHolder
import java.util.SortedSet

abstract class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Gesture listener that drags the swipe content view horizontally and records whether the drag
     * passed the threshold. It only reacts to onScroll and leaves taps, flings and long presses to
     * other handlers. It reads the outer holder's getSwipeContentView, getSwipeBackgroundView and
     * swipeThreshold, so a subclass that returns no content view gets no swipe at all.
     */
    inner class SwipeGestureListener(private val rowView: View) : GestureDetector.OnGestureListener {

        private var swipeAnimator: ObjectAnimator? = null

        /**
         * Set in onScroll once the drag passes swipeThreshold dp, read by the touch listener on up
         * or cancel, and reset only by clearSwipeState. It does not drop back to false if the
         * finger moves back below the threshold before lifting.
         */
        var swipeThresholdReached = false
        /**
         * True while a swipe is being completed or the swipe-back animation runs, so onScroll
         * ignores new motion until the row is back at rest. completeSwipe sets it, and the end of
         * animateSwipeBack clears it.
         */
        var swipeBlocked = false
        /**
         * Must be assigned through registerSwipeCallback before completeSwipe runs, because
         * reading an unassigned lateinit property throws. Both bindInteractions and
         * bindMessageActions assign it on every bind, using an empty lambda when swiping should do
         * nothing.
         */
        lateinit var onSwipedCallback: () -> Unit

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(e: MotionEvent) {
            // Not used.
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        /**
         * GestureDetector reports distanceX as the previous x minus the current x, so subtracting
         * it moves the content with the finger. Example: at translationX 40 px with a density of
         * 2.5, a 10 px drag to the right gives distanceX -10, so the new translation is 50 px,
         * which is 20 dp. The background alpha is then 20 / 96, about 0.21. Returning true marks
         * the scroll as consumed.
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (swipeBlocked) {
                return false
            }

            val swipeContentView = getSwipeContentView() ?: return false
            val swipeBackgroundView = getSwipeBackgroundView()
            val context = rowView.context

            // A running view animation on the content owns its position, so drags are dropped
            // until it finishes.
            val animation = swipeContentView.animation
            if (animation != null && animation.hasStarted()) {
                // Ignore motion.
                return false
            }

            // The candidate position is turned into dp before it is checked, so both the left
            // limit and the threshold are independent of screen density.
            val dp = (swipeContentView.translationX - distanceX) / context.resources.displayMetrics.density
            // A negative result means the drag would go left of the resting position. Only
            // rightward swipes are allowed, and the translation is left as it was.
            if (dp < 0) {
                // Don't allow swiping past the original position
                return false
            }
            swipeContentView.translationX = swipeContentView.translationX - distanceX

            if (swipeBackgroundView != null) {
                // The background fades in with the drag: it is transparent at 0 dp, fully opaque
                // at the threshold, and clamped to 1 beyond it.
                swipeBackgroundView.alpha = Math.max(0f, Math.min(1f, dp / swipeThreshold))
            }
            if (dp > swipeThreshold) {
                swipeThresholdReached = true
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            // Not used.
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        /**
         * Called on every up or cancel event, whether or not the swipe completed, so the next
         * gesture starts with the flag cleared and the background hidden.
         */
        fun clearSwipeState() {
            swipeThresholdReached = false
            val backgroundView = getSwipeBackgroundView()
            if (backgroundView != null) {
                backgroundView.alpha = 0f
            }
        }

        /**
         * Animates the content from wherever it was dragged back to 0 over 200 ms with
         * deceleration. It does nothing when the subclass has no swipe content view, and in that
         * case swipeBlocked is left untouched.
         */
        fun animateSwipeBack() {
            val swipeContentView = getSwipeContentView() ?: return
            // Captured before clearAnimation so the animator starts from the position the user
            // actually left the row at, with no visible jump.
            val originalTranslation: Float = swipeContentView.translationX

            // Cancel any current animations
            swipeContentView.clearAnimation()

            // Block additional swipes until animation completes
            swipeBlocked = true

            val animator = ObjectAnimator.ofFloat(swipeContentView, "translationX", originalTranslation, 0f)
            animator.interpolator = DecelerateInterpolator()
            animator.duration = 200

            // The listener block forces translationX to exactly 0 and lifts the swipe block, so
            // the next drag can begin. This also clears the block that completeSwipe set.
            animator.addListener(OnAnimationFinishListener {
                // Translation of 0f needed to ensure it is absolutely set
                swipeContentView.translationX = 0f
                swipeBlocked = false
            })

            animator.start()
            swipeAnimator = animator
        }

        fun registerSwipeCallback(onMessageSwipe: () -> Unit) {
            this.onSwipedCallback = onMessageSwipe
        }
    }

    /**
     * Logger fetched from the shared provider when the holder is created.
     */
    private val logger: Logger = LoggerProvider.LOGGER.get()

    private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
    /**
     * Measured in dp, because onScroll compares it with a translation that has already been
     * divided by display density.
     */
    private val swipeThreshold = 96 // swipe delta to trigger on swipe callback

    @ColorInt
    private val dark40Color: Int

    @ColorInt
    private val grayColor: Int

    private val tertiaryTextColors: ColorStateList
    /**
     * One listener per holder, reused across binds. Its flags and callback therefore belong to
     * whichever item was bound last.
     */
    private val swipeListener = SwipeGestureListener(itemView)

    abstract fun bind(
        listViewItem: MessageListViewItem,
        listener: MessageListItemListener
    )

    /**
     * Subclasses return the view that moves during swipe-to-reply. The default null turns off
     * dragging, the swipe-back animation and the translation reset.
     */
    protected open fun getSwipeContentView(): View? {
        return null
    }

    /**
     * Optional view whose alpha follows the drag progress. With the default null, only the content
     * moves.
     */
    protected open fun getSwipeBackgroundView(): View? {
        return null
    }

    /**
     * Injection targets depend on which injector the context provides, so a holder created in a
     * context that has neither gets no injection. The colors are read here once rather than in
     * each bind.
     */
    init {
        val context = itemView.context
        // The component is fetched from the context's system services. When it is neither type,
        // the holder is simply not injected.
        val hilt = context.getSystemService("DAGGER_SERVICE")
        when {
            hilt is MessageListComponent -> {
                hilt.inject(this)
            }
            hilt is ResolveReportedContentInjector -> {
                hilt.injectMessage(this)
            }
        }

        // Retrieve all color resources used by this class.
        dark40Color = ContextCompat.getColor(context, R.color.dark40)
        grayColor = ContextCompat.getColor(context, R.color.crew_gray_3)
        // The non-null assertion makes construction fail if the selector resource cannot be
        // resolved as a color state list.
        tertiaryTextColors = ContextCompat.getColorStateList(context, R.color.crew_text_tertiary_selector)!!
    }

    /**
     * Adjusts the background color depending on the {@link MessageListViewItem.getSelectionStateValue()} of the {@code messageListViewItem}.
     */
    protected fun bindBackground(view: View, messageListViewItem: MessageListViewItem) {
        // Only NORMAL rows use the item's own popup background color. EMPHASIZED and DEEMPHASIZED
        // rows both get the dark40 color.
        val backgroundColor = when (messageListViewItem.selectionState) {
            MessageListViewItem.SelectionState.NORMAL -> messageListViewItem.popupBackgroundColor
            else -> dark40Color
        }

        view.setBackgroundColor(backgroundColor)
    }

    protected fun bindTimestamp(timestamp: TextView, item: MessageListViewItem) {
        val view = timestamp
        // The timestamp is shown only for items flagged to carry one. createdAt is wrapped in a
        // Joda DateTime with the default time zone before formatting, while bindSeenAt passes the
        // item's device zone explicitly.
        if (item.timestamp) {
            val message = item.message
            val dateTime = DateTime(message.createdAt)
            val formattedDateTime = DateTimeHelper.formatMessageTime(dateTime)
            view.text = formattedDateTime
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Shows the reply/reactions action text under a message. It uses INVISIBLE rather than GONE,
     * so the row keeps its height whether or not the action is shown.
     */
    protected fun bindActionText(textView: TextView, viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Items without a bottom margin never show the action text, and they return before any
        // color or listener is set.
        if (!(viewItem.bottomMargin)) {
            textView.visibility = View.INVISIBLE
            return
        }

        // Adjust the text color based on the selection state
        if (viewItem.selectionState == MessageListViewItem.SelectionState.EMPHASIZED) {
            textView.setTextColor(grayColor)
        } else {
            textView.setTextColor(tertiaryTextColors)
        }

        // Deleted messages, messages the user deleted, and items that are not reply messages get
        // no action and no click handler.
        if (viewItem.message.userDeleted || viewItem.isDeleted() || !viewItem.isReplyMessage) {
            textView.setOnClickListener(null)
            textView.visibility = View.INVISIBLE
        } else {
            textView.visibility = View.VISIBLE
            // Hide the text view when the action text should not be visible.
            hideIfNotVisible(textView, !viewItem.isSenderSelf())
            textView.setOnClickListener { listener.onReactionsClicked(viewItem) }
        }
    }

    /**
     * Only ever makes the view invisible and clears its click listener. It never makes a view
     * visible again; the caller does that first.
     */
    private fun hideIfNotVisible(view: TextView, isVisible: Boolean) {
        if (!isVisible) {
            view.visibility = View.INVISIBLE
            view.setOnClickListener(null)
        }
    }

    /**
     * Returns the resource ID of the icon that corresponds to the given reaction type.
     *
     * @param reactionType The reaction type whose resource ID is to be returned.
     * @return The resource ID associated with the specified reaction type.
     * @throws IllegalArgumentException If the reaction type is unknown.
     */

    @DrawableRes
    private fun getReactionIconRes(reactionType: ReactionType): Int {
        // ReactionOption maps each supported type to an icon. Any type it does not know makes this
        // throw, and bindReactions calls it during binding after skipping null and UNKNOWN types.
        val reactionOption = ReactionOption.fromReactionType(reactionType)
                ?: throw IllegalArgumentException("Unknown reaction type: $reactionType")
        return reactionOption.summaryIconResId
    }


    /**
     * Sets up the swipe-to-reply gesture on the message row view.
     * Only applies to regular (non-deleted) messages.
     * Handles the reset logic, touch events, and gesture detection.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected fun setupSwipe(item: MessageListViewItem) {
        // A new detector is built on every bind, but it wraps the same listener, so swipe flags
        // survive across binds.
        val context = itemView.context
        val gestureDetector = GestureDetectorCompat(context, swipeListener)
        // Rows whose root is not an InterceptingLinearLayout are left without swipe handling, and
        // the content translation reset below is skipped as well.
        val layout = itemView as? InterceptingLinearLayout ?: return

        // Messages the user deleted get no interception, no touch listener and no long-click,
        // which also undoes any handlers left from a previous bind of this holder.
        if (item.message.userDeleted) {
            layout.interceptListener = null
            layout.setOnTouchListener(null)
            layout.isLongClickable = false
            return
        } else {
            layout.isLongClickable = true
            // Events passed to interceptListener are fed to the same detector, so drags that start
            // over child views still reach onScroll.
            layout.interceptListener = { motionEvent ->
                gestureDetector.onTouchEvent(motionEvent) }
            // Up and cancel events are handled here and are not passed to the detector. The
            // listener returns true for every event, so the row consumes the whole gesture.
            layout.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // Completion comes before clearSwipeState because the clear resets
                        // swipeThresholdReached, which this check reads. The swipe-back animation
                        // then runs in all cases.
                        if (swipeListener.swipeThresholdReached == true && !item.message.userDeleted) {
                            completeSwipe()
                        }
                        swipeListener.clearSwipeState()
                        swipeListener.animateSwipeBack()
                    }
                    else -> gestureDetector.onTouchEvent(event)
                }
                true
            }
        }

        // Reset swipe content view translation to its original position.
        getSwipeContentView()?.let { contentView ->
            contentView.translationX = 0f
        }
    }

    /**
     * Triggers the swipe callback and blocks further swipes until reset.
     */
    protected open fun completeSwipe() {
        // Sets the block before invoking the callback, so drags that arrive during the callback or
        // the return animation are ignored until animateSwipeBack finishes.
        swipeListener.swipeBlocked = true
        swipeListener.onSwipedCallback()
    }

    /**
     * Shows either the confirmed badge or the pending confirmation prompt for messages that
     * require acknowledgement. The whole block is hidden when there is no message id or the
     * acknowledgement mode is not recognised.
     */
    protected fun bindAttestation(bindings: MessageAttestationBinding,
                                  viewItem: MessageListViewItem,
                                  listener: MessageListItemListener) {

        val messageId = viewItem.messageId
        if (messageId.isNullOrEmpty() || !viewItem.isKnownAcknowledgementMode()) {
            bindings.root.isVisible = false
            return
        }
        bindings.root.isVisible = true
        val isSentBySelf = viewItem.isSenderSelf()
        // When this is true the item shows the confirmed state. Otherwise the pending prompt with
        // its confirm action is shown.
        val countedAsConfirmed = viewItem.isCountedGif()

        if (countedAsConfirmed) {
            bindings.attestationConfirmedLayout.isVisible = true
            val ackMode = viewItem.getAcknowledgementMode()
            // The confirmed text depends on the acknowledgement mode: image and reply modes have
            // their own strings, and every other mode uses the read-confirmed string.
            val confirmationTextResource = when (ackMode) {
                AcknowledgementMode.REQUIRED_WITH_IMAGE -> R.string.attestation_image_confirmed
                AcknowledgementMode.REQUIRED_WITH_REPLY -> R.string.attestation_text_confirmed
                else -> R.string.attestation_read_confirmed
            }
            bindings.confirmationText.setText(confirmationTextResource)
            bindings.attestationConfirmPendingLayout.isVisible = false
            setOutline(bindings.attestationConfirmedLayout, isSentBySelf)
            val params = bindings.attestationConfirmedLayout.layoutParams
            // Alignment can only be changed when the parent is a FrameLayout. Own messages sit at
            // the end and others at the start, and requestLayout applies the new gravity.
            if (params is FrameLayout.LayoutParams) {
                params.gravity = if (isSentBySelf) Gravity.END else Gravity.START
                bindings.attestationConfirmedLayout.requestLayout()
            }

        } else {
            bindings.attestationConfirmedLayout.isVisible = false
            bindings.attestationConfirmPendingLayout.isVisible = true
            // The prompt texts come from the message's raw acknowledgementMode, while the
            // confirmed branch uses the item's getAcknowledgementMode.
            when (viewItem.message.acknowledgementMode) {
                AcknowledgementMode.REQUIRED_WITH_IMAGE -> {
                    bindings.bodyText.setText(R.string.attestation_cell_photo_confirm_message)
                    bindings.headerText.setText(R.string.attestation_cell_photo_confirm_button)
                }
                AcknowledgementMode.REQUIRED_WITH_REPLY -> {
                    bindings.bodyText.setText(R.string.attestation_cell_text_confirm_message)
                    bindings.headerText.setText(R.string.attestation_cell_text_confirm_button)
                }
                else -> {
                    bindings.bodyText.setText(R.string.attestation_cell_please_confirm)
                    bindings.headerText.setText(R.string.attestation_cell_dialog_confirm)
                }
            }
            setOutline(bindings.attestationConfirmPendingLayout, isSentBySelf)
            // The header text acts as the confirm button. The non-null assertion on the mode runs
            // only when the header is tapped.
            bindings.headerText.setOnClickListener {
                listener.onAcknowledgementRequested(messageId, viewItem.message.acknowledgementMode!!)
            }

        }
    }

    /**
     * Binds the item click and, for messages that are not deleted and can be replied to,
     * the swipe-to-reply gesture.
     */
    protected fun bindInteractions(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Taps on the whole row always go to onItemTapped, whatever the message state.
        itemView.setOnClickListener { listener.onItemTapped(viewItem) }

        // Swipe-to-reply is wired only for replyable messages the user has not deleted. The
        // callback notifies the listener and records a reply event tagged with the swipe source.
        if (!viewItem.message.userDeleted && viewItem.isReplyMessage) {
            swipeListener.registerSwipeCallback {
                listener.onItemSwipe(viewItem)
                val extras = mapOf<Any, Any>("source" to ClientEventName.SWIPE_TO_REPLY)
                ClientEventTracker.Holder.getInstance().trackEventWithParams(viewItem.currentUserId, null, ClientEventCategory.GROUP_THREAD, ClientEventName.REPLY_TO_MESSAGE, extras)
            }
            setupSwipe(viewItem)
        } else {
            // An empty callback keeps completeSwipe from reaching an unassigned callback, and it
            // replaces one left over from a previous item in this holder.
            swipeListener.registerSwipeCallback {}
        }
    }

    /**
     * Binds the readers of the message of [item] to the view, or hides it if there are none.
     */
    protected fun bindReaders(readersLayout: LinearLayout, readersTextView: TextView, item: MessageListViewItem, listener: MessageListItemListener) {
        val messageReaders = item.messageReaders
        val userMap = item.userMap


        // If there are no message readers for this message, then hide the view.
        if (messageReaders == null || messageReaders.isEmpty()) {
            readersTextView.visibility = View.GONE
            readersLayout.visibility = View.GONE
            return
        }

        // Set an on-click listener for the readers.
        val onReadersClickListener = View.OnClickListener { listener.onReadReceiptsTapped(item) }
        readersTextView.setOnClickListener(onReadersClickListener)
        readersLayout.setOnClickListener(onReadersClickListener)
        val context = readersTextView.context

        // If the item is a document message, then show when it was seen.
        if (item.message.hasDocument()) {
            bindSeenAt(context, item, messageReaders, readersTextView, readersLayout)
        } else if (item.topMargin) {
            val names = buildSeenByNames(context, item, messageReaders)
            val seenByText = context.getString(R.string.seen_by_x, names)
            readersTextView.visibility = View.VISIBLE
            readersTextView.text = seenByText
            readersLayout.visibility = View.GONE
        } else {
            // The trailing 0 means no end margin, because bindAvatarStack treats resource id 0 as
            // zero margin.
            bindAvatarStack(readersLayout, messageReaders, userMap, R.dimen.small_icon_font_size, R.dimen.small_avatar_text_size, R.dimen.small_avatar_size, R.dimen.small_avatar_margin, 0)
            readersTextView.visibility = View.GONE
        }
    }

    /**
     * Applies an alpha to this View given the value from {@link MessageListViewItem.getSelectionState()}.
     * If a de-emphasized item is selected, the viewHolder is set to have an alpha of {@code 0.2f}.
     */
    fun applySelectionAlpha(selectionState: MessageListViewItem.SelectionState?) {
        when (selectionState) {
            MessageListViewItem.SelectionState.DEEMPHASIZED -> {
                // De-emphasized rows fade to 20% opacity; every other state, including null,
                // restores full opacity, so recycled rows never keep a stale fade.
                itemView.alpha = .2f
            }
            else -> { // NORMAL, EMPHASIZED or no state
                itemView.alpha = 1f
            }
        }
    }

    /**
     * Shows the translation options row, aligned to the sender's side, for items that have a
     * translation. The view must be a LinearLayout, or the cast throws.
     */
    protected fun bindAlignment(view: View, viewItem: MessageListViewItem, listener: MessageListItemListener) {
        if (!viewItem.showTranslation) {
            view.setOnClickListener(null)
            view.visibility = View.GONE
            return
        }
        //cast view to LinearLayout
        val linerLayout = view as LinearLayout
        linerLayout.gravity = if (viewItem.isSenderSelf()) Gravity.END else Gravity.START
        linerLayout.visibility = View.VISIBLE
        view.setOnClickListener { listener.onMoreClicked(view, viewItem) }
    }

    /**
     * The default binding for a sender in a a message cell.
     * [viewItem] is the message item whose sender information is being bound to the view.
     * [avatarImageView] is the AvatarImageView displaying the sender's avatar.
     * [nameTextView] is the TextView displaying the sender's name.
     * Optional binding, only visible when the viewItem's  [MessageListViewItem.senderAvatar] returns true.
     * When the visibility is set to gone (!viewItem.senderAvatar) this function returns false to indicate that any subsequent code
     * should not be executed, like the sender onClick.
     */
    @CheckResult
    protected fun bindSender(avatarImageView: AvatarImageView, nameTextView: TextView, viewItem: MessageListViewItem): Boolean {
        if (viewItem.senderAvatar) {
            // The non-null assertions require a sender id whenever senderAvatar is true. A missing
            // id throws instead of binding an empty sender.
            val senderId = viewItem.message.fromId?.id!!
            bindSenderAvatar(senderId, avatarImageView, viewItem)
            bindUserName(viewItem.message.fromId?.id!!, nameTextView, viewItem)
            return true
        }

        nameTextView.visibility = View.GONE
        return false
    }

    /**
     * Rebuilds the avatar row from scratch, showing up to 9 reader avatars in the set's order,
     * followed by a "+N" label for the rest. It returns the first avatar created, or null when
     * there are no readers.
     */
    private fun bindAvatarStack(seenByAvatars: LinearLayout, messageReaders: SortedSet<MessageListViewItem.TimestampedUserId>?, userMap: Map<String, User?>, @DimenRes textSizeRes: Int, @DimenRes avatarTextSizeRes: Int, @DimenRes avatarSizeRes: Int, @DimenRes startMarginRes: Int, @DimenRes endMarginRes: Int): View? {
        var firstAvatar: AvatarImageView? = null

        // Views from the previous bind are removed first, so a recycled row never adds avatars to
        // stale ones.
        seenByAvatars.removeAllViews()

        if (messageReaders == null || messageReaders.isEmpty()) {
            seenByAvatars.visibility = View.GONE
            return firstAvatar
        }

        // Create the AvatarImageViews.
        val messageReadersIterator = messageReaders.iterator()
        // Show at most 9 avatars; if there are more readers, add a view
        // that contains "+X" where X is the number of remaining readers.
        val avatarsToCount = messageReaders.size
        // Example: 12 readers give 9 avatars and avatarsOverEight = 3, shown as "+3". With exactly
        // 9 readers the count is 0 and no label is added.
        val avatarsToShow = if (avatarsToCount > 9) 9 else avatarsToCount
        val avatarsOverEight = avatarsToCount - avatarsToShow
        val context = seenByAvatars.context
        val resources = context.resources
        val avatarDimension = resources.getDimensionPixelSize(avatarSizeRes)
        // getDimension is truncated toward zero here, while the avatar size uses
        // getDimensionPixelSize, which rounds, so the two can differ by a pixel.
        val startMargin = if (startMarginRes == 0) 0 else resources.getDimension(startMarginRes).toInt()
        val endMargin = if (endMarginRes == 0) 0 else resources.getDimension(endMarginRes).toInt()

        for (i in 0 until avatarsToShow) {
            val userId = messageReadersIterator.next().userId
            val avatarImageView = AvatarImageView(context)
            // A reader who is missing from userMap is still given an avatar, built from a null
            // user.
            val avatar = userMap[userId]
            avatarImageView.setProfile(
                avatar.toSummary(),
                textSizeRes,
                avatarTextSizeRes
            )
            val avatarCircularEdgeLengthLayout = LinearLayout.LayoutParams(
                avatarDimension,
                avatarDimension
            )
            avatarCircularEdgeLengthLayout.setMargins(startMargin, 0, endMargin, 0)
            avatarImageView.layoutParams = avatarCircularEdgeLengthLayout

            seenByAvatars.addView(avatarImageView)

            //on utilise le premier avatar trouve dont on aura besoins
            if (null == firstAvatar) {
                firstAvatar = avatarImageView
            }
        }

        // If there are additional readers, then add them as "+ x".
        if (avatarsOverEight > 0) {
            val additionalReadersNumText = "+$avatarsOverEight"
            // The label uses the avatar text size in raw pixels, so it matches the initials drawn
            // inside the avatars.
            val avatarTextSize = resources.getDimension(avatarTextSizeRes)
            val color = ContextCompat.getColor(context, R.color.crew_gray_4)
            val additionalReadersNumTextView = TextView(context)
            val tf = FontProvider.getInstance().getTypeface(context, FontType.ROBOTO_BOLD)
            val additionalReadersLayout = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            additionalReadersLayout.setMargins(startMargin, 0, endMargin, 0)
            additionalReadersNumTextView.text = additionalReadersNumText
            additionalReadersNumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, avatarTextSize)
            additionalReadersNumTextView.setTextColor(color)
            additionalReadersNumTextView.typeface = tf
            additionalReadersNumTextView.layoutParams = additionalReadersLayout
            additionalReadersNumTextView.gravity = Gravity.CENTER
            seenByAvatars.addView(additionalReadersNumTextView)
        }

        // Show the avatars.
        seenByAvatars.visibility = View.VISIBLE


        //on renvoie le premier avatar trouve
        return firstAvatar
    }

    protected fun bindSenderAvatar(userId: String, avatarImageView: AvatarImageView, viewItem: MessageListViewItem) {
        bindUserAvatar(userId, avatarImageView, viewItem, R.dimen.medium_icon_font_size, R.dimen.large_avatar_text_size)
    }

    /**
     * A summary of the user from userMap is preferred. The profile embedded in the message's
     * sender is used only when the user is not in the map.
     */
    protected fun bindUserAvatar(userId: String, avatarImageView: AvatarImageView, viewItem: MessageListViewItem, @DimenRes textSizeRes: Int, @DimenRes avatarTextSizeRes: Int) {
        val user = viewItem.userMap[userId]
        val avatar = if (user != null) user.toSummary() else null
        val senderProfile = viewItem.message.from?.userProfile?.toProfileFor(userId)
        avatarImageView.setProfile(avatar ?: senderProfile, textSizeRes, avatarTextSizeRes)
        avatarImageView.visibility = View.VISIBLE
    }

    /**
     * Name lookup falls back in order: the user's full name from userMap, then the sender profile
     * stored on the message, then the localized unknown-user string. Only null triggers a fallback
     * here, so an empty name is shown as empty.
     */
    protected fun bindUserName(userId: String, nameTextView: TextView, viewItem: MessageListViewItem) {
        val user = viewItem.userMap[userId]
        var formattedName: String? = null
        if (user != null) {
            formattedName = user.profile?.fullName
        }
        if (formattedName == null) {
            formattedName = viewItem.message.from?.userProfile?.fullName
            if (formattedName == null) {
                formattedName = nameTextView.context.getString(R.string.an_unknown_user_uppercase)
            }
        }
        nameTextView.text = formattedName
        nameTextView.visibility = View.VISIBLE
    }

    /**
     * Same gating as bindInteractions, but the click and long-click go on the given view instead
     * of the row. It only registers the swipe callback and does not install the swipe gesture;
     * setupSwipe must be called separately for that.
     */
    protected fun bindMessageActions(view: View, viewItem: MessageListViewItem, listener: MessageListItemListener) {
        itemView.setOnClickListener { listener.onItemTapped(viewItem) }

        if (!viewItem.message.userDeleted && viewItem.isReplyMessage) {
            view.isLongClickable = true
            view.setOnClickListener { listener.onMessageClicked(this, viewItem) }
            swipeListener.registerSwipeCallback {
                listener.onItemSwipe(viewItem)
                val extras = mapOf<Any, Any>("source" to ClientEventName.SWIPE_TO_REPLY)
                ClientEventTracker.Holder.getInstance().trackEventWithParams(viewItem.currentUserId, null, ClientEventCategory.GROUP_THREAD, ClientEventName.REPLY_TO_MESSAGE, extras)
            }
        } else {
            view.setOnClickListener(null)
            view.isLongClickable = false
            swipeListener.registerSwipeCallback {}
        }
    }

    protected fun bindNewMessageBanner(newMessageBanner: View, item: MessageListViewItem) {
        // If the viewHolder views a MessageListViewItem that comes after a last-read dividerLine, then show the new messages banner, otherwise hide it.
        if (item.lastMessageDivider) {
            newMessageBanner.visibility = View.VISIBLE
        } else {
            newMessageBanner.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the reaction chips as rows of icon and count pairs. Rows are aligned to the end
     * when the message was sent by the current user and to the start otherwise.
     */
    protected fun bindReactions(layout: LinearLayout, viewItem: MessageListViewItem) {
        val message = viewItem.message
        val context = layout.context

        val reactionsMap = message.reactionSummary

        // Clearing first means a rebind, or a rebind that hides reactions, never leaves the
        // previous rows behind.
        layout.removeAllViews()

        if (reactionsMap == null || reactionsMap.isEmpty() || viewItem.message.userDeleted) {
            layout.visibility = View.GONE
            return
        }

        // True when the item is emphasized. The count text is then drawn in the light color.
        val de = viewItem.selectionState == MessageListViewItem.SelectionState.EMPHASIZED
        val deEmphasized = viewItem.selectionState == MessageListViewItem.SelectionState.DEEMPHASIZED

        val currentUserId = viewItem.currentUserId
        val fromId = message.fromId
        // TextUtils.equals is null-safe and treats two nulls as equal, so a message with no sender
        // id still matches a null current user id.
        val ownReaction = TextUtils.equals(fromId?.id ?: null, currentUserId)
        layout.visibility = View.VISIBLE
        // Create the first row; the second and third rows are created only when needed.
        val firstLayoutParams = LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val firstRowDrawableReactionsLayout = LinearLayout(context)
        firstRowDrawableReactionsLayout.layoutParams = firstLayoutParams
        val gravity = if (ownReaction) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.START or Gravity.CENTER_VERTICAL
        firstRowDrawableReactionsLayout.gravity = gravity

        var secondRowDrawableReactionsLayout: LinearLayout? = null
        var thirdRowDrawableReactionsLayout: LinearLayout? = null

        val resources = context.resources
        val reactionDp = resources.getDimension(R.dimen.reaction_icon_size).toInt()
        val reactionMargin = resources.getDimensionPixelSize(R.dimen.tiny_margin)
        val reactionCountMargin = resources.getDimensionPixelSize(R.dimen.reaction_count_margin)
        val extraSmallMargin = resources.getDimensionPixelSize(R.dimen.extra_small_margin)
        // Counts only reactions that are actually drawn, since skipped entries do not advance it,
        // and it decides which row each one lands in.
        var operationIndex = 0

        val entries = reactionsMap.entries
        for ((reactionType, value) in entries) {
            if (null == reactionType || reactionType == Message.ReactionType.UNKNOWN) {
                continue
            }
            @DrawableRes val reactionRes = getReactionIconRes(reactionType)
            val reactionValue = value.toString()
            val reactionImageView = AppCompatImageView(context)
            reactionImageView.setImageResource(reactionRes)
            reactionImageView.maxWidth = reactionDp
            reactionImageView.maxHeight = reactionDp

            // De-emphasized rows tint each icon with dark40 using SRC_ATOP, so the icon keeps its
            // shape but takes the muted color.
            if (deEmphasized) {
                val opaqueColor = ContextCompat.getColor(context, R.color.dark40)
                reactionImageView.colorFilter = PorterDuffColorFilter(
                    opaqueColor,
                    PorterDuff.Mode.SRC_ATOP
                )
            }

            val reactionCountColor = when {
                de -> ContextCompat.getColor(context, R.color.light)
                deEmphasized -> ContextCompat.getColor(context, R.color.crew_gray_5)
                else -> ContextCompat.getColor(context, R.color.crew_gray_4)
            }
            val reactionCount = TextView(context)
            val typeface = FontProvider.getInstance().getTypeface(context, FontType.ROBOTO_REGULAR)
            val textSize = resources.getDimension(R.dimen.small_text_size).toInt()
            reactionCount.typeface = typeface
            reactionCount.text = reactionValue
            reactionCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            reactionCount.setTextColor(reactionCountColor)

            val reactionCountLayout: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            val reactionIconLayout: LinearLayout.LayoutParams = LinearLayout.LayoutParams(reactionDp, reactionDp)

            // Each row holds 8 reactions: indices 0 to 7 go in the first, 8 to 15 in the second,
            // and everything from 16 in the third. Example: 19 drawable reactions give rows of 8,
            // 8 and 3.
            val shouldBeOnFirstRow = operationIndex in 0..7
            val shouldBeOnSecondRow = operationIndex >= 8 && operationIndex < 16

            reactionIconLayout.setMargins(0, extraSmallMargin, reactionMargin, extraSmallMargin)
            reactionCountLayout.setMargins(0, extraSmallMargin, reactionCountMargin, extraSmallMargin)
            // The end margins are set again through marginEnd, so the spacing stays on the
            // trailing side in right-to-left layouts.
            reactionIconLayout.marginEnd = reactionMargin
            reactionCountLayout.marginEnd = reactionCountMargin

            reactionImageView.layoutParams = reactionIconLayout
            reactionCount.layoutParams = reactionCountLayout

            if (shouldBeOnFirstRow) {
                firstRowDrawableReactionsLayout.addView(reactionImageView)
                firstRowDrawableReactionsLayout.addView(reactionCount)
                firstRowDrawableReactionsLayout.visibility = View.VISIBLE
            } else if (shouldBeOnSecondRow) {
                // The second and third rows are created lazily with the same gravity, so rows that
                // receive no reactions are never added to the layout.
                if (null == secondRowDrawableReactionsLayout) {
                    secondRowDrawableReactionsLayout = LinearLayout(context)
                    secondRowDrawableReactionsLayout.layoutParams = LinearLayoutCompat.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    secondRowDrawableReactionsLayout.gravity = gravity
                }
                secondRowDrawableReactionsLayout.addView(reactionImageView)
                secondRowDrawableReactionsLayout.addView(reactionCount)
                secondRowDrawableReactionsLayout.visibility = View.VISIBLE
            } else {
                if (null == thirdRowDrawableReactionsLayout) {
                    thirdRowDrawableReactionsLayout = LinearLayout(context)
                    thirdRowDrawableReactionsLayout.layoutParams = LinearLayoutCompat.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    thirdRowDrawableReactionsLayout.gravity = gravity
                }
                thirdRowDrawableReactionsLayout.addView(reactionImageView)
                thirdRowDrawableReactionsLayout.addView(reactionCount)
                thirdRowDrawableReactionsLayout.visibility = View.VISIBLE
            }
            operationIndex++
        }
        // The first row is always added, even when every entry was skipped as null or UNKNOWN, in
        // which case the layout is visible but empty.
        layout.addView(firstRowDrawableReactionsLayout)
        if (null != secondRowDrawableReactionsLayout) {
            layout.addView(secondRowDrawableReactionsLayout)

        }

        if (null != thirdRowDrawableReactionsLayout) {
            layout.addView(thirdRowDrawableReactionsLayout)
        }
    }

    protected fun bindLongClick(view: View, viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Long press is offered only on replyable messages the user has not deleted. Otherwise any
        // earlier listener is removed.
        if (viewItem.message.userDeleted || !viewItem.isReplyMessage) {
            view.setOnLongClickListener(null)
            return
        }

        view.setOnLongClickListener {
            listener.onItemLongPressed(viewItem)
            true
        }
    }

    /**
     * Builds the message text with a span for each entity. User mentions open the profile screen,
     * and entities with a location open that URL.
     */
    protected fun bindTextWithEntities(
        text: String,
        entities: List<Entity2>,
        isEmphasized: Boolean,
        contentTextView: TextView,
        context: Context
    ) {
        val message = SpannableStringBuilder(text)
        val mentionOrLinkColor =
            if (isEmphasized) ContextCompat.getColor(itemView.context, R.color.button_light)
        else ContextCompat.getColor(itemView.context, R.color.crew_teal)

        for (entity in entities) {
            // Entities whose range falls outside the text are skipped, so setSpan is never given
            // an end past the text length.
            if (entity.end > message.length || entity.start < 0) {
                continue
            }

            // Mention spans get an explicit color span on top of the underline, so they show in
            // the mention color whatever the link color is.
            if (entity.type == MessageEntityType.USER && entity.entityId != null) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        val userId = entity.entityId?.id
                        val pintent = Intent()
                        // Profile extras come from ProfileActivity.create for the mentioned user
                        // id. The id is read when the span is tapped, not when the text is bound.
                        val params = ProfileActivity.create(userId!!)
                        pintent.putExtras(params)
                        pintent.setClass(itemView.context, ProfileActivity::class.java)
                        itemView.context.startActivity(pintent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }
                }
                message.setSpan(clickableSpan, entity.start.toInt(), entity.end.toInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                message.setSpan(ForegroundColorSpan(mentionOrLinkColor), entity.start.toInt(), entity.end.toInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                continue
            }

            // Entities without a location are not mentions and have nothing to open, so they get
            // no span.
            val url = entity.location ?: continue

            val clickableSpan = object : ClickableTextSpan() {
                override fun onClick(view: View) {
                    try {
                        val urlIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context.startActivity(urlIntent)
                    } catch (e: ActivityNotFoundException) {
                        Log.e("TextMessageViewHolder", "invalid url to open: $url")
                    }
                }

                override fun onLongClick(view: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }

            // Link spans carry no color span of their own. They take the color set through
            // setLinkTextColor below.
            message.setSpan(clickableSpan, entity.start.toInt(), entity.end.toInt(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentTextView.text = message

        // Without a movement method, the TextView does not pass taps to the clickable spans.
        contentTextView.movementMethod = TextMessageViewHolder.getMovementMethod()
        contentTextView.setLinkTextColor(mentionOrLinkColor)
    }


    protected fun bindAttestationClick(view: View, viewItem: MessageListViewItem, listener: MessageListItemListener) {
        // Only rows that show the sender avatar get a click handler, which reports
        // onAvatarClicked. Other rows have any earlier handler cleared.
        if (!viewItem.senderAvatar) {

            // Clear any lingering onClickListeners to this view.
            view.setOnClickListener(null)
            return
        }

        view.setOnClickListener { listener.onAvatarClicked(view, viewItem) }
    }

    companion object {

        /**
         * Joins the reader names into one phrase using the x_space, x_comma and and_x string
         * templates. Example: with three readers A, B and C it appends x_comma(A), x_comma(B),
         * then and_x(C). Two readers use x_space then and_x, and one reader is just the name. An
         * empty set falls to the loop, which never runs, and returns an empty string.
         */
        private fun buildSeenByNames(context: Context, listViewItem: MessageListViewItem, messageReaders: SortedSet<MessageListViewItem.TimestampedUserId>): String {
            val numReaders = messageReaders.size
            val seenByNamesBuilder = StringBuilder()
            // Build the names of users that saw this message.
            // If there are only two readers, then show the names as "x and y".
            // Otherwise, delimit the names with a comma and show "and z" at the end.
            val messageReadersIterator = messageReaders.iterator()

            when (numReaders) {
                1 -> seenByNamesBuilder.append(getUserDisplayName(context, messageReadersIterator.next().userId, listViewItem))
                2 -> {
                    val message1 = context.getString(R.string.x_space, getUserDisplayName(context, messageReadersIterator.next().userId, listViewItem))
                    seenByNamesBuilder.append(message1)
                    val message2 = context.getString(R.string.and_x, getUserDisplayName(context, messageReadersIterator.next().userId, listViewItem))
                    seenByNamesBuilder.append(message2)
                }
                else -> while (messageReadersIterator.hasNext()) {
                    val nextName = getUserDisplayName(context, messageReadersIterator.next().userId, listViewItem)
                    val template = if (messageReadersIterator.hasNext())
                        R.string.x_comma
                    else
                        R.string.and_x
                    val namePhrase = context.getString(template, nextName)
                    seenByNamesBuilder.append(namePhrase)
                }
            }

            return seenByNamesBuilder.toString()
        }

        /**
         * Unlike bindUserName, both a missing user and an empty name fall back to the unknown-user
         * string, so the non-null assertion at the end always holds.
         */
        private fun getUserDisplayName(context: Context, userId: String, listViewItem: MessageListViewItem): String {
            val user = listViewItem.userMap[userId]
            var name: String? = null
            if (user != null) {
                name = user.fullNameOrEmpty
            }
            if (TextUtils.isEmpty(name)) {
                name = context.getString(R.string.an_unknown_user_uppercase)
            }
            return name!!
        }

        private fun bindSeenAt(context: Context, listViewItem: MessageListViewItem, messageReaders: SortedSet<MessageListViewItem.TimestampedUserId>, seenByTextView: TextView, seenByAvatars: LinearLayout) {
            // first() throws on an empty set. The only caller, bindReaders, returns early for null
            // or empty readers before reaching this.
            val replyTimestamp = messageReaders.first().timestamp
            // The timestamp is shown in the item's device time zone, not the default zone that
            // bindTimestamp uses.
            val dateTime = DateTime(replyTimestamp, listViewItem.deviceDateTimeZone)
            val formattedTimestamp = DateTimeHelper.formatMessageTime(dateTime)
            val seenAtText = context.getString(R.string.seen_at_x, formattedTimestamp)
            seenByTextView.text = seenAtText
            seenByTextView.visibility = View.VISIBLE
            seenByAvatars.visibility = View.GONE
        }
    }

    /**
     * Wraps the default ViewHolder description, which keeps its adapter position and item details,
     * in this class name.
     */
    override fun toString(): String {
        return "MessageViewHolder{<${super.toString()}>}"
    }
}
