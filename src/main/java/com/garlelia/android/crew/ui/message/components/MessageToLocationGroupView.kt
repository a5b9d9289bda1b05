/*
 * Shows a member count and a row of avatars for a collection of users. showUsers writes the count
 * into the header, shrinking its text as the number gains digits, and sets a plural subtitle. It
 * then clears and refills contentContainer with up to nine AvatarImageViews and, when there are
 * more users, a "+N" label. Because each call starts from a cleared container, it can be called
 * again on the same view. The three text sizes are read once, at construction.
 */
package com.garlelia.android.crew.ui.message.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.InfoCardBinding
import fonts.FontProvider
import com.garlelia.android.crew.R
import app.model.User
import app.model.toSummary
import io.crew.baseui.font.FontType
import io.crew.extendedui.avatar.AvatarImageView

class MessageToLocationGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot set to true, so the layout becomes a child of this FrameLayout as
     * soon as the view is constructed.
     */
    private val binding: InfoCardBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.message_to_location_group, this, true
    )

    /**
     * getDimension returns pixels, which is why every setTextSize below uses COMPLEX_UNIT_PX.
     */
    private val tinyTextSize = resources.getDimension(R.dimen.tiny_text_size)
    private val smallTextSize = resources.getDimension(R.dimen.small_text_size)
    private val mediumTextSize = resources.getDimension(R.dimen.medium_text_size)

    fun showUsers(users: Collection<User>) {
        val numberOfMembers = users.size

        //Setting number of members
        binding.header.titleText.text = numberOfMembers.toString()
        // Checked from the largest count down. For example, 150 takes the tiny size, 42 the small
        // size, and 5 the medium size.
        when {
            numberOfMembers > 99 -> binding.header.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tinyTextSize)
            numberOfMembers > 9 -> binding.header.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            else -> binding.header.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize)
        }
        binding.header.titleText.visibility = VISIBLE
        // The count is passed twice: once to pick the plural form and once as the format argument.
        binding.subtitleText.text = resources.getQuantityString(R.plurals.location_team_members, numberOfMembers, numberOfMembers)
        binding.subtitleText.visibility = VISIBLE

        // With no users the container is only hidden, and any views from an earlier call stay
        // inside it.
        if (numberOfMembers == 0) {
            binding.contentContainer.visibility = GONE
        } else {
            // Clearing first stops repeated calls from appending a second set of avatars.
            binding.contentContainer.removeAllViews()
            binding.contentContainer.visibility = VISIBLE
            // Iterates because a Collection has no index. next() is called at most users.size
            // times, so it cannot run out.
            val usersIterator = users.iterator()

            val maxShownUsers = 9
            // Example: 12 users gives 9 shown and 3 hidden, so the label reads "+3". With 9 or
            // fewer users, hidden is 0 and no label is added.
            val shownUsersCount: Int = if (users.size <= 9) users.size else maxShownUsers
            val hiddenUsersCount : Int = users.size - shownUsersCount

            //Icons
            val avatarSize = resources.getDimensionPixelSize(R.dimen.medium_avatar_size)
            // The margin is truncated to whole pixels and applied on the right only, which spaces
            // each item from the next one.
            val avatarMargin = resources.getDimension(R.dimen.medium_avatar_margin).toInt()
            for (i in 0 until shownUsersCount) {
                val user = usersIterator.next()
                val avatar = AvatarImageView(context).apply {
                    setProfile(
                        user.toSummary(),
                        R.dimen.medium_icon_font_size,
                        R.dimen.medium_avatar_text_size
                    )
                    layoutParams = LinearLayout.LayoutParams(
                        avatarSize,
                        avatarSize
                    ).apply {
                        setMargins(0, 0, avatarMargin, 0)
                    }
                }

                binding.contentContainer.addView(avatar)
            }

            //**** A "+12" style indication if there are hidden members
            if(hiddenUsersCount > 0) {

                // Uses the avatar text size, so the "+N" matches the initials drawn inside the
                // avatars.
                val textSize: Float = resources.getDimension(R.dimen.medium_avatar_text_size)
                val textColor: Int = ContextCompat.getColor(context, R.color.crew_gray_4)
                val textView: TextView = TextView(context)
                val typeface = FontProvider.getInstance().getTypeface(context, FontType.ROBOTO_BOLD)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, 0, avatarMargin, 0) }

                textView.apply {
                    text = "+$hiddenUsersCount"
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    setTextColor(textColor)
                    setTypeface(typeface)
                    setLayoutParams(layoutParams)
                    setGravity(Gravity.CENTER)
                }

                binding.contentContainer.addView(textView)
            }
        }
    }
}
