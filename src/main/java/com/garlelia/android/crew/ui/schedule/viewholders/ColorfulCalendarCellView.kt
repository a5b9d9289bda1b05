/*
 * Binds one colorful calendar cell's views and exposes setters for its title, description,
 * location, metadata, colors and avatar rows. A DisplayStyle resolves color resources into the
 * title, description and action texts and into the container's GradientDrawable fill and stroke.
 * Avatar specs handed to setAvatars are kept in an owned list, and layoutAvatars fits them into
 * the description container by its measured width. If that width is still zero, layout is reposted
 * to the main looper until the container has a size. The multi-assign and shift-coverage rows
 * instead hand User sets, converted to summaries, to their own avatar views.
 */
package com.garlelia.android.crew.ui.schedule.viewholders

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.garlelia.android.crew.R
import com.garlelia.android.crew.databinding.CalendarItemColorfulCellBinding
import com.garlelia.android.crew.ui.common.OverflowCountView
import location.LocationRecord
import app.model.Avatar
import app.model.User
import app.model.toSummaries
import io.crew.extendedui.avatar.AvatarImageView
import kotlin.math.max
import kotlin.math.min

/**
 * Wraps the views of a single colorful calendar cell: background, title, description, location, avatars and more.
 */
class ColorfulCalendarCellView(itemView: View) {

    /**
     * Each style bundles one text color, used for the title, description and both action texts,
     * with a fill and a stroke color for the multi-assign background.
     */
    enum class DisplayStyle(
        @ColorRes val textColorResId: Int,
        @ColorRes val backgroundSolidColorResId: Int,
        @ColorRes val backgroundStrokeColorResId: Int,
        val isActionVisible: Boolean,
    ) {
        SHIFT_WITH_ACTION(
            textColorResId = R.color.crew_teal,
            backgroundSolidColorResId = R.color.light,
            backgroundStrokeColorResId = R.color.crew_navy,
            isActionVisible = true
        ),
        SHIFT_NO_ACTION(
            textColorResId = R.color.button_light,
            backgroundSolidColorResId = R.color.crew_teal,
            backgroundStrokeColorResId = R.color.crew_teal,
            isActionVisible = false
        ),
        LEGACY_OPEN(
            textColorResId = R.color.crew_teal,
            backgroundSolidColorResId = R.color.light,
            backgroundStrokeColorResId = R.color.crew_navy,
            isActionVisible = false
        ),
        FULL_COLOR_SHIFT(
            textColorResId = R.color.button_light,
            backgroundSolidColorResId = R.color.crew_teal,
            backgroundStrokeColorResId = R.color.crew_teal,
            isActionVisible = false
        ),
        FULL_COLOR_MEETING(
            textColorResId = R.color.button_light,
            backgroundSolidColorResId = R.color.crew_green,
            backgroundStrokeColorResId = R.color.crew_green,
            isActionVisible = false
        ),
        FULL_COLOR_TIMEOFF(
            textColorResId = R.color.button_light,
            backgroundSolidColorResId = R.color.calendar_timeoff_cell_background,
            backgroundStrokeColorResId = R.color.calendar_timeoff_cell_background,
            isActionVisible = false
        )
    }

    /**
     * The two dimension resource ids are passed as given to AvatarImageView.setProfileWithOverlay;
     * the overlay defaults to NONE.
     */
    class AvatarSpec(
        val avatarProfile: Avatar,
        @param:DimenRes val avatarSizeRes: Int,
        @param:DimenRes val textSizeRes: Int,
        val overlayState: AvatarImageView.OverlayState = AvatarImageView.OverlayState.NONE
    )

