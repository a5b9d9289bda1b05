/*
 * Compound view that shows a user's avatar inside a ring-shaped progress bar, which reflects how
 * much of the week's time is scheduled. showAssignee and showAssigneeWithOverlay show the ring and
 * its background and set the avatar to 32dp. showUnassigned hides both and shows a fixed
 * unassigned image at 40dp, and a null user falls back to it. showAvailability only recolors and
 * fills the ring, so it works whichever avatar mode is active. The open-shift view is inflated but
 * set GONE by all three avatar methods.
 */
package com.garlelia.android.crew.ui.schedule

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.garlelia.android.crew.R

import io.crew.extendedui.avatar.AvatarImageView
import io.crew.extendedui.avatar.AvatarImageView.OverlayState

import app.model.User
import app.model.toSummary

import app.calendar.WeekTimeStats

import logging.LoggerProvider

import app.util3.DimensionUtils

class AvatarWithShiftAvailability @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar
    private val background: ImageView
    private val avatar: AvatarImageView
    private val openShiftView: View

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes the
        // single child of this FrameLayout.
        val rootView = inflater.inflate(R.layout.avatar_shift_availability, this, false)

        addView(rootView)

        // These fields must be assigned before setupBackground runs, because it reads
        // background.drawable.
        progressBar = rootView.findViewById(R.id.shift_availibility)
        background = rootView.findViewById(R.id.shift_background)
        avatar = rootView.findViewById(R.id.shift_avatar)
        openShiftView = rootView.findViewById(R.id.avatar_shift_availability_open_shift)

        setupBackground()
    }

    private fun setAvatarSize(dp: Int) {
        val layoutParams = avatar.layoutParams
        // Converts dp to pixels and sets width and height to the same value, keeping the avatar
        // square; reassigning layoutParams makes the change take effect.
        val size = DimensionUtils.dpToPx(context, dp)
        layoutParams.height = size
        layoutParams.width = size
        avatar.layoutParams = layoutParams
    }

    /**
     * Gives the ring background a gray tint at construction; the first applyColors call replaces
     * that filter.
     */
    private fun setupBackground() {
        val backgroundColor = ContextCompat.getColor(context, R.color.crew_gray_4)
        // SRC_ATOP keeps the drawable's shape and alpha and replaces only its color.
        val backgroundFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        val drawable = background.drawable
        drawable.colorFilter = backgroundFilter
        background.setImageDrawable(drawable)
    }

    /**
     * A total above 100 paints the ring yellow; 100 or less, including 0, paints it green. For
     * example, 120 gives yellow and 80 gives green. The background is white in both cases.
     */
    private fun applyColors(totalTimePercent: Int) {
        val colorOver = ContextCompat.getColor(context, R.color.crew_green)
        val colorOverBg = ContextCompat.getColor(context, R.color.absolute_white)

        val colorUnder = ContextCompat.getColor(context, R.color.crew_yellow)
        val colorUnderBg = ContextCompat.getColor(context, R.color.absolute_white)

        val filterOver = PorterDuffColorFilter(colorOver, PorterDuff.Mode.SRC_ATOP)
        val filterOverBg = PorterDuffColorFilter(colorOverBg, PorterDuff.Mode.SRC_ATOP)

        val filterUnder = PorterDuffColorFilter(colorUnder, PorterDuff.Mode.SRC_ATOP)
        val filterUnderBg = PorterDuffColorFilter(colorUnderBg, PorterDuff.Mode.SRC_ATOP)

        val background = background.drawable
        val progress = progressBar.progressDrawable

        if (totalTimePercent > 100) { // over
            background.colorFilter = filterUnderBg
            progress.colorFilter = filterUnder
        } else {
            background.colorFilter = filterOverBg
            progress.colorFilter = filterOver
        }

        // The mutated drawables are set again on their views so the new filters are applied.
        this.background.setImageDrawable(background)
        progressBar.progressDrawable = progress
    }

    fun showAssignee(user: User?) {
        if (user == null) {
            // A null user is not an error; the view shows the unassigned state instead.
            logger.debug("showAssignee: user was null -- defaulting to unassigned", TAG)
            showUnassigned()
            return
        }
        avatar.visibility = View.VISIBLE
        avatar.setProfile(
            user.toSummary(),
            R.dimen.medium_icon_font_size,
            R.dimen.large_avatar_text_size
        )
        background.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        openShiftView.visibility = View.GONE
        // 32dp leaves room for the ring around the avatar; the unassigned state uses 40dp with the
        // ring hidden.
        setAvatarSize(32)
    }

    fun showAssigneeWithOverlay(user: User?, overlayState: OverlayState) {
        if (user == null) {
            logger.debug("showAssignee: user was null -- defaulting to unassigned", TAG)
            showUnassigned()
            return
        }

        avatar.visibility = View.VISIBLE
        avatar.setProfileWithOverlay(
            profile = user.toSummary(),
            sizeRes = R.dimen.medium_icon_font_size,
            textSize = R.dimen.large_avatar_text_size,
            overlayState = overlayState
        )

        background.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        openShiftView.visibility = View.GONE
        setAvatarSize(32)
    }

    fun showAvailability(shiftTimeStats: WeekTimeStats?) {
        if (shiftTimeStats == null) {
            // With no stats, the ring is green and empty.
            applyColors(0)
            progressBar.progress = 0
        } else {
            applyColors(shiftTimeStats.totalTimePercent)
            val totalTimePercent = shiftTimeStats.totalTimePercent
            // Past 100, only the overflow is drawn, in yellow: 130 gives progress 30 and 100 gives
            // a full green ring.
            progressBar.progress = if (totalTimePercent > 100) {
                totalTimePercent - 100
            } else {
                totalTimePercent
            }
        }
    }

    fun showUnassigned() {
        progressBar.visibility = View.GONE
        background.visibility = View.GONE
        avatar.visibility = View.VISIBLE
        // The unassigned image is shown uncropped, unlike the profile avatars.
        avatar.setImageResourceWithoutCropping(R.drawable.avatar_unassigned_shift)
        openShiftView.visibility = View.GONE
        setAvatarSize(40)
    }

    companion object {
        private const val TAG = "AvtrWthShftAvlblty"
        /**
         * A single logger, fetched once when the companion is first used, is shared by every
         * instance.
         */
        private val logger = LoggerProvider.LOGGER.get()
    }
}
