package app.notification

import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import logging.LoggerProvider

/**
 * A container to display notifications.  Notifications added through [addNotification]
 * are shown with [showNotification].
 *
 * This instance adds itself as a full-width view to the parent <container> view.
 **/
class NotificationContainer(
        container: ViewGroup
) : FrameLayout(container.context) {

    /**
     * A new detector is created on every showNotification. Touch listeners read this field at
     * event time, so they always use the newest detector.
     */
    private var gestureDetector: GestureDetector? = null

    // Duration in milliseconds to show the notification before it automatically dismisses itself.
    private val DURATION_MS = 5_000

    /**
     * Only values above 1 change the message view.
     */
    private var maxLines = 1

    // The currently displayed holder.  This is part of NotificationQueue.
    private var currentHolder: NotificationViews? = null
    /**
     * The runnable animates out only while the container is visible. The exit animation's end
     * handler then removes the views, hides the container and clears the shared queue.
     */
    private val hideRunnable = Runnable {
        if (visibility == VISIBLE) {
            startAnimation(exitAnimation)
        }
    }

    /**
     * Construction adds this view to the container, so each instance adds another child.
     */
    init {
        // Initialize and add ourselves as a full-width view to the container.
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Initialize ourselves as invisible
        setVisibility(View.GONE)
        // This must run in init, because hideRunnable and showNotification use the lateinit
        // animations.
        initAnimations()
    }

    fun setMessageMaxLine(maxLines: Int) {
        this.maxLines = maxLines
    }

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }

    private lateinit var enterAnimation: AnimationSet
    private lateinit var exitAnimation: AnimationSet

    /**
     * Initialize the enter and exit animations.
     */
    private fun initAnimations() {

        // Enter animation.
        enterAnimation = AnimationSet(false)
        // The view slides from one own height above its final position (offset -1) down to 0 while
        // fading in. Its duration is set in showNotification.
        val animate = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f
        )
        val animFadeIn = AlphaAnimation(0f, 1f)
        enterAnimation.addAnimation(animate)
        enterAnimation.addAnimation(animFadeIn)
        // Enter animation listener to remove notification views that are not the current holder.
        enterAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Do nothing for start.
            }

            // Holders other than currentHolder whose views are still attached get detached here,
            // while the queue itself is left unchanged.
            override fun onAnimationEnd(animation: Animation) {
                // On end remove any notification views that are not the current holder.
                for (holder in NotificationQueue.getInstance().queue) {
                    if (currentHolder !== holder) {
                        val notification = holder.notificationView
                        if (notification.parent != null) {
                            (notification.parent as ViewGroup).removeView(notification)
                        }
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Do nothing for repeat.
            }

        })
        // Exit animation.
        exitAnimation = AnimationSet(false)
        val animateExit = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f
        )
        val animFadeOut = AlphaAnimation(1f, 0f)
        exitAnimation.addAnimation(animateExit)
        exitAnimation.addAnimation(animFadeOut)
        // The exit mirrors the enter animation: it slides up by its own height and fades out over
        // 300 ms.
        exitAnimation.setDuration(300)
        // On exit end remove all views, set visibility to GONE, and clear the notification queue.
        exitAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Do nothing for start.
            }

            override fun onAnimationEnd(animation: Animation) {
                // Remove all views, set visibility, and clear the queue.
                removeAllViews()
                setVisibility(View.GONE)
                NotificationQueue.getInstance().queue.clear()
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Do nothing for repeat.
            }
        })
    }

    /**
     * A null info still shows the view but skips the text and icon and logs an error. A null
     * listener makes a tap only log an error.
     */
    fun addNotification(info: NotificationInfo?, notificationView: View, listener: NotificationDisplay.NotificationClickListener?) {
        // Remove this notification if it has a parent view.
        if (notificationView.parent != null && notificationView.parent != this) {
          (notificationView.parent as ViewGroup).removeView(notificationView)
        }

        // Encapsulate the notification in a view holder.
        val notificationHolder = NotificationViews(info, notificationView, listener)
        // currentHolder is set before showing so the enter animation's end handler keeps this view
        // attached.
        currentHolder = notificationHolder

        // Add the notification to the queue.
        NotificationQueue.getInstance().queue.offer(notificationHolder)

        // Show the notification.
        showNotification(notificationHolder)
    }

    /**
     * Show a new notification.
     */
    private fun showNotification(holder: NotificationViews) {
        // Only one notification view is attached at a time, so the newest one replaces the
        // previous one.
        removeAllViews()
        // Get the inflated view from the notification views.
        val notification = holder.notificationView

        addView(notification)
        gestureDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // An upward fling of more than 20 px hides the notification early (e.g. 300 to 270
                // is 30 px). The hide is posted, not run inline.
                if (e1.rawY - e2.rawY > 20) {
                    removeCallbacks(hideRunnable)
                    post(hideRunnable)
                    return true
                }
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
        notification.setOnClickListener { dismissNotification(holder) }
        // Returning the detector's result lets events it does not consume reach the click
        // listener.
        notification.setOnTouchListener { _, event -> gestureDetector!!.onTouchEvent(event) }

        val info = holder.info
        if (info == null) {
            logger.error("notification info was null", "NotificationContainer")
        } else {
            // Update message.
            // Strip any newline characters since we don't want to show these.
            val messageText = holder.messageView
            val nameText = info.title
            // Both branches set the title visibility and the text size, because the view passed in
            // may have been shown before.
            if (!TextUtils.isEmpty(nameText)) {
                val tvName = holder.nameView
                tvName.text = nameText
                tvName.visibility = View.VISIBLE
                messageText.textSize = 12f
            } else {
                //hide the name textView
                val tvName = holder.nameView
                tvName.visibility = View.GONE
                //set the text size as 14
                messageText.textSize = 14f
            }
            //implement max lines.
            if (maxLines > 1) {
                messageText.setSingleLine(false)
                messageText.setMaxLines(maxLines)
            }
            val message = info.message ?: ""
            // A null or empty message gives "". Otherwise newlines are removed without a space and
            // the ends are trimmed, so "\n Hi\nthere " becomes "Hithere".
            val text = if ((info.message ?: "") != "") {
                val timestampBegin = message.replace("\n", "")
                timestampBegin.trim { it <= ' ' }
            } else {
                ""
            }
            messageText.text = text

            // Update icon.
            val icon = holder.iconView

            val resId = iconFor(info.iconType)
            icon.setImageResource(resId)
        }

        // Now show the notification if we are not already showing it.
        if (visibility == View.GONE) {
            setVisibility(View.VISIBLE)
            enterAnimation.setDuration(300)
            startAnimation(enterAnimation)
        }

        // Remove any existing callbacks (pending hides) for this container.
        removeCallbacks(hideRunnable)

        // And schedule the hide.
        postDelayed(hideRunnable, DURATION_MS.toLong())
    }

    /**
     * A tap hides the notification at once with no exit animation and clears the queue before
     * calling the listener. With a null listener, the view stays until the timer hides it.
     */
    private fun dismissNotification(holder: NotificationViews) {
        // When a notification is dismissed we want to fully dismiss the view.
        val listener = holder.listener
        if (listener == null) {
            logger.error("onNotificationClickListener was null", "NotificationContainer")
            return
        }

        // Remove any pending hides since we are hiding the notification on dismiss.
        removeCallbacks(hideRunnable)

        // The views stay attached here, and the next showNotification removes them.
        setVisibility(View.GONE)
        NotificationQueue.getInstance().queue.clear()
        listener.onClick()
    }

    /**
     * Cancelling the animations and the pending hide keeps their handlers from running after
     * detach. The shared queue is cleared as well.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        enterAnimation.cancel()
        exitAnimation.cancel()
        removeCallbacks(hideRunnable)
        NotificationQueue.getInstance().queue.clear()
    }

    @DrawableRes
    private fun iconFor(type: NotificationIconType): Int = when(type) {

        NotificationIconType.SUCCESS -> R.drawable.action_success

        NotificationIconType.ERROR -> R.drawable.action_error
        NotificationIconType.NUDGE -> R.drawable.action_nudge

        NotificationIconType.JOY -> R.drawable.ic_reaction_joy
        NotificationIconType.LIKE -> R.drawable.ic_reaction_like
        NotificationIconType.LOL -> R.drawable.ic_reaction_lol
        NotificationIconType.OK -> R.drawable.ic_reaction_ok
        NotificationIconType.THANKS -> R.drawable.ic_reaction_thank
        NotificationIconType.WOW -> R.drawable.ic_reaction_wow
        NotificationIconType.INFO -> R.drawable.action_info
        NotificationIconType.CHAT -> R.drawable.action_chat

        NotificationIconType.CONGRATS -> R.drawable.ic_reaction_congrats
        NotificationIconType.DOH -> R.drawable.ic_reaction_doh
        NotificationIconType.GO_TEAM -> R.drawable.ic_reaction_go_team
        NotificationIconType.GREAT_IDEA -> R.drawable.ic_reaction_great_idea
        NotificationIconType.HIGH_FIVE -> R.drawable.ic_reaction_high_five
        NotificationIconType.HUGS -> R.drawable.ic_reaction_hugs
        NotificationIconType.ONE -> R.drawable.ic_reaction_1
        NotificationIconType.TWO -> R.drawable.ic_reaction_2
        NotificationIconType.THREE -> R.drawable.ic_reaction_3
        NotificationIconType.FOUR -> R.drawable.ic_reaction_4
        NotificationIconType.FIVE -> R.drawable.ic_reaction_5
        NotificationIconType.MAKE_IT_RAIN -> R.drawable.ic_reaction_make_it_rain
        NotificationIconType.MIC_DROP -> R.drawable.ic_reaction_mic_drop
        NotificationIconType.GOOD_LUCK -> R.drawable.ic_reaction_good_luck
        NotificationIconType.FEEL_BETTER -> R.drawable.ic_reaction_feel_better
        NotificationIconType.NERVOUS -> R.drawable.ic_reaction_nervous
        NotificationIconType.SAD -> R.drawable.ic_reaction_sad
        NotificationIconType.WELL_DONE -> R.drawable.ic_reaction_well_done

        // Gold star icons.
        NotificationIconType.GOLD_STAR -> R.drawable.notification_gold_star
        // Both gold star types share one drawable.
        NotificationIconType.AWARD_GOLD_STAR -> R.drawable.notification_gold_star
    }

}
