/*
 * Shows a list of profiles as a horizontal row of AvatarImageView children, rebuilt from scratch
 * on each call. Each child is a fixed square of avatarSizePx. Every child after the first has
 * avatarOverlay as its left margin, and earlier children are drawn above later ones.
 */
package io.crew.extendedui.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import app.model.Avatar

class MultiAvatarView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setAvatarProfiles(
        avatarProfiles: List<Avatar>,
        @DimenRes avatarSize: Int,
        @DimenRes textSize: Int,
        avatarSizePx: Int,
        avatarOverlay: Int
    ) {
        removeAllViews()

        if (avatarProfiles.isEmpty()) {
            visibility = GONE
            return
        }

        visibility = VISIBLE

        // z counts down from the list size, so three profiles get z values of 3, 2 and 1, and the
        // first one is on top.
        var zIndex = avatarProfiles.size

        avatarProfiles.forEach { profile ->
            AvatarImageView(context).apply {
                setProfile(
                    profile,
                    avatarSize,
                    textSize
                )

                z = zIndex--.toFloat()
            }.let {
                // childCount is read before addView runs, so only the first child gets a zero
                // margin.
                addView(
                    it,
                    createLayoutParams(
                        if (childCount > 0) avatarOverlay else 0,
                        avatarSizePx
                    )
                )
            }
        }
    }

    private fun createLayoutParams(
        overlay: Int,
        avatarSizePx: Int
    ): ViewGroup.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
        .apply {
            leftMargin = overlay
            height = avatarSizePx
            width = avatarSizePx
        }
}
