/*
 * Lays out a horizontal row of avatar images, fitting as many entities as the measured width
 * allows and ending with a "+N" label for the rest. XML attributes set the slot limit, spacing,
 * size profile and name flag once, at construction. setEntities replaces the list and calls
 * refresh, which rebuilds every child. onSizeChanged posts another refresh because the slot count
 * depends on measured size, which is zero before the first layout.
 */
package io.crew.extendedui.avatar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.avatar.bindAvatar
import com.garlelia.android.crew.R

class MultiAvatarView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    /**
     * This is the view's own list; setEntities copies entries into it, so later changes to the
     * caller's list are not shown.
     */
    private val avatars = mutableListOf<AvatarEntity>()
    /**
     * Caps how many entities are drawn before width is considered; the default imposes no cap.
     */
    var avatarSlotLimit: Int = Int.MAX_VALUE
    var avatarMargin: Int = resources.getDimension(R.dimen.small_margin).toInt()
    var sizeProfile: EntityAvatarSizeProfile = EntityAvatarSizeProfile.SIZE_24DP
    /**
     * The "+N" label is reused across refreshes; removeAllViews detaches it first, so it can be
     * added again.
     */
    private val nameView: TextView = TextView(context).apply {
        setTextAppearance(R.style.Body2)
    }

    var showName = false

    private fun getAvatarLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            val size = resources.getDimension(sizeProfile.avatarSize).toInt()
            width = size
            height = size
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        context.theme.obtainStyledAttributes(
            attrs, R.styleable.MultiAvatarView2, 0, 0).apply {
            try {
                avatarSlotLimit =
                    getInt(R.styleable.MultiAvatarView2_maxAvatars, avatarSlotLimit)
                avatarMargin = getDimension(
                    R.styleable.MultiAvatarView2_avatarSpacing,
                    avatarMargin.toFloat()
                ).toInt()
                showName = getBoolean(R.styleable.MultiAvatarView2_showName, false)

                // The attribute is read as an ordinal into the enum, so a value outside its range
                // throws.
                sizeProfile = EntityAvatarSizeProfile.values()[
                        getInt(R.styleable.MultiAvatarView2_sizeProfile, 0)
                ]
            } finally {
                // Recycling in finally releases the typed array even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    fun setEntities(entities: List<AvatarEntity>) {
        avatars.clear()
        avatars.addAll(entities)
        refresh()
    }

    // number of avatar slots that fit into the measured width
    private fun computeSlotCount(): Int {
        // Each slot takes the view height, which onMeasure forces to the avatar size, plus the
        // margin. For example, width 200, height 24 and margin 8 give 200 / 32 = 6 slots.
        return measuredWidth / (measuredHeight + avatarMargin)
    }

    fun refresh() {
        removeAllViews()

        val slotCount = computeSlotCount()
        // Nothing fits, as happens before the first measure, so the view is left with no children.
        if (slotCount == 0) {
            return
        }

        // With 10 avatars, no limit and 6 slots, 10 > 6, so 5 are drawn, leaving the sixth slot
        // for "+5". With 4 avatars, all 4 are drawn and overflowCount is 0. With a limit of 3 and
        // 10 avatars, 3 are drawn and "+7" follows.
        val toDraw = avatars.size.coerceAtMost(avatarSlotLimit).let {
            if (it > slotCount) {
                // make room for the '+' entity
                slotCount - 1
            } else it
        }.coerceAtLeast(0)
        val overflowCount = avatars.size - toDraw
        val visible = avatars.subList(0, toDraw)

        for ((idx, avatar) in visible.withIndex()) {
            AvatarImageView2(context).apply {
                sizeProfile = this@MultiAvatarView2.sizeProfile
                this@MultiAvatarView2.addView(this, getAvatarLayoutParams().apply {
                    // Every avatar gets a trailing margin except the last one when no "+N" label
                    // follows it.
                    marginEnd = if (idx != visible.size - 1 || overflowCount > 0) {
                        avatarMargin
                    } else 0
                })
            }.also<AvatarImageView2> {
                it.bindAvatar(avatar, it.sizeProfile)
            }
        }

        if (overflowCount > 0) {
            nameView.text = "+$overflowCount"
            addView(nameView)
        }

        // The name label appears only for a single avatar with no overflow, and only when that
        // entity's name is non-null.
        if (visible.size == 1 && overflowCount == 0 && showName) {
            visible.firstOrNull()?.name?.let {
                TextView(context).apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setTextAppearance(R.style.Body2)
                    text = it
                }.also {
                    addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        marginStart = avatarMargin
                    })
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always exactly the profile's avatar size, whatever the parent asks; the
        // width follows the parent's spec.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                resources.getDimension(sizeProfile.avatarSize).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting defers the refresh until after the current layout pass, when the measured width
        // and height reflect the new size.
        post { refresh() }
    }
}
