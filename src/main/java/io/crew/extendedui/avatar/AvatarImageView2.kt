/*
 * Forces the avatar into a square whose side is the dimension of a size profile, read from the
 * sizeProfile XML attribute.
 */
package io.crew.extendedui.avatar

import android.content.Context
import android.util.AttributeSet
import com.garlelia.android.crew.R

class AvatarImageView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AvatarImageView(context, attrs, defStyleAttr) {

    var sizeProfile: EntityAvatarSizeProfile = EntityAvatarSizeProfile.SIZE_24DP

    init {
        context.theme?.let { theme ->
            theme.obtainStyledAttributes(attrs, R.styleable.AvatarImageView2, 0, 0)
                ?.let { arr ->
                    try {
                        // The attribute is an index into EntityAvatarSizeProfile.values(), and an
                        // index past the end throws. recycle runs in finally either way.
                        sizeProfile = EntityAvatarSizeProfile.values()[arr.getInt(
                            R.styleable.AvatarImageView2_sizeProfile,
                            0
                        )]
                    } finally {
                        arr.recycle()
                    }
                }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs from the parent are replaced by one exact spec, so children measure to the
        // same side and the view is always square.
        val measure = resources.getDimension(sizeProfile.avatarSize).toInt()
        val ws = MeasureSpec.makeMeasureSpec(measure, MeasureSpec.EXACTLY)

        super.onMeasure(ws, ws)

        setMeasuredDimension(measure, measure)
    }
}