    /**
     * Width and height read the same dimension, so each avatar slot is square; maxVisibleAvatars
     * and avatarLayoutParams share these pixel values.
     */
    private val avatarWidth: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.colorful_avatar_size)
    private val avatarHeight: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.colorful_avatar_size)
    private val smallMargin: Int = itemView.context.resources.getDimensionPixelSize(R.dimen.small_margin)

    private fun setTitleColor(@ColorRes colorInt: Int) {
        binding.title.setTextColor(ContextCompat.getColor(binding.multiAssignContainer.context, colorInt))
    }

    /**
     * Owned copy of the last specs given to setAvatars; a layout pass posted for later reads
     * whatever this list holds when it runs, so only the newest specs are drawn.
     */
    private val avatars: MutableList<AvatarSpec> = mutableListOf()

    private val binding: CalendarItemColorfulCellBinding = CalendarItemColorfulCellBinding.bind(itemView)

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun clearAvatars() {
        setAvatars(emptyList())
    }

    fun setShiftRequestSpacerVisible(visible: Boolean) {
        binding.shiftRequestSpacer.isVisible = visible
    }

    fun setSingleAvatar(user: AvatarSpec) {
        val avatars = listOf(user)
        setAvatars(avatars)
    }

    /**
     * Replaces the stored specs rather than appending, then lays out at once or, if the container
     * is unmeasured, on a later main-looper pass.
     */
    fun setAvatars(avatars: List<AvatarSpec>) {
        this.avatars.clear()
        this.avatars.addAll(avatars)
        layoutAvatars()
    }

    /**
     * Counts whole slots of avatar width plus trailing margin; e.g. a 200 px container with 32 px
     * avatars and an 8 px margin gives 200 / 40 = 5 slots.
     */
    private fun maxVisibleAvatars(): Int {
        val widthWithMargin = avatarWidth + smallMargin
        return max(0, binding.descriptionContainer.width / widthWithMargin)
    }

    private fun layoutAvatars() {
        // The container width is unknown until it has been laid out; retry on the main looper.
        if (binding.descriptionContainer.width == 0) {
            Handler(Looper.getMainLooper()).post {
                layoutAvatars()
            }
            return
        }

        // Old avatar and overflow views are cleared first, so repeated calls do not stack
        // children.
        binding.descriptionContainer.removeAllViews()
        val context = binding.descriptionContainer.context
        val maxVisibleAvatars = maxVisibleAvatars()
        // One slot is held back for the overflow badge when the avatars do not all fit.
        val overflowThreshold = max(0, maxVisibleAvatars - 1)
        val numAvatars = avatars.size
        // With 5 slots: exactly 5 avatars render all 5 and no badge; 7 avatars render min(4, 7) =
        // 4 plus a badge of 7 - 4 = 3; 3 avatars render all 3. With 0 slots and 2 avatars, none
        // render and the badge shows 2.
        val numToRender = if (numAvatars == maxVisibleAvatars) numAvatars else min(overflowThreshold, numAvatars)

        for (i in 0 until numToRender) {
            val avatar = createAvatarView(avatars[i])
            val layoutParams = avatarLayoutParams()
            binding.descriptionContainer.addView(avatar, layoutParams)
        }

        // The badge count is everything past the held-back threshold, so badge plus rendered
        // avatars always account for every spec.
        if (numAvatars > maxVisibleAvatars) {
            val overflowCountView = OverflowCountView(context)
            overflowCountView.setOverflowCount(numAvatars - overflowThreshold)
            binding.descriptionContainer.addView(overflowCountView)
        }

        // An empty spec list leaves no children, so the container is removed from layout with GONE
        // instead of taking space.
        binding.descriptionContainer.visibility = if (binding.descriptionContainer.childCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Builds a fresh AvatarImageView for each spec on every layout pass; views are not reused.
     */
    private fun createAvatarView(spec: AvatarSpec): View {
        val context = binding.multiAssignContainer.context
        val avatarImageView = AvatarImageView(context)
        avatarImageView.setProfileWithOverlay(spec.avatarProfile, spec.avatarSizeRes, spec.textSizeRes, spec.overlayState)
        return avatarImageView
    }

    /**
     * Every avatar gets the fixed square size and a trailing small margin, the same spacing
     * maxVisibleAvatars assumed when counting slots.
     */
    private fun avatarLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(avatarWidth, avatarHeight).apply {
            setMargins(0, 0, smallMargin, 0)
            marginEnd = smallMargin
        }
    }

    /**
     * The as? cast makes this a no-op when the container background is not a GradientDrawable.
     */
    private fun setMultiAssignBackgroundColor(@ColorRes color: Int) {
        val color = ContextCompat.getColor(binding.multiAssignContainer.context, color)
        (binding.multiAssignContainer.background as? GradientDrawable)?.setColor(color)
    }

    private fun setMultiAssignStrokeColor(@ColorRes color: Int) {
        val color: Int = ContextCompat.getColor(binding.multiAssignContainer.context, color)
        // Stroke width comes from a dimension resource in pixels, so only the stroke color varies
        // by style.
        val backgroundStrokeWidth: Int = binding.multiAssignContainer.context.resources.getDimensionPixelSize(R.dimen.calendar_item_colorful_stroke_width)
        (binding.multiAssignContainer.background as? GradientDrawable)?.setStroke(backgroundStrokeWidth, color)
    }

    fun setDescription(title: String) {
        binding.description.text = title
    }

    private fun setDescriptionTextColor(@ColorRes color: Int) {
        val color = ContextCompat.getColor(binding.multiAssignContainer.context, color)
        binding.description.setTextColor(color)
    }

    private fun setShiftAdditionTextColor(@ColorRes color: Int) {
        val color = ContextCompat.getColor(binding.multiAssignContainer.context, color)
        binding.shiftAdditionText.setTextColor(color)
    }

    private fun setShiftCoverageTextColor(@ColorRes color: Int) {
        val color = ContextCompat.getColor(binding.multiAssignContainer.context, color)
        binding.shiftCoverageText.setTextColor(color)
    }

    fun applyDisplayStyle(displayStyle: DisplayStyle) {
        setMultiAssignBackgroundColor(displayStyle.backgroundSolidColorResId)
        setMultiAssignStrokeColor(displayStyle.backgroundStrokeColorResId)
        setTitleColor(displayStyle.textColorResId)
        setDescriptionTextColor(displayStyle.textColorResId)
        setShiftAdditionTextColor(displayStyle.textColorResId)
        setShiftCoverageTextColor(displayStyle.textColorResId)
    }

    /**
     * A non-null location with a null name still shows the view, with empty text.
     */
    fun setLocation(location: LocationRecord?) {
        if (location != null) {
            binding.location.isVisible = true
            binding.location.text = location.name ?: ""
        } else {
            binding.location.isVisible = false
        }
    }

    /**
     * Null hides the metadata view; any string, including an empty one, shows it.
     */
    fun setMetadata(metadata: String?) {
        if (metadata == null) {
            binding.metadata.isVisible = false
        } else {
            binding.metadata.isVisible = true
            binding.metadata.text = metadata
        }
    }

    fun setMultiAssignAvatars(users: Set<User>?) {

        val context = binding.multiAssignContainer.context
        val avatarSize = context.resources.getDimensionPixelSize(R.dimen.medium_avatar_size)
        val negativeMargin = context.resources.getDimensionPixelSize(R.dimen.multi_avatar_negative_margin)

        // Null summaries are filtered out before binding; the size and margin are given in pixels,
        // with the same medium text-size resource passed for both text-size arguments.
        binding.multiAssignAvatars.setAvatarProfiles(users.toSummaries().filterNotNull(), R.dimen.medium_avatar_text_size, R.dimen.medium_avatar_text_size, avatarSize, negativeMargin)
    }

    /**
     * Passing null detaches any previous listener from the addition container.
     */
    fun setShiftAdditionClickListener(clickListener: View.OnClickListener?) {
        binding.shiftAdditionContainer.setOnClickListener(clickListener)
    }

    fun setShiftAdditionVisible(visible: Boolean) {
        binding.shiftAdditionContainer.isVisible = visible
    }

    fun setShiftAdditionText(text: String) {
        binding.shiftAdditionText.text = text
    }

    fun setShiftCoverageAvatars(users: Set<User>?) {

        val context = binding.multiAssignContainer.context
        val avatarSize = context.resources.getDimensionPixelSize(R.dimen.medium_avatar_size)
        val negativeMargin = context.resources.getDimensionPixelSize(R.dimen.multi_avatar_negative_margin)

        // Uses the same sizing and null filtering as the multi-assign row, but binds into the
        // shift-coverage avatar view.
        binding.shiftCoverageAvatars.setAvatarProfiles(users.toSummaries().filterNotNull(), R.dimen.medium_avatar_text_size, R.dimen.medium_avatar_text_size, avatarSize, negativeMargin)
    }

    /**
     * Passing null detaches any previous listener from the coverage container.
     */
    fun setShiftCoverageClickListener(clickListener: View.OnClickListener?) {
        binding.shiftCoverageContainer.setOnClickListener(clickListener)
    }

    fun setShiftCoverageVisible(visible: Boolean) {
        binding.shiftCoverageContainer.isVisible = visible
    }

    fun setShiftCoverageText(text: String) {
        binding.shiftCoverageText.text = text
    }
}
